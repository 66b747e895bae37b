/*
 * Gets the juxing database through JuXingDatabase.getDatabase on the Robolectric application. It
 * takes one episode's progress row through insert, replace, sync marking and deletion, checking
 * the DAO's queries after each step. Every step works on the same row, keyed by episode id
 * "jx-7-1", so the order matters: each assertion depends on the state the previous call left.
 */
package com.cyrelor.feifei.juxing.database

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The juxing database opens through its hand-written Room classes, and progress rows round-trip. */
@RunWith(RobolectricTestRunner::class)
class PlaybackProgressDaoTest {

    @Test
    fun savesReplacesAndMarksProgress() = runBlocking {
        val dao = JuXingDatabase.getDatabase(RuntimeEnvironment.getApplication()).playbackProgressDao()
        val first = PlaybackProgressEntity(
            jxEpisodeId = "jx-7-1", jxDramaId = 7L, position = 30, duration = 120, percentage = 25,
            isCompleted = false, deviceId = "d1", deviceType = "android", deviceName = "test", updatedAt = 1000L
        )
        dao.insertOrUpdate(first)
        assertEquals(first, dao.getProgressByEpisodeId("jx-7-1"))
        assertTrue(dao.hasProgress("jx-7-1"))

        // Saving the same episode again replaces its row.
        val later = first.copy(position = 120, percentage = 100, isCompleted = true, updatedAt = 2000L)
        dao.insertOrUpdate(later)
        assertEquals(1, dao.getProgressCount())
        // The row holds the drama id as the Long 7, but the query is given the string "7"; the row
        // is still expected back.
        assertEquals(listOf(later), dao.getProgressByDramaId("7"))
        // Neither row sets a sync status, so the replacing row still counts as unsynced until
        // updateSyncStatusBatch runs below.
        assertEquals(listOf(later), dao.getUnsyncedProgress())

        dao.updateSyncStatusBatch(listOf("jx-7-1"), "synced", 3000L)
        val synced = dao.getProgressByEpisodeId("jx-7-1")!!
        assertEquals("synced", synced.syncStatus)
        assertEquals(3000L, synced.syncedAt)
        assertTrue(dao.getUnsyncedProgress().isEmpty())

        dao.deleteByEpisodeIds(listOf("jx-7-1"))
        assertNull(dao.getProgressByEpisodeId("jx-7-1"))
        assertFalse(dao.hasProgress("jx-7-1"))
    }
}
