/*
 * Resolves the activity's AdViewModel through Koin on each invoke, so it can serve as the
 * initializer of a lazy delegate. Because the result is held in the activity's ViewModelStore,
 * later calls while that store lives return the same instance.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.cyrelor.feifei.ad.AdViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoAdViewModelProvider(
  private val `$this_viewModel`: ComponentActivity,
  private val `$qualifier`: Qualifier?,
  private val `$extrasProducer`: (() -> CreationExtras?)?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> AdViewModel {
  override fun invoke(): AdViewModel {
    val viewModelStore = `$this_viewModel`.viewModelStore
    // Falls back to the activity's default extras when no producer is given or the producer yields
    // null.
    val defaultViewModelCreationExtras = `$extrasProducer`.let {
      it ?.invoke()
    } ?: `$this_viewModel`.defaultViewModelCreationExtras
    val scope = `$this_viewModel`.getKoinScope()
    return resolveViewModel(AdViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, `$qualifier`, scope, `$parameters`)
  }
}
