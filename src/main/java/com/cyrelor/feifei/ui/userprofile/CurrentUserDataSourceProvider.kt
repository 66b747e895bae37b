/*
 * Resolves the CurrentUserDataSource from the calling Android component's Koin scope at call time,
 * passing the optional qualifier and parameter producer straight through to the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.userprofile

import android.content.ComponentCallbacks
import com.cyrelor.repository.datasource.CurrentUserDataSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun ComponentCallbacks.injectCurrentUserDataSource(
  qualifier: Qualifier? = null,
  parameters: (() -> ParametersHolder)? = null
): CurrentUserDataSource = getKoinScope().get<CurrentUserDataSource>(qualifier, parameters)
