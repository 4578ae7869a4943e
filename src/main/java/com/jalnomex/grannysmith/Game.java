/*
 * Process-wide singleton holding one int status that Java code sets for the engine to read; it
 * starts at 0, and each set replaces the last value.
 */
package com.jalnomex.grannysmith;

/**
 * Where the Java side hands results to the game engine, which is not rebuilt here: it keeps the
 * status that the engine reads.
 */
public class Game {
    private static final Game game = new Game();
    private int status;

    public static Game getInstance() {
        return game;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
