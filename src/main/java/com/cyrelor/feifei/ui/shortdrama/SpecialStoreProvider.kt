/*
 * Returns the view-model store of the lazily held owner; the first call resolves that owner, and
 * later calls reuse it.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class SpecialStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
