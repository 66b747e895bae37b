/*
 * Supplies a CurrentUserDataSource on demand by looking it up in the Koin scope of the given
 * component, with an optional qualifier and parameters.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import com.cyrelor.repository.datasource.CurrentUserDataSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CurrentUserDataSourceInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CurrentUserDataSource {
    override fun invoke(): CurrentUserDataSource {
        // The lookup runs on every invoke, and Koin throws if no matching definition exists.
        return thisInject.getKoinScope()
            .get(CurrentUserDataSource::class, qualifier, parameters)
    }
}
