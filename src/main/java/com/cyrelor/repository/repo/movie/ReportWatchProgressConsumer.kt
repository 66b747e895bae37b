/*
 * Function object that takes any value, null included, and discards it.
 */
package com.cyrelor.repository.repo.movie

private object ReportWatchProgressConsumer : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
