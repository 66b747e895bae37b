/*
 * Collects collectActionFlow; the Nothing return type means it never returns normally.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

suspend inline fun MovieSeriesTabFragment.observeCollectActions(): Nothing =
    collectActionViewModel.collectActionFlow.collect {
    }
