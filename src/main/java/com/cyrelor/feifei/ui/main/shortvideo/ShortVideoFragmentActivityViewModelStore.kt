/*
 * Returns the host activity's ViewModelStore; ViewModels kept there live as long as the activity.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ShortVideoFragmentActivityViewModelStore(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore }
}
