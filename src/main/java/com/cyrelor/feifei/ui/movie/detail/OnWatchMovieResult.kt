/*
 * Applies a watch-movie result to the current player. When a success carries data, it stores the
 * total section count, turns on start-after-prepare, and sets playability, the title and the start
 * position from the saved progress. It then passes the play data to the player. Loading, error and
 * null results change nothing, and so does a success whose data is null.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.WatchMovieResponse
import com.cyrelor.utils.LOG

internal suspend fun MoviePlayActivity.onWatchMovieResult(response: Result<WatchMovieResponse>?) {
        when (response) {
            is Result.Success -> {
                // 加载成功，更新视频
                response.data?.let { watchMovieResponse ->
                    // 设置总集数
                    viewModel.totalSection = watchMovieResponse.movieInfo.totalSectionCount

                    // The title built below reads as the movie name followed by 第5集 when the
                    // section is 5.
                    currentPlayer().setStartAfterPrepared(true)
                    // 设置是否可以播放
                    currentPlayer().canPlay = watchMovieResponse.movieInfo.canPlay()

                    // 设置标题
                    currentPlayer().setTitle("${watchMovieResponse.movieInfo.name} 第${watchMovieResponse.section}集")
                    // 使用后端返回的观看进度作为初始播放位置
                    currentPlayer().setSeekOnStart(watchMovieResponse.watchProgress?.videoPosition ?: 0)
                    // If the play data is null, the settings above still apply, but the player
                    // gets no source and only an error is logged.
                    watchMovieResponse.playData?.let {
                        LOG.w(
                            "MoviePlayActivity", "setup video ${watchMovieResponse.movieInfo.id} section=${watchMovieResponse.section} quality=${it.currentQuality} url=${it.playUrl} "
                        )
                        // 更新播放数据
                        currentPlayer().updatePlayData(it)
                    } ?: run {
                        LOG.e("MoviePlayActivity", "播放数据为空")
                    }
                }
            }

            is Result.Loading -> {
            }

            is Result.Error, null -> {
            }
        }
    }
