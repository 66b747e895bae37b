/*
 * Builds ViewModel creation extras, consulting the lazily held owner only when no extras producer
 * was supplied.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Extras for viewModels(): the producer's result if any, else the owner's defaults or empty extras.
 **/
internal class OwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            // A given producer's result returns at once, so the owner is then never resolved.
            it.invoke()?.let { ext -> return@invoke ext }
        }
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Owners lacking default-factory support get empty extras rather than null.
                CreationExtras.Empty
            }
        }
    }
}
