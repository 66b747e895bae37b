/*
 * Holds the state of an avatar-picking screen, covering the current avatar, the avatars on offer,
 * the user's selection and whether saving is allowed. The current avatar comes from the user data
 * source and the list from the user repository. Each list that loads successfully is published,
 * and the current avatar is preselected when the list contains it. The selection changes only
 * through selectAvatar and the load step, and saveAvatar sends it to the repository.
 */
package com.cyrelor.feifei.ui.userprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.BusinessException
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangeAvatarViewModel : ViewModel(), KoinComponent {
    private val userRepository: UserRepository by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * Null until the data source first emits; the upstream stays active for 5 seconds after the
     * last collector leaves.
     */
    val currentAvatarFlow = currentUserDataSource.getUserAvatar()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _avatarListFlow = MutableStateFlow<List<String>>(emptyList())
    val avatarListFlow = _avatarListFlow.asStateFlow()

    private val _selectedAvatarFlow = MutableStateFlow<String?>(null)
    val selectedAvatarFlow = _selectedAvatarFlow.asStateFlow()

    /**
     * Example: selected b.png and current a.png gives true; picking a.png again, or having no
     * selection, gives false.
     */
    val saveButtonEnabledFlow = combine(
        selectedAvatarFlow,
        currentAvatarFlow
    ) { selected, current ->
        selected != null && selected != current
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Publishes the loaded avatar list and preselects the current avatar when it is among them
    val headIconListLoadState = userRepository.headIconList
        .onEach { result ->
            if (result is Result.Success) {
                // Runs only while headIconListLoadState is being collected, since this work sits
                // upstream of stateIn; null success data becomes an empty list.
                val list = result.data ?: emptyList()
                _avatarListFlow.value = list
                // Reads the current avatar at the moment the list arrives, so nothing is
                // preselected if it is still null then.
                currentAvatarFlow.value?.let { currentAvatar ->
                    if (list.contains(currentAvatar)) {
                        _selectedAvatarFlow.value = currentAvatar
                    }
                }
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            Result.Loading(null)
        )


    /**
     * Any string is accepted; it is not checked against avatarListFlow.
     */
    fun selectAvatar(avatarUrl: String) {
        _selectedAvatarFlow.value = avatarUrl
    }

    /**
     * With no selection, returns an error with code -100 and never calls the repository.
     */
    suspend fun saveAvatar(): Result<Any> {
        return _selectedAvatarFlow.value?.let {
            userRepository.changeHeadicon(it)
        } ?: return Result.Error(BusinessException(-100, "未选择头像"))
    }
}
