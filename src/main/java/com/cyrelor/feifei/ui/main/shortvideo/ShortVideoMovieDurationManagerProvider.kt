/*
 * Returns MovieDurationManager from Koin on invoke, using the scope tied to the given component
 * rather than a fixed global one, so scoped definitions for that component take effect.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.duration.MovieDurationManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoMovieDurationManagerProvider(
  private val `$this_inject`: ComponentCallbacks,
  private val `$qualifier`: Qualifier?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> MovieDurationManager {
  override fun invoke(): MovieDurationManager {
    return `$this_inject`.getKoinScope().get(MovieDurationManager::class, `$qualifier`, `$parameters`)
  }
}
