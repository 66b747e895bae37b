/*
 * Handles Boolean messages for the tab fragment, and only a true value triggers any action.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import kotlinx.coroutines.flow.FlowCollector

internal class MovieSeriesMessageCollector(
    private val fragment: MovieSeriesTabFragment
) : FlowCollector<Boolean> {
    
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.markJumpActivity()
            // Answers with false after marking the jump; a false value arriving here fails the
            // check above and does nothing.
            fragment.viewModelMsg.sendMessage(false)
        }
    }
}
