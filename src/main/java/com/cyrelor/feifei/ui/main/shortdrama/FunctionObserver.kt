/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    /**
     * Equality and hash code follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
