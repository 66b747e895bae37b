/*
 * Supplies view model creation extras: the given producer's result when a producer is set,
 * otherwise, or when it yields null, the host activity's default extras; requireActivity throws if
 * the fragment is detached.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer11(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            return producer.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
