/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner producer by casting its result.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // A null or non-owner result makes this cast throw.
        return ownerProducer() as ViewModelStoreOwner
    }
}
