/*
 * Plain JUnit check of Item.getItemIndex: a pid maps to its position in Item.items, and an id not
 * in items, such as unlockGame_id, gives -1.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ItemTest {

    @Test
    public void pidGivesItsIndexOrMinusOne() {
        assertEquals(2, Item.getItemIndex(Item.unlockScruffy_id));
        assertEquals(Item.items.length - 2, Item.getItemIndex(Item.items[Item.items.length - 2].pid));
        assertEquals(-1, Item.getItemIndex(Item.unlockGame_id));
    }
}
