/*
 * Resolves FollowStatusManager from Koin whenever invoked, so it can back a lazy property on any
 * ComponentCallbacks such as an activity. Resolution fails if no matching definition is registered
 * for the qualifier.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.data.FollowStatusManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoFollowStatusManagerProvider(
  private val `$this_inject`: ComponentCallbacks,
  private val `$qualifier`: Qualifier?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> FollowStatusManager {
  override fun invoke(): FollowStatusManager {
    return `$this_inject`.getKoinScope().get(FollowStatusManager::class, `$qualifier`, `$parameters`)
  }
}
