/*
 * Resolves a WatchTaskManager from the component's Koin scope on each invocation, handing the
 * optional qualifier and parameter producer over as given.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.content.ComponentCallbacks
import com.cyrelor.feifei.task.WatchTaskManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShortVideoFragmentInjectWatchTaskManager(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    override fun invoke(): Any? {
        val scope = component.getKoinScope()
        // Koin throws if no definition matches; the caller gets Any? and must cast it to use it.
        return scope.get(WatchTaskManager::class, qualifier, parameters)
    }
}
