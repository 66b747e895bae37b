/*
 * Resolves a GuestHelper from the component's Koin scope each time the function object is called,
 * passing the stored qualifier and parameters.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.cyrelor.feifei.helper.GuestHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class GuestHelperInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GuestHelper {
    override fun invoke(): GuestHelper {
        // Fails with a Koin error if no GuestHelper definition is registered.
        return thisInject.getKoinScope().get(GuestHelper::class, qualifier, parameters)
    }
}
