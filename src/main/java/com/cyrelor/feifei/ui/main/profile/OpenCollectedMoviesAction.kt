/*
 * When invoked, starts CollectedMovieActivity with an explicit intent; requireContext throws if
 * the fragment is not attached.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Intent
import com.cyrelor.feifei.ui.movie.collect.CollectedMovieActivity

/** 打开收藏影片列表 */
internal class OpenCollectedMoviesAction(private val fragment: ProfileFragment) {

    operator fun invoke() {
        val context = fragment.requireContext()
        val i = Intent(context, CollectedMovieActivity::class.java)
        context.startActivity(i)
    }
}
