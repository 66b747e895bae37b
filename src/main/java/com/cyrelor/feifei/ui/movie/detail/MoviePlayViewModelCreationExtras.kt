package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Supplies the extras from the given producer, falling back to the activity's default extras.
class `MoviePlayActivity$special$$inlined$viewModels$default$6`(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A null producer and a null result both fall back to the activity's defaults, which are
        // read on every call.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
