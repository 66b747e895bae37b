package com.cyrelor.feifei.di

import androidx.activity.ComponentActivity

import org.koin.android.ext.android.getKoinScope

import kotlin.LazyThreadSafetyMode

/**
 * Extension function to get dependencies from Koin without using `inject()`.
 * Use for non-lazy initialization in Activities.
 */
inline fun <reified T : Any> ComponentActivity.getKoin(): T {
    // Resolves immediately, so Koin throws here if T has no definition in this scope.
    val scope = getKoinScope()
    return scope.get<T>()
}

/**
 * Extension function to inject dependencies lazily from Koin.
 * Use when you need lazy initialization in Activities.
 */
inline fun <reified T : Any> ComponentActivity.injectKoin(): Lazy<T> {
    // SYNCHRONIZED lets concurrent first reads resolve T only once; the scope lookup happens on
    // first access, not when the delegate is created.
    return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = getKoinScope()
        scope.get<T>()
    }
}

/**
 * Extension function to get dependencies from Koin in Fragments.
 */
inline fun <reified T : Any> androidx.fragment.app.Fragment.getKoin(): T {
    val scope = getKoinScope()
    return scope.get<T>()
}

/**
 * Extension function to inject dependencies lazily in Fragments.
 */
inline fun <reified T : Any> androidx.fragment.app.Fragment.injectKoin(): Lazy<T> {
    return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = getKoinScope()
        scope.get<T>()
    }
}
