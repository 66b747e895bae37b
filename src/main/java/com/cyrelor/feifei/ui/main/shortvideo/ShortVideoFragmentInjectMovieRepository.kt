/*
 * Resolves a MovieRepository from the given component's Koin scope each time it is invoked,
 * forwarding the optional qualifier and parameters unchanged.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.repository.repo.movie.MovieRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoFragmentInjectMovieRepository(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    override fun invoke(): Any? {
        val scope = component.getKoinScope()
        // Throws when no definition matches the type and qualifier; the result is typed Any?, so
        // callers cast it.
        return scope.get(MovieRepository::class, qualifier, parameters)
    }
}
