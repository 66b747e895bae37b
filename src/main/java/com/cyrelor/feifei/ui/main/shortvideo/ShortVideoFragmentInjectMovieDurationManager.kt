/*
 * Resolves a MovieDurationManager from the Koin scope of the given Android component on every
 * invocation, passing the optional qualifier and parameter producer through as given.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.duration.MovieDurationManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoFragmentInjectMovieDurationManager(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    override fun invoke(): Any? {
        val scope = component.getKoinScope()
        // Koin throws if nothing matches the type and qualifier; the Any? result needs a cast by
        // the caller.
        return scope.get(MovieDurationManager::class, qualifier, parameters)
    }
}
