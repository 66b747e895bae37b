/*
 * Supplies CreationExtras for a view model, using the given producer when present and otherwise
 * the host activity's default extras.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ProfileFragmentCreationExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * Only the fallback path touches the activity, and requireActivity throws if the fragment is
     * not attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
