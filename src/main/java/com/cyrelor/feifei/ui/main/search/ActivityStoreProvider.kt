/*
 * Returns the host activity's ViewModelStore, so models kept there follow the activity's lifetime.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelStore> {
    /**
     * requireActivity() throws when the fragment is detached.
     */
    override fun invoke() = thisActivityViewModels.requireActivity().viewModelStore
}
