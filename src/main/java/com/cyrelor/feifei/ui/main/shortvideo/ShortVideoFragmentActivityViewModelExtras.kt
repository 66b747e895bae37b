/*
 * Supplies ViewModel CreationExtras: the caller's producer result when it gives one, otherwise the
 * host activity's default extras.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ShortVideoFragmentActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached when this runs.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
