/*
 * Key function that picks the source load states out of combined load states.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates

object LoadStatesSelector :
    Function1<CombinedLoadStates, LoadStates> {
    override fun invoke(it: CombinedLoadStates) =
        it.source
}
