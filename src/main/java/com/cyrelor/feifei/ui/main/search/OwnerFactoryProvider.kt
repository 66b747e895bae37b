/*
 * Chooses the ViewModel factory: the lazily resolved owner's default factory when it offers one,
 * else the wrapped fragment's own default factory.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // An owner without HasDefaultViewModelProviderFactory maps to null, so the elvis below
        // falls back to the fragment's factory.
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else null
        } ?: thisViewModels.defaultViewModelProviderFactory
    }
}
