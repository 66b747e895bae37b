/*
 * Calls the wrapped owner producer afresh on each invocation; nothing is cached here.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.lifecycle.ViewModelStoreOwner

public class CreateViewOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
