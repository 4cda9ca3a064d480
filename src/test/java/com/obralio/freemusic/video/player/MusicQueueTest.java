/*
 * Checks the MusicQueue singleton. add ignores a bean equal to one already queued, and two
 * MusicBeans built with the same id are equal and hash alike. setPlaylist keeps the current items
 * when the chosen song is at the same index in both lists, and takes the new list when the index
 * differs. getItem returns null outside the range.
 */
package com.obralio.freemusic.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obralio.freemusic.video.module.MusicBean;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicQueueTest {

    @Test
    public void queueSkipsDuplicatesAndKeepsOrReplacesOnSetPlaylist() {
        MusicQueue queue = MusicQueue.getInstance();
        // The singleton is shared by every test in the process, so it is emptied before use.
        queue.clear();
        MusicBean a = new MusicBean("a", null);
        MusicBean b = new MusicBean("b", null);
        MusicBean c = new MusicBean("c", null);
        queue.add(a);
        queue.add(b);
        // A new bean with id "a" equals a, so it is not added and the queue stays [a, b].
        queue.add(new MusicBean("a", null));
        assertEquals(Arrays.asList(a, b), queue.getItems());
        // The set keeps one element, so hashCode agrees with equals for beans that share an id.
        assertEquals(1, new HashSet<>(Arrays.asList(a, new MusicBean("a", null))).size());

        List<MusicBean> sameIndex = Arrays.asList(new MusicBean("a", null), c);
        // a is at index 0 both in the queue [a, b] and in the new list, and the queue is expected
        // to keep b at index 1 rather than take c.
        queue.setPlaylist(sameIndex, a);
        assertSame(b, queue.getItem(1));

        // Here a moves to index 1, so the queue is expected to become [c, a].
        queue.setPlaylist(Arrays.asList(c, a), a);
        assertEquals(Arrays.asList(c, a), queue.getItems());
        assertSame(c, queue.getItem(0));

        assertNull(queue.getItem(2));
        assertNull(queue.getItem(-1));
    }
}
