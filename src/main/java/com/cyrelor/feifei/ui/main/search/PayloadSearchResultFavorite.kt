/*
 * Holds only a favorite flag, and equal flags compare equal as data.
 */
package com.cyrelor.feifei.ui.main.search

data class PayloadSearchResultFavorite(
    val isFavorite: Boolean
)
