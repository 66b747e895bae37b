/*
 * Fetches DurationRepository from the given component's Koin scope on each invoke, passing the
 * qualifier and parameters through. Whether a call returns a new or a shared instance depends on
 * its Koin declaration.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.repository.repo.duration.DurationRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoDurationRepositoryProvider(
  private val `$this_inject`: ComponentCallbacks,
  private val `$qualifier`: Qualifier?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> DurationRepository {
  override fun invoke(): DurationRepository {
    return `$this_inject`.getKoinScope().get(DurationRepository::class, `$qualifier`, `$parameters`)
  }
}
