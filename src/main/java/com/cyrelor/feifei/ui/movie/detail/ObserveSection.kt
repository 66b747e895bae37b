/*
 * Collects section changes and hands each one to onSectionChanged, together with one mutable
 * holder that starts at the view model's current section and is kept across emissions.
 */
package com.cyrelor.feifei.ui.movie.detail

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

/**
 * 监听section变化
 */
internal suspend fun MoviePlayActivity.observeSection() {
    val previousSection = Ref.IntRef().also { it.element = viewModel.section }
    viewModel.sectionState.collectLatest {
        onSectionChanged(it, previousSection)
    }
}
