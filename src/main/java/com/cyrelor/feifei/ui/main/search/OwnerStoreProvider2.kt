/*
 * Supplies the owner's ViewModelStore; the Lazy owner is resolved once and every later call reads
 * the same owner's store.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProvider2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
