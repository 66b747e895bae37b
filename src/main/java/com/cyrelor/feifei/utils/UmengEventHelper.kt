/*
 * Sends analytics events to Umeng's MobclickAgent from any Context. Each typed helper builds a map
 * of string parameters under one of three event IDs and passes it to onEventReport. That function
 * skips blank IDs, drops blank keys, reports the map and logs the outcome. Null numbers become
 * empty strings, so every helper always sends its full set of keys.
 */
package com.cyrelor.feifei.utils

import android.content.Context
import com.cyrelor.utils.LOG
import com.umeng.analytics.MobclickAgent

/**
 * Related actions share one ID and are told apart by the action_type or control_type value in the
 * map.
 */
private const val EVENT_VIDEO_COMMENT = "video_comment"
private const val EVENT_VIDEO_LIKE = "video_like"
private const val EVENT_VIDEO_PLAY_CONTROL = "video_play_control"

/**
 * 统一封装的上报入口，便于所有 Context（或其扩展）直接调用。
 * - [eventId]：事件 ID，为空白时不上报。
 * - [params]：可选的扩展参数，内部会自动过滤掉空白 key。
 */
fun Context.onEventReport(eventId: String, params: Map<String, String> = emptyMap()) {
  // A blank ID returns before the SDK call, so nothing is reported or logged.
  if (eventId.isBlank()) return

  // Any Exception from the report is caught and logged, so callers never see a failure.
  try {
    // 只保留有效字段
    val sanitized = params
      .filterKeys { it.isNotBlank() }
      .mapValues { it.value }
    // Values pass through unchanged, so a null number still arrives as an empty string under its
    // key.
    MobclickAgent.onEvent(this, eventId, sanitized)
    LOG.d("Umeng", "report event $eventId")
  } catch (ex: Exception) {
    LOG.e("Umeng", "onEvent failed: eventId=$eventId", ex)
  }
}

/* ------------------------- 视频评论事件 ------------------------- */

fun Context.onEventVideoCommentAdd(videoId: Number?, commentId: Number?, commentLength: Number?) {
  // For example, onEventVideoCommentAdd(12, null, 30) reports video_comment with action_type add,
  // video_id 12, an empty comment_id and comment_length 30.
  onEventReport(
    EVENT_VIDEO_COMMENT, mapOf(
      "action_type" to "add",
      "video_id" to videoId.toEventString(),
      "comment_id" to commentId.toEventString(),
      "comment_length" to commentLength.toEventString()
    )
  )
}

fun Context.onEventVideoCommentDelete(videoId: Number?, commentId: Number?, commentLength: Number?) {
  onEventReport(
    EVENT_VIDEO_COMMENT, mapOf(
      "action_type" to "delete",
      "video_id" to videoId.toEventString(),
      "comment_id" to commentId.toEventString(),
      "comment_length" to commentLength.toEventString()
    )
  )
}

/* --------------------------- 点赞事件 --------------------------- */

fun Context.onEventVideoLike(videoId: Number?, likeCount: Number?) {
  onEventReport(
    EVENT_VIDEO_LIKE, mapOf(
      "action_type" to "like",
      "video_id" to videoId.toEventString(),
      "like_count" to likeCount.toEventString()
    )
  )
}

fun Context.onEventVideoLikeCancel(videoId: Number?, likeCount: Number?) {
  onEventReport(
    EVENT_VIDEO_LIKE, mapOf(
      "action_type" to "cancel",
      "video_id" to videoId.toEventString(),
      "like_count" to likeCount.toEventString()
    )
  )
}

/* ------------------------ 视频播放控制事件 ------------------------ */

fun Context.onEventVideoPlayStart(
  videoId: Number?,
  sectionId: Number?,
  videoDuration: Number?,
  currentPosition: Number?
) {
  onEventReport(
    EVENT_VIDEO_PLAY_CONTROL, mapOf(
      "control_type" to "start",
      "video_id" to videoId.toEventString(),
      "section_id" to sectionId.toEventString(),
      "video_duration" to videoDuration.toEventString(),
      "current_position" to currentPosition.toEventString()
    )
  )
}

fun Context.onEventVideoPlayStop(
  videoId: Number?,
  sectionId: Number?,
  videoDuration: Number?,
  currentPosition: Number?
) {
  onEventReport(
    EVENT_VIDEO_PLAY_CONTROL, mapOf(
      "control_type" to "stop",
      "video_id" to videoId.toEventString(),
      "section_id" to sectionId.toEventString(),
      "video_duration" to videoDuration.toEventString(),
      "current_position" to currentPosition.toEventString()
    )
  )
}

/**
 * 将数值安全地转换为字符串，null 视作“未知值”返回空串。
 */
private fun Number?.toEventString(): String = this?.toString().orEmpty()
