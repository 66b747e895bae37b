/*
 * Converts playback progress between the Room entity and the API model in both directions. The
 * JvmName keeps the Java class name PlaybackProgressEntityKt for callers.
 */
@file:JvmName("PlaybackProgressEntityKt")

package com.cyrelor.feifei.juxing.database

import com.cyrelor.feifei.juxing.model.PlaybackProgress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun PlaybackProgressEntity.toApiModel(): PlaybackProgress = with(this) {
    // The formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads; updatedAt 0 formats as 1970-01-01T00:00:00Z in UTC.
    PlaybackProgress(
        jxDramaId = jxDramaId,
        jxEpisodeId = jxEpisodeId,
        position = position,
        duration = duration,
        percentage = percentage,
        isCompleted = isCompleted,
        deviceId = deviceId,
        deviceType = deviceType,
        deviceName = deviceName,
        updatedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(updatedAt))
    )
}

/**
 * The model's own updatedAt is dropped: the row is stamped with the local clock and reset to
 * unsynced and pending.
 */
fun PlaybackProgress.toEntity(): PlaybackProgressEntity = PlaybackProgressEntity(
    jxEpisodeId = jxEpisodeId,
    jxDramaId = jxDramaId,
    position = position,
    duration = duration,
    percentage = percentage,
    isCompleted = isCompleted,
    deviceId = deviceId,
    deviceType = deviceType,
    deviceName = deviceName,
    updatedAt = System.currentTimeMillis(),
    syncedAt = null,
    syncStatus = "pending"
)
