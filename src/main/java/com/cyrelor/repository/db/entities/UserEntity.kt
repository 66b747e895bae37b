/*
 * Room row for a user whose VIP state is derived from vipExpiredTime, given in Unix seconds.
 */
package com.cyrelor.repository.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey(autoGenerate = false) var id: Int,
    var nickname: String,
    var avatar: String?,
    @ColumnInfo(defaultValue = "0")
    var vipExpiredTime: Long = 0, // Unix秒时间戳，-1 表示终身
) {
    fun hasBeVip(): Boolean = vipExpiredTime > 0 || isFullLifeVip()

    /**
     * && binds tighter than ||, so a lifetime value of -1 is always available. Otherwise the
     * seconds are scaled to milliseconds and compared with now, and 0 never counts.
     */
    fun isVipAvailable() = isFullLifeVip() || hasBeVip() && vipExpiredTime * 1000 > System.currentTimeMillis()

    private fun isFullLifeVip() = vipExpiredTime == -1L

}
