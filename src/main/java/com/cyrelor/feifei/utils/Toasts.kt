package com.cyrelor.feifei.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 显示 Activity 级 Toast 提示。
 * @receiver 触发显示的 Fragment，内部实际委托给其宿主 [FragmentActivity]。
 * @param message 要展示的提示文本；为空时不会创建 toast。
 * @param iconType QMUI 的提示图标类型，默认不显示图标。
 * @param dismissDelay 自动隐藏前的延迟时间（毫秒）。
 */
fun Fragment.toast(message: CharSequence?, iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    // requireActivity() throws IllegalStateException when the fragment is not attached, so call
    // this only while it is attached.
    requireActivity().toast(message, iconType, dismissDelay, onDismiss)
}

/**
 * 展示失败图标提示，常用于操作失败或异常反馈。
 * @receiver 触发提示的 Fragment。
 * @param message 提示内容，自动忽略空值。
 * @param dismissDelay toast 自动消失前的延迟时间（毫秒）。
 */
fun Fragment.failToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_FAIL, dismissDelay)
}

/**
 * 展示成功图标提示，用于反馈操作已完成。
 * @receiver 触发提示的 Fragment。
 * @param message 提示内容，自动忽略空值。
 * @param dismissDelay toast 自动消失前的延迟时间（毫秒）。
 * @param onDismiss 可选的消失回调。
 */
fun Fragment.successToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, dismissDelay, onDismiss)
}

/**
 * 展示信息图标提示。
 * @receiver 触发提示的 Fragment。
 * @param message 提示内容，自动忽略空值。
 * @param dismissDelay toast 自动消失前的延迟时间（毫秒）。
 */
fun Fragment.infoToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_INFO, dismissDelay)
}

/**
 * 在 Activity 场景下展示提示，内部会绑定生命周期，Activity 销毁时自动关闭 toast。
 * @receiver 需要展示提示的 [FragmentActivity]。
 * @param message 提示内容，空值时直接忽略。
 * @param iconType QMUI 的提示图标类型。
 * @param dismissDelay toast 自动消失前的延迟时间（毫秒）。
 * @param onDismiss 可选的消失回调。
 */
fun FragmentActivity.toast(message: CharSequence?, iconType: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    // Only null is skipped; an empty string still shows a tip. A finishing or destroyed activity
    // is skipped so no dialog is attached to a dying window.
    if (message == null || isFinishing || isDestroyed) return

    QMUITipDialog.Builder(this)
        .setIconType(iconType)
        .setTipWord(message)
        .create(false).apply {
          val dialogLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
              if (isShowing) dismiss()
            }
          }
          // Closes the dialog if the activity is destroyed before the timer fires, so its window
          // is not left behind.
          this@toast.lifecycle.addObserver(dialogLifecycleObserver)

          show()
          // Runs on every dismissal: the timer, activity destroy, or any other close. Removing the
          // observer here means the activity stops holding this dialog once it is gone.
          setOnDismissListener {
            this@toast.lifecycle.removeObserver(dialogLifecycleObserver)
            onDismiss?.invoke()
          }

          // lifecycleScope cancels this delay on destroy, so the timer never dismisses after the
          // activity ends. The observer above covers that case instead.
          this@toast.lifecycleScope.launch {
            delay(dismissDelay)
            // The dialog may already be closed by destroy or by the user, so check before
            // dismissing again.
            if (isShowing) dismiss()
          }
        }
}

/**
 * 快速展示失败提示的重载版本，支持附带消失回调。
 */
fun FragmentActivity.failToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_FAIL, dismissDelay, onDismiss)
}

/**
 * 快速展示成功提示的重载版本，支持附带消失回调。
 */
fun FragmentActivity.successToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, dismissDelay, onDismiss)
}

/**
 * 快速展示信息提示的重载版本，支持附带消失回调。
 */
fun FragmentActivity.infoToast(message: CharSequence?, dismissDelay: Long = DEFAULT_DELAY, onDismiss: (() -> Unit)? = null) {
    toast(message, QMUITipDialog.Builder.ICON_TYPE_INFO, dismissDelay, onDismiss)
}

/**
 * 1500 ms, which keeps a tip on screen for 1.5 seconds.
 */
private const val DEFAULT_DELAY = 1500L
