package com.cyrelor.feifei.ui.main.movieseries.tab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each step gets its own coroutine, so a collect that never finishes cannot block the steps after
 * it.
 */
internal fun MovieSeriesTabFragment.observeDataLaunches(scope: CoroutineScope) {
    scope.launch { observeDataStep1() }
    scope.launch { observeDataStep2() }
    scope.launch { observeDataStep3() }
    scope.launch { observeDataStep4() }
    scope.launch { observeDataStep5() }
    scope.launch { observeDataStep6() }
    scope.launch { observeDataStep7() }
    scope.launch { observeDataStep8() }
    scope.launch {
        viewModelMsg.message.collect(MovieSeriesMessageCollector(this@observeDataLaunches))
    }
}
