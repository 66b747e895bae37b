/*
 * Keeps the fragment's collected action flow running, ignoring every emitted value.
 */
package com.cyrelor.feifei.ui.main.home.home

class ActionObserver(private val fragment: HomeFragment) {
    suspend fun observe(): Nothing = fragment.collectedActionViewModel.collectActionFlow.collect {}
}
