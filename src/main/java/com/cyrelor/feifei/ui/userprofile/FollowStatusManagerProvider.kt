/*
 * Returns the FollowStatusManager resolved from the caller's Koin scope each time it is called,
 * forwarding the optional qualifier and parameter producer unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.userprofile

import android.content.ComponentCallbacks
import com.cyrelor.feifei.data.FollowStatusManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun ComponentCallbacks.injectFollowStatusManager(
  qualifier: Qualifier? = null,
  parameters: (() -> ParametersHolder)? = null
): FollowStatusManager = getKoinScope().get<FollowStatusManager>(qualifier, parameters)
