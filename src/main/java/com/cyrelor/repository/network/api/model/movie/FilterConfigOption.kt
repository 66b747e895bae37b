/*
 * One selectable option: the label to show and its value.
 */
package com.cyrelor.repository.network.api.model.movie

data class FilterConfigOption(
    val label: String,
    val value: String,
)
