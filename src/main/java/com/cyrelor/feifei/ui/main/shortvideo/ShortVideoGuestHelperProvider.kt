/*
 * Looks up GuestHelper in the Koin scope of the given component each time it is called. A null
 * qualifier selects the unqualified definition, and a null parameters lambda passes no arguments.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.helper.GuestHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoGuestHelperProvider(
  private val `$this_inject`: ComponentCallbacks,
  private val `$qualifier`: Qualifier?,
  private val `$parameters`: (() -> ParametersHolder)?
) : () -> GuestHelper {
  override fun invoke(): GuestHelper {
    return `$this_inject`.getKoinScope().get(GuestHelper::class, `$qualifier`, `$parameters`)
  }
}
