/*
 * Holds the vertically scrolling short-drama feed: a list of ShortVideo items built from the
 * JuXing repository's random dramas, plus loading, login-needed and current-index flags, all
 * exposed as LiveData. The init block watches the privacy and token flows, and it either starts an
 * initial load or raises the login flag. The UI reports each scroll position through
 * updateCurrentIndex, which appends another batch near the end of the list or after a failed page.
 * Initial and page loads share loadDramasData, where initialLoadVersion discards results of loads
 * superseded by a newer initial load. Like, favorite and comment edits replace one element and
 * republish the whole list.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrelor.feifei.juxing.model.RandomShortDrama
import com.cyrelor.feifei.juxing.repository.JuXingRepository
import com.cyrelor.repository.datasource.AppDataSource
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideo
import com.cyrelor.repository.repo.user.UserRepository
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * ShortDramaViewModel - 短剧滚动页面数据管理
 */
class ShortDramaViewModel : ViewModel(), KoinComponent {
    // 获取短剧API仓库
    private val juxingRepository by lazy { JuXingRepository.getInstance() }

    // 短剧列表
    private val _shortDramas = MutableLiveData<List<ShortVideo>>()
    /**
     * Every change publishes a new list object rather than mutating the old one, so observers
     * always receive a fresh value.
     */
    val shortDramas: LiveData<List<ShortVideo>> = _shortDramas

    // 是否正在加载
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // 是否需要登录
    private val _needLogin = MutableLiveData<Boolean>()
    val needLogin: LiveData<Boolean> = _needLogin

    // 是否正在加载更多数据
    private val _isLoadingMore = MutableLiveData<Boolean>()
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    // 当前滚动索引
    private val _currentIndex = MutableLiveData<Int>()
    val currentIndex: LiveData<Int> = _currentIndex

    // 分页配置
    private val paginationThreshold = 3
    /**
     * This plain field is what the code checks to stop overlapping page loads, while
     * _isLoadingMore is for observers. It is set in loadMoreShortDramas before the launch and
     * cleared in loadDramasData's finally block or by loadShortDramas.
     */
    private var isLoadingMoreData = false
    /**
     * When true, checkAndTriggerPagination retries at any position, however far from the end.
     * Empty or failed page loads set it; any non-empty load and loadShortDramas clear it.
     */
    private var lastLoadFailed = false
    // Raised by each initial load; a load whose captured value no longer matches writes nothing.
    private var initialLoadVersion = 0

    private val userRepository: UserRepository by inject()
    private val appDataSource: AppDataSource by inject()
    /**
     * Ids already reported by recordPlayPosition, so each video is counted once per ViewModel
     * unless its report fails.
     */
    private val recordedVidSet = HashSet<Int>()

    init {
        // 监听隐私协议状态和登录令牌变化，自动重新加载短剧列表
        viewModelScope.launch {
            // combine emits once both flows have emitted, then on each change to either, and
            // distinctUntilChanged drops repeats of the same pair. collectLatest cancels the
            // previous block on a new pair, but loadShortDramas launches its own coroutine, so an
            // older load keeps running and is superseded only through initialLoadVersion.
            combine(
                appDataSource.privacyShowed(),
                userRepository.getToken()
            ) { privacyShowed, token ->
                privacyShowed to token
            }.distinctUntilChanged()
                .collectLatest {
                    val privacyShowed = it.first
                    val token = it.second

                    LOG.d("ShortDramaViewModel", "initial changed  privacy showed $privacyShowed, token $token")

                    // A null or false privacy value does nothing, and this block only ever sets
                    // needLogin to true, never back to false.
                    if (privacyShowed == true) {
                        if (token.isNullOrEmpty()) {
                            _needLogin.value = true
                        } else {
                            loadShortDramas()
                        }
                    }
                }
        }
    }

    /**
     * 检查滚动位置并在需要时触发分页加载
     */
    private fun checkAndTriggerPagination(position: Int) {
        val dramas = _shortDramas.value
        if (dramas.isNullOrEmpty()) {
            Log.d("ShortDramaViewModel", "数据为空，跳过分页检查")
            return
        }

        val totalCount = dramas.size
        Log.d("ShortDramaViewModel", "📊 分页检查: position=$position, total=$totalCount, isLoading=$isLoadingMoreData, lastFailed=$lastLoadFailed")

        if (isLoadingMoreData) {
            Log.d("ShortDramaViewModel", "跳过分页: isLoading=$isLoadingMoreData")
            return
        }

        // Example: with 10 items, position 6 leaves 3 remaining, which equals the threshold of 3
        // and triggers a load. Position 5 leaves 4 and does not, unless lastLoadFailed is set.
        val remainingItems = totalCount - 1 - position
        Log.d("ShortDramaViewModel", "📏 距离末尾: $remainingItems, 触发阈值: $paginationThreshold")

        // 正常分页触发 或 重试失败的加载
        if (remainingItems <= paginationThreshold || lastLoadFailed) {
            if (lastLoadFailed) {
                Log.d("ShortDramaViewModel", "🔄 重试上次失败的加载")
            } else {
                Log.d("ShortDramaViewModel", "🚀 自动触发分页加载: 距离末尾${remainingItems}个位置")
            }
            loadMoreShortDramas()
        }
    }

    /**
     * 统一的剧星加载方法，支持初始加载和分页加载
     * @param isInitialLoad true=初始加载，false=分页加载
     */
    private fun loadDramasData(isInitialLoad: Boolean) {
        // An initial load bumps the counter and owns the new value. A page load captures the
        // current value without bumping it, so a later initial load also invalidates any page load
        // still running.
        val version = if (isInitialLoad) ++initialLoadVersion else initialLoadVersion
        viewModelScope.launch {
            try {
                // 设置对应的加载状态
                if (isInitialLoad) {
                    _loading.value = true
                } else {
                    _isLoadingMore.value = true
                }

                Log.d("ShortDramaViewModel", "从剧星仓库加载短剧数据")
                val result = juxingRepository.getRandomDramas()
                // Checked after the suspending call. If another initial load started meanwhile,
                // this result is dropped, so an older response cannot overwrite the new list or
                // append to it.
                if (version != initialLoadVersion) return@launch

                // An empty initial result clears the list. An empty page keeps the list and marks
                // a failure, so the next scroll event retries.
                result.onSuccess { dramas ->
                    if (dramas.isEmpty()) {
                        Log.w("ShortDramaViewModel", "剧星API返回空的短剧列表")
                        if (isInitialLoad) {
                            _shortDramas.value = emptyList()
                        }

                        // 只有分页加载失败才设置重试标记
                        if (!isInitialLoad) {
                            lastLoadFailed = true
                            Log.d("ShortDramaViewModel", "⚠️ 分页加载返回空数据，标记为失败")
                        }
                    } else {
                        val newVideos = processDramasToVideos(dramas)

                        if (isInitialLoad) {
                            // 初始加载：直接设置数据
                            _shortDramas.value = newVideos
                        } else {
                            // 分页加载：合并数据
                            val currentList = _shortDramas.value ?: emptyList()
                            // New items are appended after existing ones, so positions already
                            // shown keep their indexes.
                            _shortDramas.value = currentList + newVideos
                        }

                        // 成功 → 重置失败标记
                        lastLoadFailed = false
                        Log.d("ShortDramaViewModel", "✅ 加载成功，清除失败标记")
                    }
                }.onFailure { error ->
                    Log.w("ShortDramaViewModel", "❌ 加载失败: ${error.message}")

                    // 检查是否为未登录状态
                    if (error.message == "NEED_LOGIN") {
                        Log.w("ShortDramaViewModel", "🔐 未登录，触发登录跳转")
                        // The error is matched by exact message text. The login flag is raised for
                        // both initial and page loads, on top of the usual failure handling below.
                        _needLogin.value = true
                    }

                    if (isInitialLoad) {
                        _shortDramas.value = emptyList()
                    } else {
                        lastLoadFailed = true
                        Log.d("ShortDramaViewModel", "⚠️ 分页加载失败，标记允许重试")
                    }
                }
            } catch (e: Exception) {
                Log.w("ShortDramaViewModel", "❌ 加载数据异常: ${e.message}")
                // The version check is repeated here because the exception may come from
                // getRandomDramas itself, before the check that follows it runs.
                if (version != initialLoadVersion) return@launch
                if (isInitialLoad) {
                    _shortDramas.value = emptyList()
                } else {
                    lastLoadFailed = true
                    Log.d("ShortDramaViewModel", "⚠️ 分页加载异常，标记允许重试")
                }
            } finally {
                // 重置加载状态
                if (isInitialLoad) {
                    // Only the newest initial load clears the spinner; a superseded load leaves it
                    // on for the load that replaced it.
                    if (version == initialLoadVersion) _loading.value = false
                } else {
                    _isLoadingMore.value = false
                    // Page flags are cleared even when the result was discarded, so paging can
                    // start again.
                    isLoadingMoreData = false
                    Log.d("ShortDramaViewModel", "✅ 重置加载中标记")
                }
            }
        }
    }

    /**
     * 加载更多短剧视频
     */
    private fun loadMoreShortDramas() {
        // The flag is set synchronously before the launch, so a second scroll event arriving
        // before the coroutine runs is rejected.
        if (isLoadingMoreData) {
            Log.d("ShortDramaViewModel", "跳过加载更多: isLoadingMore=$isLoadingMoreData")
            return
        }

        isLoadingMoreData = true
        loadDramasData(isInitialLoad = false)
    }

    /**
     * 将RandomShortDrama列表转换为ShortVideo列表
     */
    private fun processDramasToVideos(dramas: List<RandomShortDrama>): List<ShortVideo> {
        // The mapping is field by field and keeps the repository's order.
        return dramas.map { drama ->
            ShortVideo(
                id = drama.id,
                appId = drama.tcplayerAppId,
                fileId = drama.tcplayerFileId,
                psign = drama.tcplayerSign,
                episodeId = drama.jxEpisodeId,
                dramaId = drama.jxDramaId,
                dramaTitle = drama.title,
                description = drama.description,
                commentCount = drama.commentCount,
                likeCount = drama.likeCount,
                favoriteCount = drama.favoriteCount,
                isLiked = drama.isLiked,
                isFavorited = drama.isFavorited,
                registerNumber = drama.wxRegistrationNumber
            )
        }
    }

    /**
     * 加载短剧视频列表
     */
    fun loadShortDramas() {
        Log.d("ShortDramaViewModel", "loadShortDramas() 被调用 - 重置分页状态")

        // 重置分页状态
        isLoadingMoreData = false
        // Clearing both lets paging start over against the list that the new initial load will
        // publish.
        lastLoadFailed = false

        // 重置当前索引到第一个
        _currentIndex.value = 0

        // loadDramasData returns right after launching; the list arrives later through
        // shortDramas.
        loadDramasData(isInitialLoad = true)
    }

    /**
     * 更新滚动索引
     */
    fun updateCurrentIndex(index: Int) {
        Log.d("ShortDramaViewModel", "📱 更新滚动索引: ${_currentIndex.value} -> $index")
        _currentIndex.value = index
        // Pagination is checked on every index update, including repeats of the same index.
        checkAndTriggerPagination(index)
    }

    fun recordPlayPosition() {
        val currentItem = getCurrentItem()
        // The id goes into the set before the request, so repeated calls during the request don't
        // report twice. It is removed on failure so a later call can retry.
        if (currentItem != null && !recordedVidSet.contains(currentItem.id)) {
            val vid = currentItem.id
            recordedVidSet.add(vid)
            viewModelScope.launch {
                val result = JuXingRepository.getInstance().incrementPlayCount(vid)
                // 失败时移除记录，允许下次重新上报
                if (result.isFailure) {
                    recordedVidSet.remove(vid)
                }
            }
        }
    }

    fun updateLikeStatus(position: Int, likeCount: Long, isLiked: Boolean) {
        val currentList = _shortDramas.value ?: return
        val item = currentList.getOrNull(position) ?: return
        // Position refers to the current list; a missing list or an out-of-range position leaves
        // state unchanged.
        updateNewItem(item.copy(likeCount = likeCount, isLiked = isLiked), position)
    }

    fun updateFavoriteStatus(position: Int, favoriteCount: Long, isFavorited: Boolean) {
        val currentList = _shortDramas.value ?: return
        val item = currentList.getOrNull(position) ?: return
        updateNewItem(item.copy(favoriteCount = favoriteCount, isFavorited = isFavorited), position)
    }

    fun updateCommentCount(position: Int) {
        val currentList = _shortDramas.value ?: return
        val item = currentList.getOrNull(position) ?: return
        // The count is raised by one locally rather than read back from the server.
        updateNewItem(item.copy(commentCount = item.commentCount + 1), position)
    }

    private fun updateNewItem(newItem: ShortVideo, position: Int) {
        val currentList = _shortDramas.value ?: return
        val newList = currentList.toMutableList()
        // Removing then inserting at the same index replaces one element. All three callers check
        // the position with getOrNull first, so removeAt stays in range.
        newList.removeAt(position)
        newList.add(position, newItem)
        _shortDramas.value = newList
    }

    fun getCurrentItem(): ShortVideo? {
        val currentList = getCurrentVideoList()
        // Before any index has been set, 0 is used, so the first item counts as current.
        val index = _currentIndex.value ?: 0
        return currentList.getOrNull(index)
    }

    fun getCurrentVideoList(): List<ShortVideo> {
        val currentList = _shortDramas.value ?: return emptyList()
        return currentList
    }
}
