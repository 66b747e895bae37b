/*
 * Supplies the host activity's ViewModelStore, so stored ViewModels live as long as that activity.
 */
package com.cyrelor.feifei.ui.main.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeActivityStoreProducer1(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Requires an attached fragment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
