/*
 * Runs collect and uncollect requests for a movie and exposes the latest result as a StateFlow.
 * Each call to collect or uncollect replaces the parameter state. flatMapLatest then cancels any
 * request still running for the old params and starts MovieRepository.collectMovie for the new
 * ones.
 */
package com.cyrelor.feifei.ui.movie

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.MovieRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CollectActionViewModel : ViewModel(), KoinComponent {
    private val movieRepository: MovieRepository by inject()

    private val _collectParamState = MutableStateFlow<CollectParams?>(null)
    private var requestSeq = 0L
    /**
     * The flow starts as Result.Success(null). If no collector remains for 5 seconds, upstream
     * stops, and a new subscriber makes it collect collectMovie again for the current params.
     */
    val collectActionFlow = _collectParamState.flatMapLatest { param ->
            if (param == null) {
                // Null means no request has been made yet, and it is reported as a success with no
                // data.
                flowOf(Result.Success(null))
            } else {
                movieRepository.collectMovie(param.movieId, param.collect)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Success(null))

    /**
     * 收藏影视
     */
    fun collect(movieId: Int, position: Int = 0) {
        Log.d("CollectActionViewModel", "收藏影视: movieId=$movieId, position=$position")
        // StateFlow drops equal values, so each call carries a new sequence number to start a
        // new request.
        _collectParamState.value = CollectParams(movieId, true, position, ++requestSeq)
    }

    /**
     * 取消收藏影视
     */
    fun uncollect(movieId: Int, position: Int = 0) {
        Log.d("CollectActionViewModel", "取消收藏影视: movieId=$movieId, position=$position")
        // Example: uncollect(7) after collect(7) sets params (7, false, 0, 2), which replace (7,
        // true, 0, 1) and cancel that request if it is still running.
        _collectParamState.value = CollectParams(movieId, false, position, ++requestSeq)
    }

    /**
     * 获取当前收藏参数
     */
    fun getCollectParams() = _collectParamState.value

    /**
     * adapterPosition is never sent to the repository and is only returned through
     * getCollectParams. requestSeq defaults to 0, but collect and uncollect always pass a fresh
     * value.
     */
    data class CollectParams(
        val movieId: Int,
        val collect: Boolean,
        val adapterPosition: Int,
        val requestSeq: Long = 0L
    )
}
