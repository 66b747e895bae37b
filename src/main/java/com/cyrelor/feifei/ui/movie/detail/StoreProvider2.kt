/*
 * A second store supplier with the same behavior, reading the activity's ViewModelStore on each
 * call.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Get ViewModel Store of activity
 */
class StoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
