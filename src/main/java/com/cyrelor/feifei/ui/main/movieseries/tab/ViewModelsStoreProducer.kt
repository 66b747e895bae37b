/*
 * Gives the ViewModelStore of the owner held in a Lazy, which resolves that owner when the store
 * is first requested.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
