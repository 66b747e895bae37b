/*
 * Holds one row per distinct id string, which is the primary key, together with a Long updateTime.
 */
package com.cyrelor.repository.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = false)
    var id: String,
    var updateTime: Long,
)
