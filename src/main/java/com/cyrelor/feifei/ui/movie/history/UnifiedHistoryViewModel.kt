/*
 * Builds one watch-history list for a screen from two sources and lets the user delete selected
 * entries from it. Movie records come from the injected MovieRepository, and short-drama progress
 * comes from JuXingRepository's server history. loadHistory runs both loaders on the IO
 * dispatcher. It then publishes the drama items followed by the movie items, together with a
 * loading flag and an error message, through LiveData. deleteByIds matches checkedIds against the
 * current list, deletes movies through the repository and dramas from the local JuXing database,
 * then clears the selection and reloads.
 */
package com.cyrelor.feifei.ui.movie.history

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrelor.feifei.juxing.database.JuXingDatabase
import com.cyrelor.feifei.juxing.repository.JuXingRepository
import com.cyrelor.repository.repo.movie.MovieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 统一的历史记录ViewModel
 * 合并影视和短剧的历史记录
 */
class UnifiedHistoryViewModel(
    application: Application
) : AndroidViewModel(application), KoinComponent {
    
    /**
     * Resolved through Koin on first access, so a missing binding only fails when a loader or
     * delete first uses it.
     */
    private val movieRepository: MovieRepository by inject()
    /**
     * The application context is handed to JuXingRepository.getInstance and
     * JuXingDatabase.getDatabase, so neither is tied to an Activity's lifetime.
     */
    private val context: Context = application.applicationContext
    
    /**
     * Stays null until the first load finishes, and deleteByIds then has nothing to match against.
     */
    private val _historyItems = MutableLiveData<List<HistoryItem>>()
    val historyItems: LiveData<List<HistoryItem>> = _historyItems
    
    /**
     * Set to true when loadHistory starts and back to false once the list is set or an exception
     * is caught.
     */
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    
    /**
     * Reset to null at the start of every load, and it may stay null even after a failure because
     * an exception's message can be null.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    /**
     * Selection keys take the form "movie_<movie id>" or "drama_<episode id>", which is the format
     * deleteByIds rebuilds, and keys in any other form never match. The set is not observable and
     * keeps its entries across reloads until a successful delete clears it.
     */
    val checkedIds = mutableSetOf<String>()
    
    /**
     * 加载历史记录
     */
    fun loadHistory() {
        Log.d("UnifiedHistoryViewModel", "═══════════════════════════════════════")
        Log.d("UnifiedHistoryViewModel", "🔄 开始加载历史记录")
        Log.d("UnifiedHistoryViewModel", "═══════════════════════════════════════")
        
        // LiveData.setValue must run on the main thread, so loadHistory has to be called from
        // there.
        _isLoading.value = true
        _error.value = null
        
        // viewModelScope runs on the main dispatcher, which makes the value assignments below
        // legal, and it cancels the load when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                Log.d("UnifiedHistoryViewModel", "📡 开始并行加载影视和短剧历史")
                
                // The two loads run one after the other. Each returns an empty list on its own
                // failure, so if the movie load fails and three dramas load, the screen still
                // shows those three.
                val movieHistory = loadMovieHistory()
                val dramaHistory = loadDramaHistory()
                
                Log.d("UnifiedHistoryViewModel", "═══════════════════════════════════════")
                Log.d("UnifiedHistoryViewModel", "📊 加载结果: 影视=${movieHistory.size}个, 短剧=${dramaHistory.size}个")
                Log.d("UnifiedHistoryViewModel", "═══════════════════════════════════════")
                
                // 短剧在前，影视在后
                val mergedHistory: List<HistoryItem> = dramaHistory + movieHistory
                
                Log.d("UnifiedHistoryViewModel", "🔗 合并后总数: ${mergedHistory.size}个")
                _historyItems.value = mergedHistory
                _isLoading.value = false
                
                Log.d("UnifiedHistoryViewModel", "✅ 最终历史记录: ${mergedHistory.size}个")
                mergedHistory.forEachIndexed { index, item ->
                    when (item) {
                        is HistoryItem.Movie -> {
                            Log.d("UnifiedHistoryViewModel", "  [$index] 影视: ${item.record.movie.name}")
                        }
                        is HistoryItem.Drama -> {
                            Log.d("UnifiedHistoryViewModel", "  [$index] 短剧: ${item.dramaTitle}")
                        }
                    }
                }
                
            } catch (e: Exception) {
                // Only exceptions raised outside the two loaders reach this branch.
                _error.value = e.message
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 加载影视历史
     */
    private suspend fun loadMovieHistory(): List<HistoryItem.Movie> = withContext(Dispatchers.IO) {
        Log.d("UnifiedHistoryViewModel", "─────────────────────────────────────")
        Log.d("UnifiedHistoryViewModel", "🎬 开始加载影视历史")
        Log.d("UnifiedHistoryViewModel", "📡 调用 movieRepository.getWatchHistories()")
        
        try {
            val flow = movieRepository.getWatchHistories()
            // first() takes the current emission and stops collecting, so later database changes
            // appear only on the next loadHistory call.
            val watchHistories = flow.first()
            
            Log.d("UnifiedHistoryViewModel", "✅ 影视历史加载成功: ${watchHistories.size}个")
            if (watchHistories.isEmpty()) {
                Log.d("UnifiedHistoryViewModel", "⚠️  影视历史为空（可能用户没有观看过影视）")
            } else {
                watchHistories.forEachIndexed { index, item ->
                    Log.d("UnifiedHistoryViewModel", "  🎬 [$index] ${item.movie.name} - 第${item.section}集 (进度: ${item.calculateProgress() * 100}%)")
                }
            }
            
            watchHistories.map { record ->
                HistoryItem.Movie(record)
            }
        } catch (e: Exception) {
            // A movie-load failure is printed and becomes an empty section rather than an error
            // message.
            e.printStackTrace()
            emptyList()
        }
    }
    
    /**
     * 加载短剧历史
     */
    private suspend fun loadDramaHistory(): List<HistoryItem.Drama> = withContext(Dispatchers.IO) {
        Log.d("UnifiedHistoryViewModel", "─────────────────────────────────────")
        Log.d("UnifiedHistoryViewModel", "📺 开始加载短剧历史")
        Log.d("UnifiedHistoryViewModel", "📡 从服务器API获取观看历史")
        
        try {
            val juxingRepository = JuXingRepository.getInstance(context)
            // Only the first page of up to 100 entries is requested, so any older history is not
            // shown.
            val result = juxingRepository.getWatchHistory(page = 1, pageSize = 100)
            
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                val serverHistory = result.getOrThrow()
                Log.d("UnifiedHistoryViewModel", "✅ 从服务器获取到 ${serverHistory.size} 条观看历史")
                
                if (serverHistory.isEmpty()) {
                    Log.d("UnifiedHistoryViewModel", "⚠️  短剧观看历史为空（用户未观看过短剧或服务器未保存进度）")
                } else {
                    serverHistory.forEachIndexed { index, item ->
                        Log.d("UnifiedHistoryViewModel", "  📺 [$index] ${item.dramaTitle} - 第${item.episodeNumber}集 (${item.percentage}%)")
                    }
                }
                
                // 转换为 HistoryItem.Drama
                serverHistory.map { item ->
                    HistoryItem.Drama(
                        dramaId = item.dramaId,
                        episodeId = item.episodeId,
                        dramaTitle = item.dramaTitle,
                        dramaCover = item.dramaCover,
                        episodeNumber = item.episodeNumber,
                        totalEpisodes = item.totalEpisodes,
                        position = item.position,
                        duration = item.duration,
                        percentage = item.percentage,
                        updatedAt = item.updatedAt
                    )
                }.also { list ->
                    Log.d("UnifiedHistoryViewModel", "─────────────────────────────────────")
                    Log.d("UnifiedHistoryViewModel", "✅ 短剧历史加载完成: ${list.size}个")
                    Log.d("UnifiedHistoryViewModel", "─────────────────────────────────────")
                }
            } else {
                // A failed Result becomes an empty list without being logged or reported through
                // error.
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
    
    /**
     * 删除选中的历史记录
     */
    fun deleteByIds() {
        // With nothing selected, no coroutine starts and no reload happens.
        if (checkedIds.isEmpty()) return
        
        viewModelScope.launch {
            val movieIds = mutableSetOf<Int>()
            val dramaEpisodeIds = mutableSetOf<String>()
            
            try {
                // 分类要删除的ID
                _historyItems.value?.forEach { item ->
                    val itemId = when (item) {
                        is HistoryItem.Movie -> "movie_${item.record.movie.id}"
                        is HistoryItem.Drama -> "drama_${item.episodeId}"
                    }
                    
                    // If checkedIds holds "movie_12" and "drama_ab", a Movie with id 12 goes into
                    // movieIds and a Drama with episode "ab" goes into dramaEpisodeIds. Because
                    // both are sets, repeated items collapse to one.
                    if (checkedIds.contains(itemId)) {
                        when (item) {
                            is HistoryItem.Movie -> movieIds.add(item.record.movie.id)
                            is HistoryItem.Drama -> dramaEpisodeIds.add(item.episodeId)
                        }
                    }
                }
                
                // 删除影视历史
                if (movieIds.isNotEmpty()) {
                    // Movies are deleted first, so if this throws, the drama deletion, the clear
                    // and the reload are all skipped and the selection stays.
                    movieRepository.deleteWatchProgressByMovieIds(movieIds)
                    Log.d("UnifiedHistoryViewModel", "🗑️ 删除影视历史: ${movieIds.size}个")
                }
                
                // 删除短剧历史
                if (dramaEpisodeIds.isNotEmpty()) {
                    // Drama progress is deleted by episode id from the playback-progress table in
                    // the local database.
                    val playbackProgressDao = JuXingDatabase.getDatabase(context).playbackProgressDao()
                    playbackProgressDao.deleteByEpisodeIds(dramaEpisodeIds.toList())
                    Log.d("UnifiedHistoryViewModel", "🗑️ 删除短剧历史: ${dramaEpisodeIds.size}个")
                }
                
                // The selection is cleared before reloading, so the new list starts with nothing
                // checked.
                checkedIds.clear()
                // This starts a separate load coroutine that sets isLoading and replaces the list.
                loadHistory()
            } catch (e: Exception) {
                // isLoading is left alone because deleting never sets it.
                _error.value = e.message
            }
        }
    }
}
