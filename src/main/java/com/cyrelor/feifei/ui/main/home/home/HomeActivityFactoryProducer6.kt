/*
 * Supplies the host activity's default ViewModel factory, read again on each call.
 */
package com.cyrelor.feifei.ui.main.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeActivityFactoryProducer6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Throws while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
