/*
 * Drives the shared DataContainer singleton through a three-item list and through a prepend. It
 * checks that the cursor moves, stops at either end without wrapping, and shifts with prepended
 * items so the current one stays put. Both tests begin with resetWith, so neither depends on what
 * the other leaves in the singleton.
 */
package com.mi.earing.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mi.earing.player.PlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J20's bounds: next stops on the last item, previous on the first; prepending keeps the current item. */
@RunWith(RobolectricTestRunner.class)
public class DataContainerTest {

    /**
     * Builds a PlayInfo that carries only an id; the assertSame checks below compare these exact
     * instances, not their ids.
     */
    private static PlayInfo item(String id) {
        PlayInfo info = new PlayInfo();
        info.setId(id);
        return info;
    }

    @Test
    public void nextAndPreviousStopAtTheEndsOfThePlayList() {
        DataContainer list = DataContainer.INSTANCE;
        PlayInfo a = item("a"), b = item("b"), c = item("c");
        list.resetWith(a, Arrays.asList(a, b, c), 0);
        assertTrue(list.hasPlayable());
        assertFalse(list.hasPrevious());

        assertSame(b, list.moveToNext());
        assertSame(c, list.moveToNext());
        assertFalse(list.hasNext());
        // Past the end, moveToNext returns null and the cursor stays on c at index 2 instead of
        // wrapping to a.
        assertNull(list.moveToNext());
        assertSame(c, list.getCurrentItem());
        assertEquals(2, list.getPlayPosition());

        assertSame(b, list.moveToLast());
        assertSame(a, list.moveToLast());
        // In the same way, moving back from index 0 returns null and leaves a current.
        assertNull(list.moveToLast());
        assertSame(a, list.getCurrentPlayInfo());
        assertEquals(0, list.getCurrentIndex());
    }

    @Test
    public void prependingKeepsTheCurrentItemAndResetEmptiesTheList() {
        DataContainer list = DataContainer.INSTANCE;
        PlayInfo a = item("a"), b = item("b");
        list.resetWith(b, Arrays.asList(b), 0);
        List<PlayInfo> before = Arrays.asList(item("x"), a);
        // Prepending two items before b moves its index from 0 to 0 + 2 = 2, so b is still the
        // current item.
        list.prependAlbum("album", before);
        assertEquals(2, list.getPlayPosition());
        assertSame(b, list.getPlayList().get(list.getPlayPosition()));
        // Moving back from index 2 lands on index 1, the prepended a, and not on x.
        assertSame(a, list.moveToLast());

        // After reset nothing is current, so getCurrentOrNull gives null.
        list.reset();
        assertFalse(list.hasData());
        assertFalse(list.hasPlayable());
        assertNull(list.getCurrentOrNull());
    }
}
