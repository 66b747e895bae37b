/*
 * Supplies view-model creation extras: a caller-given producer wins, otherwise the lazily held
 * owner's defaults are used.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class SpecialExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a null producer falls through to the owner, which is resolved on first use.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let {
                // Owners without a default factory yield CreationExtras.Empty.
                if (it is HasDefaultViewModelProviderFactory)
                    it.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }
}
