/*
 * A second supplier with the same behavior, yielding a ViewModel factory when invoked.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Get default ViewModel Factory - from activity
 */
class DefaultFactoryProvider2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Fetched from the activity at call time.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
