/*
 * Supplies the activity's ViewModelStore lazily, so the store is fetched only when invoked.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Get ViewModel Store of activity
 */
class StoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
