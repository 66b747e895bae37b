/*
 * A function object that supplies a ViewModel factory to whatever needs one.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Get default ViewModel Factory - from activity
 */
class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Read from the activity on each call, never cached.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
