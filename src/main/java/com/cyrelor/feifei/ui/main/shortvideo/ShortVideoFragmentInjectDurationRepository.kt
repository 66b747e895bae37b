/*
 * Resolves a DurationRepository from the Koin scope of the given Android component each time it is
 * invoked, passing the optional qualifier and parameters through unchanged.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.repository.repo.duration.DurationRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoFragmentInjectDurationRepository(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    override fun invoke(): Any? {
        val scope = component.getKoinScope()
        // Koin throws if no definition matches the type and qualifier; the result is typed Any?,
        // so callers must cast it.
        return scope.get(DurationRepository::class, qualifier, parameters)
    }
}
