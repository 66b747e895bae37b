/*
 * Gets WatchTaskManager from the component's Koin scope each time it is invoked. The scope is
 * looked up anew on every call rather than held, and the parameters are forwarded as an
 * unevaluated lambda.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.task.WatchTaskManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoWatchTaskManagerProvider(
  private val `$this_inject`: ComponentCallbacks,
  private val `$qualifier`: Qualifier?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> WatchTaskManager {
  override fun invoke(): WatchTaskManager {
    return `$this_inject`.getKoinScope().get(WatchTaskManager::class, `$qualifier`, `$parameters`)
  }
}
