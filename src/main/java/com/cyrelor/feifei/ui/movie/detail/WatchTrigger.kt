/*
 * Pairs a movie id with a page number, the shape that emitCommentPages destructures.
 */
package com.cyrelor.feifei.ui.movie.detail

suspend fun watchTrigger(movieId: Int, page: Int): Pair<Int, Int> = (movieId to page)
