/*
 * Puts plain text on the system clipboard through the application-wide context, so callers need no
 * context of their own.
 */
package com.cyrelor.feifei.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import splitties.init.appCtx as AppContext

fun copyToClipboard(text: CharSequence) {
    val clipboard = AppContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("content", text)
    clipboard.setPrimaryClip(clip)
}
