/*
 * Obtains the ShortVideoDetailViewModel for an activity through Koin. Each invoke reads the
 * activity's ViewModelStore, creation extras and Koin scope afresh, so it must not run before the
 * activity is attached to its application. The store then keeps one shared instance for later
 * calls.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoDetailViewModelProvider(
  private val `$this_viewModel`: ComponentActivity,
  private val `$qualifier`: Qualifier?,
  private val `$extrasProducer`: (() -> CreationExtras?)?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> ShortVideoDetailViewModel {
  override fun invoke(): ShortVideoDetailViewModel {
    val viewModelStore = `$this_viewModel`.viewModelStore
    val defaultViewModelCreationExtras = `$extrasProducer`.let {
      it ?.invoke()
    } ?: `$this_viewModel`.defaultViewModelCreationExtras
    val scope = `$this_viewModel`.getKoinScope()
    return resolveViewModel(ShortVideoDetailViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, `$qualifier`, scope, `$parameters`)
  }
}
