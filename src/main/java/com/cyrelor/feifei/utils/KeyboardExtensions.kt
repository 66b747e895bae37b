/*
 * Hides the soft keyboard and clears focus when a touch begins outside the focused text field;
 * callers pass each touch event, and only ACTION_DOWN with an EditText focused has any effect.
 */
package com.cyrelor.feifei.utils

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils

fun Activity.hideKeyboardWhenTouchOutsideInput(event: MotionEvent) {
    if (event.action == MotionEvent.ACTION_DOWN) {
        val currentFocus = this.currentFocus as? EditText
        if (currentFocus != null && isTouchOutside(currentFocus, event)) {
            KeyboardUtils.hideKeyboard(currentFocus)
            currentFocus.clearFocus()
        }
    }
}

private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
    val rect = Rect()
    view.getGlobalVisibleRect(rect)
    // Raw coordinates are screen-based, like the global visible rect, so the test holds whichever
    // view received the event.
    return !rect.contains(event.rawX.toInt(), event.rawY.toInt())
}
