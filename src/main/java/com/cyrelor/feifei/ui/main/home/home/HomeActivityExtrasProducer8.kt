/*
 * Supplies ViewModel creation extras from the optional producer, or from the host activity's
 * defaults when no producer was given.
 */
package com.cyrelor.feifei.ui.main.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityExtrasProducer8(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * Throws unless the fragment is attached to an activity.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
