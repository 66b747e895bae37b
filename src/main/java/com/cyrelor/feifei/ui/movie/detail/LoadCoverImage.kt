/*
 * Loads a cover URL into the video player's cover image with Coil's shared image loader.
 */
package com.cyrelor.feifei.ui.movie.detail

import coil.Coil
import coil.request.ImageRequest

/**
 * 加载封面图片
 */
internal fun MoviePlayActivity.loadCoverImage(cover: String) {

    with(videoPlayer.coverImage) {

        // The request is enqueued asynchronously, so this returns before the image appears.
        Coil.imageLoader(context)
            .enqueue(
                ImageRequest.Builder(context)
                    .data(cover)
                    .target(this)
                    .build()
            )
    }
}
