package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Extras for activityViewModels(): the producer's result if any, else the activity's defaults.
 **/
internal class ActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {
    /**
     * A given producer always wins; the activity defaults are read only when no producer was
     * passed.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity()
            .defaultViewModelCreationExtras
    }
}
