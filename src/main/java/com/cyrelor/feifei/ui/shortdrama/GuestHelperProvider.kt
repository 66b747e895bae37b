/*
 * Each call resolves GuestHelper from the Koin root scope with the stored qualifier and parameter
 * factory; the file-level opt-in is needed because scopeRegistry is internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.shortdrama

import com.cyrelor.feifei.helper.GuestHelper
import org.koin.core.component.KoinComponent

private class GuestHelperProvider(
    private val component: KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> GuestHelper {
    override fun invoke(): GuestHelper {
        return component.getKoin().scopeRegistry.rootScope.get(GuestHelper::class, qualifier, parameters)
    }
}
