// Stand-in for the Sigmob ad SDK's error, handed to the listener's error callbacks.
package com.sigmob.windad;

public class WindAdError {
}
