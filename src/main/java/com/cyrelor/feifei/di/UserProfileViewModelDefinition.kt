/*
 * Builds UserProfileViewModel for Koin. It receives a scope and parameters, but the constructor
 * takes no arguments.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.userprofile.UserProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 用户资料ViewModel依赖注入定义。
 * @param scope Koin作用域
 * @param parameters 参数持有者
 * @return UserProfileViewModel实例
 */
internal object UserProfileViewModelDefinition : (Scope, ParametersHolder) -> UserProfileViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserProfileViewModel {
        // Every call yields a separate instance.
        return UserProfileViewModel()
    }
}
