/*
 * Runs the comment box on a movie detail screen through one state flow. The flow moves from Idle
 * to InputState when input opens, to Loading while a send runs, then to Success or Error based on
 * the repository result. Callers set repliedComment before sendComment to choose between a reply
 * and a new comment. Likes and deletions go straight to the repository and leave the state alone.
 * Every action runs in viewModelScope.
 */
package com.cyrelor.feifei.ui.movie.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.movie.comment.CommentRepository
import com.cyrelor.repository.repo.uidata.ICommentUi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentViewModel: ViewModel(), KoinComponent {


    private val commentRepository: CommentRepository by inject()
    private val userDataSource: CurrentUserDataSource by inject()

    var repliedComment: ICommentUi? = null
    /**
     * runBlocking holds the constructing thread until the user-id flow gives its first value. An
     * empty flow or a null value yields 0.
     */
    var currentUserId: Int = runBlocking{  userDataSource.getUserId().firstOrNull() ?: 0}

    private val _sendCommentState = MutableStateFlow<SendCommentState>(SendCommentState.Idle)
    val sendCommentFlow = _sendCommentState.asStateFlow()


    sealed interface SendCommentState {
        object Idle : SendCommentState

        object Success : SendCommentState

        object Loading : SendCommentState

        // Carries the comment being answered, or null for a top-level comment.
        data class InputState(val data: ICommentUi? = null): SendCommentState

        data class Error(val msg: String?): SendCommentState

    }


    /**
     * Loading, Success, Error and Idle all count as hidden.
     */
    fun isCommentInputVisible(): Boolean {

        return _sendCommentState.value is SendCommentState.InputState
    }

    fun showCommentInput(ui: ICommentUi? = null) {
        viewModelScope.launch {
            _sendCommentState.emit(SendCommentState.InputState(ui))
        }
    }



    /**
     * StateFlow drops equal values, so emitting Idle while already Idle notifies no collector.
     */
    fun resetCommentInput() {
        viewModelScope.launch {
            _sendCommentState.emit(SendCommentState.Idle)
        }
    }


    fun sendComment(movieId: Int, content: String) {
        viewModelScope.launch {
            _sendCommentState.emit(SendCommentState.Loading)

            // A non-null repliedComment sends a reply and ignores movieId. Otherwise a new comment
            // is posted on movieId.
            val result = repliedComment?.let {
                commentRepository.sendReply(it, content)
            } ?: commentRepository.sendComment(movieId, content)

            when(result) {
                is Result.Success -> {
                    _sendCommentState.emit(SendCommentState.Success)
                }

                is Result.Loading -> {
                    _sendCommentState.emit(SendCommentState.Loading)
                }
                is Result.Error -> {
                    _sendCommentState.emit(SendCommentState.Error(result.error.errorMessage))
                }
            }
        }
    }

    /**
     * The outcome never reaches sendCommentFlow.
     */
    fun toggleLike(comment: ICommentUi) {
        viewModelScope.launch {
            commentRepository.likeOrDislikeComment(comment)
        }
    }

    fun deleteComment(comment: ICommentUi) {
        viewModelScope.launch {
            commentRepository.deleteComment(comment)
        }
    }



}
