/*
 * Lazily supplies the host activity's default ViewModelProvider.Factory for ViewModels shared with
 * that activity.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ShortVideoFragmentActivityFactory3(
	private val thisActivityViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// The fragment must be attached when this runs, or requireActivity throws
		// IllegalStateException.
		return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
	}
}
