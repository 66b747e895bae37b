/*
 * Returns the host activity's ViewModelStore, so the ViewModels are shared with that activity.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ShortVideoFragmentActivityStore1(
	private val thisActivityViewModels: Fragment
) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		// This throws IllegalStateException if the fragment is not attached.
		return thisActivityViewModels.requireActivity().viewModelStore
	}
}
