/*
 * Resolves a GuestHelper from the Koin scope tied to the given component, passing the qualifier
 * and parameters straight through.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.content.ComponentCallbacks
import com.cyrelor.feifei.helper.GuestHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

public class SpecialInjectGuestHelper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    // Koin's parameters producer, handed on unchanged
    private val parameters: (() -> Nothing)?,
) : () -> Any {
    override fun invoke(): Any {
        // Each call does a fresh scope lookup, and the result is typed as Any.
        return callbacks.getKoinScope().get(GuestHelper::class, qualifier, parameters)
    }
}
