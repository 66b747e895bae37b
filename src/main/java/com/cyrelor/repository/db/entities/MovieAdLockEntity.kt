/*
 * Room row recording whether an ad is shown for one user, movie and section; the composite key
 * allows one row per triple.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity

@Entity(
    tableName = "movie_ad_lock",
    primaryKeys = ["userId", "movieId", "section"]
)
data class MovieAdLockEntity(
    val userId: Int,
    val movieId: Int,
    val section: Int,
    val showAd: Boolean // true 弹,false 不弹
)
