/*
 * Resolves UserProfileViewModel through Koin against this activity's ViewModelStore, so repeated
 * calls with the same qualifier share one instance while it stays in that store. The qualifier and
 * parameters are forwarded, and the activity's Koin scope supplies the dependencies.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.userprofile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal fun ComponentActivity.injectUserProfileViewModel(
  qualifier: Qualifier? = null,
  extrasProducer: (() -> CreationExtras)? = null,
  parameters: (() -> ParametersHolder)? = null
): UserProfileViewModel {
  val store = viewModelStore
  // 未提供 extrasProducer 或其返回 null 时使用默认的 CreationExtras
  val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
  val koinScope = getKoinScope()
  return resolveViewModel(
    UserProfileViewModel::class,
    store,
    extras = extras,
    qualifier = qualifier,
    scope = koinScope,
    parameters = parameters
  )
}
