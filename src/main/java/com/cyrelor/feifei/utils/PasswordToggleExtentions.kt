/*
 * Makes a view toggle an EditText between hidden and visible password text on each throttled
 * click, keeping the current state in the view's selected flag.
 */
package com.cyrelor.feifei.utils

import android.text.InputType
import android.view.View
import android.widget.EditText

fun View.bindPasswordToggle(editView: EditText) {
    this.onThrottleClick {
        it.isSelected = !it.isSelected
        editView.inputType = if (it.isSelected) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // 光标移到末尾
        editView.setSelection(editView.text.length)
    }
}
