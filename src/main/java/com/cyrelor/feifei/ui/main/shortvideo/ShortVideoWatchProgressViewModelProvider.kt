/*
 * Creates or reuses the activity's WatchProgressViewModel through Koin when invoked. It is stored
 * in the activity's ViewModelStore, so it survives configuration changes and is shared with other
 * lookups of the same type and qualifier in that store.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.cyrelor.feifei.ui.main.shortdrama.WatchProgressViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoWatchProgressViewModelProvider(
  private val `$this_viewModel`: ComponentActivity,
  private val `$qualifier`: Qualifier?,
  private val `$extrasProducer`: (() -> CreationExtras?)?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> WatchProgressViewModel {
  override fun invoke(): WatchProgressViewModel {
    val viewModelStore = `$this_viewModel`.viewModelStore
    // Extras come from the producer when one is given and it returns a value. Otherwise the
    // activity's defaults are used, for example when the producer itself is null.
    val defaultViewModelCreationExtras = `$extrasProducer`.let {
      it ?.invoke()
    } ?: `$this_viewModel`.defaultViewModelCreationExtras
    val scope = `$this_viewModel`.getKoinScope()
    return resolveViewModel(WatchProgressViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, `$qualifier`, scope, `$parameters`)
  }
}
