/*
 * Provides the Koin definition function for the avatar-change view model. As an object, one shared
 * function value serves every request.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.userprofile.ChangeAvatarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 修改头像ViewModel依赖注入定义。
 * @param scope Koin作用域
 * @param parameters 参数持有者
 * @return ChangeAvatarViewModel实例
 */
internal object ChangeAvatarViewModelDefinition : (Scope, ParametersHolder) -> ChangeAvatarViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangeAvatarViewModel {
        // The scope and parameters go unused, so every call yields a new instance with no
        // dependencies.
        return ChangeAvatarViewModel()
    }
}
