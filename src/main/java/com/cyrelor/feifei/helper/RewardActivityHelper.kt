/*
 * Holds one process-wide switch for the red packet entry and binds entry views to it. Setup wires
 * the clicks, and a lifecycle-bound collector shows or hides the view whenever the switch changes.
 * Closing any entry hides every view bound through setup.
 */
package com.cyrelor.feifei.helper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.views.RewardActivityEntryView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 红包活动浮窗管理单例对象
 * 用于管理红包活动入口的生命周期和状态
 */
object RewardActivityHelper {

    /**
     * Starts enabled, so entries show until a close click or setEnabled(false); the value lives
     * only in memory here.
     */
    private val _isEnabled = MutableStateFlow(true)
    val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

    /**
     * 设置活动开关
     */
    fun setEnabled(enabled: Boolean) {
        _isEnabled.value = enabled
    }

    /**
     * 设置活动入口视图的点击监听和生命周期监听
     *
     * @param entryView 红包活动入口视图
     * @param lifecycleOwner 生命周期所有者
     * @param context 上下文，用于启动H5页面
     */
    fun setup(
        entryView: RewardActivityEntryView,
        lifecycleOwner: LifecycleOwner,
        context: Context
    ) {
        // 设置红包活动点击事件
        entryView.onActivityClickListener = {
            RedPacketH5Activity.start(context)
        }

        // 设置关闭按钮点击事件
        entryView.onCloseListener = {
            setEnabled(false)
        }

        // 监听活动开关状态，仅在生命周期至少为STARTED时收集
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the StateFlow re-emits
            // its current value, so a view that was stopped picks up changes made meanwhile.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                isEnabled.collect { enabled ->
                    if (enabled) {
                        entryView.show()
                    } else {
                        entryView.hide()
                    }
                }
            }
        }

        // 初始状态设置
        if (isEnabled.value) {
            entryView.show()
        } else {
            entryView.hide()
        }
    }
}
