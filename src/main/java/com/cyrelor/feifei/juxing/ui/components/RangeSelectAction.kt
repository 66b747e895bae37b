/*
 * Binds one range to the selection callback, giving a no-argument click handler.
 */
package com.cyrelor.feifei.juxing.ui.components

internal class RangeSelectAction(
    private val onRangeSelect: (EpisodeRange) -> Unit,
    private val range: EpisodeRange
) : () -> Unit { override fun invoke() = onRangeSelect(range) }
