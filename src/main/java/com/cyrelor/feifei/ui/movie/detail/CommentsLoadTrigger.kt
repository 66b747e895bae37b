/*
 * Joins two integers into a Pair, keeping the argument order.
 */
package com.cyrelor.feifei.ui.movie.detail

internal object CommentsLoadTrigger : suspend (Int, Int) -> Pair<Int, Int> {

    override suspend fun invoke(p1: Int, p2: Int): Pair<Int, Int> {
        return Pair(p1, p2)
    }
}
