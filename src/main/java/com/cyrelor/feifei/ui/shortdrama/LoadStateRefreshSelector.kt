/*
 * Key function that picks the refresh state out of combined load states, for distinct filtering.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

object LoadStateRefreshSelector :
    Function1<CombinedLoadStates, LoadState> {
    override fun invoke(it: CombinedLoadStates) =
        it.refresh
}
