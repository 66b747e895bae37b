package com.cyrelor.repository.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Upsert;

import kotlin.Unit;

import com.cyrelor.repository.db.entities.WatchProgressEntity;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.Set;

@Dao
public interface WatchProgressDao {
    @Update
    Object update(WatchProgressEntity watchProgressEntity, Continuation<? super Unit> continuation);

    @Upsert
    Object upsertWatchProgress(WatchProgressEntity watchProgressEntity,
            Continuation<? super Unit> continuation);

    /**
     * ABORT raises a constraint error on a conflicting key and leaves the existing row unchanged,
     * so callers must catch it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Object insertOrSkip(WatchProgressEntity watchProgressEntity,
            Continuation<? super Unit> continuation);

    /**
     * Section of the most recently updated row. Resumes with null when the movie has no progress
     * rows.
     */
    @Query("select section from watch_progress where movieId=:movieId order by updateTime desc limit 1")
    Object selectLatestSection(int movieId, Continuation<? super Integer> continuation);

    @Query("select * from watch_progress where movieId = :movieId and section = :section")
    Object get(int movieId, int section, Continuation<? super WatchProgressEntity> continuation);

    /**
     * Touches only the matching row. If none exists, nothing is created.
     */
    @Query("update watch_progress set complete = 1 where movieId = :movieId and section = :section")
    Object markComplete(int movieId, int section, Continuation<? super Unit> continuation);

    /**
     * max over no rows is NULL, so a movie without progress yields null, not 0.
     */
    @Query("select max(section) from watch_progress where movieId=:movieId")
    Object selectMaxSection(int movieId, Continuation<? super Integer> continuation);

    /**
     * The correlated subquery keeps, per movie, the row whose updateTime equals that movie's
     * maximum. Two rows sharing the maximum both appear. Movies come newest first.
     */
    @Query("select m.*, wp.* from movie as m inner join watch_progress as wp on m.id = wp.movieId where exists (select im.movieId from watch_progress as im group by im.movieId having max(im.updateTime) = wp.updateTime and wp.movieId = im.movieId) order by wp.updateTime desc")
    Flow getWatchRecord();

    @Query("delete from watch_progress where movieId in (:movieIds)")
    Object deleteByIds(Set<Integer> movieIds, Continuation<? super Unit> continuation);
}
