/*
 * Supplies the host activity's default view-model factory, read afresh on each call.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ProfileFragmentFactoryProducer2(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if this runs while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
