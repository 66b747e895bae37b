/*
 * Serves one collection's paged video list and its total count to the UI. Reading the pager
 * property builds a fresh Pager from the repository, handing it a callback that copies the
 * reported total into an observable state flow.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.repo.shortvideo.ShortVideoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 合集页：合集视频的 Pager 与合集总数。
 */
class ShortVideoCollectionViewModel(
    private val collectionId: Int,
) : ViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily on first use, so Koin must be started before the pager is first
     * read.
     */
    private val shortVideoRepository: ShortVideoRepository by inject()

    /** 合集总数；由分页请求回传，尚未取到时为 null。 */
    private val _collectionTotal = MutableStateFlow<Int?>(null)
    /**
     * Read-only view: only this class can change the value.
     */
    val collectionTotal: StateFlow<Int?> = _collectionTotal

    /**
     * 每次访问都新建当前合集的 Pager，取到的总数写入 collectionTotal。
     */
    val collectionHejiVideos: Pager<Int, ShortVideoListItem>
        get() = shortVideoRepository.getCollectionHejiVideosWithTotal(
            collectionId,
            { total ->
                viewModelScope.launch {
                    // The write runs in viewModelScope, so it is skipped once the ViewModel is
                    // cleared; setting an equal total again emits nothing new.
                    _collectionTotal.value = total
                }
            },
        )
}
