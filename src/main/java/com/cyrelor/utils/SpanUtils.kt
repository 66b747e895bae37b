package com.cyrelor.utils

import android.text.SpannableString
import android.text.Spanned

object SpanUtils {

    /** The text with every given span over its whole length. */
    fun makeSpan(text: CharSequence, vararg spans: Any): CharSequence {
        val spannable = SpannableString(text)
        spans.forEach { spannable.setSpan(it, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return spannable
    }
}
