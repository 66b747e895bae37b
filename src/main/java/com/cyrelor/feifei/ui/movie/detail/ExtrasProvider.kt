package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Get Extra - Used passed creationExtra first, if null return default creation extras of activity
 */
class ExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * A passed producer always takes precedence. The activity's default extras are used only when
     * no producer was given.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
