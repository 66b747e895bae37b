/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared with the
 * activity.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ProfileFragmentViewModelStoreProducer(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * requireActivity throws if this runs while the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
