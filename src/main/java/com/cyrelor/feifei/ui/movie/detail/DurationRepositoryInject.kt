/*
 * Defers resolution of a DurationRepository until invoked, then fetches it from the Koin scope
 * tied to the given component.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.cyrelor.repository.repo.duration.DurationRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is required because getKoinScope is marked as internal Koin API.
 */
@OptIn(KoinInternalApi::class)
class DurationRepositoryInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DurationRepository {
    override fun invoke(): DurationRepository {
        // A null qualifier or null parameters are passed through unchanged.
        return thisInject.getKoinScope()
            .get(DurationRepository::class, qualifier, parameters)
    }
}
