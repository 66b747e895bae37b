/*
 * Links a movie id to a list slot named by refType, with sortOrder giving its position in that
 * list. Several rows may share one movie.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "movie_ref")
data class MovieRefEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val movieId: Int,
    val refType: Int,
    val sortOrder: Int
) {
    /**
     * These are the refType values, and each names a home or recommend list.
     */
    companion object {
        const val REF_TYPE_HOME_BANNER = 0
        const val REF_TYPE_HOME_HOT_MOVIE = 1
        const val REF_TYPE_RECOMMEND_BANNER = 2

        const val REF_TYPE_DAILY_RECOMMEND = 3
        const val REF_TYPE_RECOMMEND_LIST = 4
    }
}
