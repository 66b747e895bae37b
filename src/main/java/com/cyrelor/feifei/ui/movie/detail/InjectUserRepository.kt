/*
 * Defers getting UserRepository from Koin by storing the component, qualifier and parameters and
 * resolving only when the object is invoked.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.repository.repo.user.UserRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectUserRepository(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> UserRepository {
    /**
     * The lookup goes through the root scope each time it runs.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<UserRepository>(qualifier = qualifier, parameters = parameters)
}
