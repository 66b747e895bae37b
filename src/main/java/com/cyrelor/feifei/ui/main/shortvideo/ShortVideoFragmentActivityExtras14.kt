/*
 * Returns CreationExtras for a ViewModel scoped to the host activity. A non-null result from the
 * optional producer takes priority over the activity defaults.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoFragmentActivityExtras14(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
		val function = extrasProducer
		val extras = function?.invoke()
		if (extras != null) return extras
		// Used as the fallback. It throws IllegalStateException when the fragment has no activity
		// at call time.
		return thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
	}
}
