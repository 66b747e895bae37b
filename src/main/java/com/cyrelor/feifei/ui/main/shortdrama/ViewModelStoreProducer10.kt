/*
 * Returns the host activity's ViewModelStore, so view models resolved through it live as long as
 * the activity.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer10(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
