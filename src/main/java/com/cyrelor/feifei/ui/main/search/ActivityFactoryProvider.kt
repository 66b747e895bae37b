/*
 * Supplies the factory for activity-scoped ViewModels by reading the host activity's default
 * factory on each call.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for activityViewModels(): the activity's default factory.
 **/
internal class ActivityFactoryProvider(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity() throws if the fragment is not attached.
     */
    override fun invoke() = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
