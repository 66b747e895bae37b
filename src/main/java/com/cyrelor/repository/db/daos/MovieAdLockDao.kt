package com.cyrelor.repository.db.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.cyrelor.repository.db.entities.MovieAdLockEntity
import kotlinx.coroutines.flow.Flow

/**
 * DAO for movie_ad_lock rows: one showAd flag per user, movie and section.
 */
@Dao
interface MovieAdLockDao {
    @Upsert
    suspend fun upsertAdLockStatus(adLockEntity: MovieAdLockEntity)

    /**
     * Emits null while no row matches, and again after every write to movie_ad_lock.
     */
    @Query("SELECT * FROM movie_ad_lock WHERE userId = :userId AND movieId = :movieId AND section = :section")
    fun getAdLockStatus(userId: Int, movieId: Int, section: Int): Flow<MovieAdLockEntity?>

    @Query("SELECT * FROM movie_ad_lock WHERE userId = :userId AND movieId = :movieId AND section = :section")
    suspend fun getAdLockStatusSync(userId: Int, movieId: Int, section: Int): MovieAdLockEntity?
}
