/*
 * Lazily supplies a MovieDurationManager. Nothing is looked up at construction, and each invoke
 * asks the component's Koin scope for one.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.cyrelor.feifei.duration.MovieDurationManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MovieDurationManagerInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MovieDurationManager {
    /**
     * Whether repeated calls return the same instance depends on how the definition is declared,
     * not on this class.
     */
    override fun invoke(): MovieDurationManager {
        return thisInject.getKoinScope()
            .get(MovieDurationManager::class, qualifier, parameters)
    }
}
