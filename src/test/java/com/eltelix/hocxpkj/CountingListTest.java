/*
 * Checks two counting lists side by side. Each must start empty (size 0, no element, empty arrays)
 * and count one clear() in modCount. nextName must give 2 and previousName 0. Its mark method must
 * store 2 or 1 in cookies[0], and clearBag must reset all four cookies to zero.
 */
package com.eltelix.hocxpkj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountingListTest {
    @Test
    public void countingListACountsStepsAndEmptiesTheBag() {
        CountingListA list = new CountingListA();
        assertEquals(0, list.size());
        assertTrue(list.isEmpty());
        assertFalse(list.contains("a"));
        assertEquals(0, list.toArray().length);
        assertEquals(0, list.toArray(new String[0]).length);
        // Clearing a list that is already empty still counts as one modification, so modCount must
        // read 1 afterwards.
        list.clear();
        assertEquals(1, list.modCount);
        assertEquals(2, list.nextName());
        assertEquals(0, list.previousName());
        assertTrue(list.markTwo());
        assertEquals(2, list.cookies[0]);
        list.clearBag();
        // new int[4] is four zeros, so this also requires cookies to keep its length of 4 after
        // clearBag.
        assertArrayEquals(new int[4], list.cookies);
    }

    @Test
    public void countingListBCountsStepsAndEmptiesTheBag() {
        CountingListB list = new CountingListB();
        assertEquals(0, list.size());
        assertTrue(list.isEmpty());
        assertFalse(list.contains("a"));
        assertEquals(0, list.toArray().length);
        assertEquals(0, list.toArray(new String[0]).length);
        list.clear();
        assertEquals(1, list.modCount);
        assertEquals(2, list.nextName());
        assertEquals(0, list.previousName());
        assertTrue(list.markOne());
        assertEquals(1, list.cookies[0]);
        list.clearBag();
        assertArrayEquals(new int[4], list.cookies);
    }
}
