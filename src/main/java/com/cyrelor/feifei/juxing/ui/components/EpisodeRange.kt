/*
 * Pairs a start and end episode number with a display label.
 */
package com.cyrelor.feifei.juxing.ui.components

data class EpisodeRange(
    val start: Int,
    val end: Int,
    val label: String
)
