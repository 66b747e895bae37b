/*
 * Fetches a GuestHelper from the calling component's Koin scope on every call; a null qualifier
 * asks for the unqualified definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.userprofile

import android.content.ComponentCallbacks
import com.cyrelor.feifei.helper.GuestHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun ComponentCallbacks.injectGuestHelper(
  qualifier: Qualifier? = null,
  parameters: (() -> ParametersHolder)? = null
): GuestHelper = getKoinScope().get<GuestHelper>(qualifier, parameters)
