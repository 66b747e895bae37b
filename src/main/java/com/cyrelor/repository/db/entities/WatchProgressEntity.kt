/*
 * Room table row storing playback position per movie section, with movieId plus section as the
 * composite key.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity

@Entity(
    tableName = "watch_progress",
    primaryKeys = ["movieId", "section"]
)
data class WatchProgressEntity(
    var movieId: Int,
    var section: Int,
    var videoPosition: Long,
    var total: Long,
    var complete: Boolean,
    var updateTime: Long
)
