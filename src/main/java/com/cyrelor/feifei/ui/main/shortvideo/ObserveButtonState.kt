/*
 * Passes each button state from mainViewModel to handleTabSwitch together with the fragment;
 * collectLatest cancels an unfinished call once a newer state arrives.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import kotlinx.coroutines.flow.collectLatest

/**
 * observeButtonState — 观察 mainViewModel 的按钮状态
 */
internal suspend fun ShortVideoFragment.observeButtonState() {
    mainViewModel.buttonState.collectLatest { state ->
        handleTabSwitch(this, state)
    }
}
