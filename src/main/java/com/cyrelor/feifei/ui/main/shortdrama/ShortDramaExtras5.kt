/*
 * Supplies creation extras for view models scoped to the hosting activity.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ShortDramaExtras5(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment): () -> CreationExtras
{
    // Uses the given producer's extras; only when the producer is null does it read the attached
    // activity's defaults.
    override operator fun invoke(): CreationExtras  = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
