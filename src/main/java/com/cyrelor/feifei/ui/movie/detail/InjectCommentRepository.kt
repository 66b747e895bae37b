/*
 * Lets CommentRepository be resolved lazily by turning a Koin root-scope lookup into a function
 * object, with the qualifier and parameters fixed at construction.
 */
package com.cyrelor.feifei.ui.movie.detail

import org.koin.core.annotation.KoinInternalApi
import com.cyrelor.repository.repo.movie.comment.CommentRepository

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class InjectCommentRepository(private val thisInject: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    () -> CommentRepository {
    /**
     * Uses the root scope, not any narrower scope, on every call.
     */
    override fun invoke() = thisInject.getKoin().scopeRegistry.rootScope.get<CommentRepository>(qualifier = qualifier, parameters = parameters)
}
