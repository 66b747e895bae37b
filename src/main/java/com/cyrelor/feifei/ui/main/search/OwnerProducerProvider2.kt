/*
 * Forwards every invoke to the stored owner producer, running the lambda again each time.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
