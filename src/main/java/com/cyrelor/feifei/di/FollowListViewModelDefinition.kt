/*
 * Creates FollowListViewModel from two values the caller passes when it asks for the view model,
 * an Int and a ListType, rather than from the scope.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.followlist.FollowListViewModel
import com.cyrelor.feifei.ui.followlist.ListType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - FollowListViewModel */
internal object FollowListViewModelDefinition : (Scope, ParametersHolder) -> FollowListViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FollowListViewModel {
        // The scope is unused; only the passed parameters feed the constructor.
        return FollowListViewModel(parameters.get<Int>(), parameters.get<ListType>())
    }
}
