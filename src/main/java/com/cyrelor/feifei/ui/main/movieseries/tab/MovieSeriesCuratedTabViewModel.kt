/*
 * Keeps the user's filter selection as a map from group key to a list of values. That map lives in
 * a MutableStateFlow and is mirrored as a JSON string in SavedStateHandle, so it comes back after
 * the process is recreated. The filter-config flow reshapes the repository result: it puts an
 * "all" option at the front of each filter-type group. On the first config load with no selection
 * anywhere, it also fills in default selections. The paged content flow watches the map and opens
 * a new repository paging query each time the map changes. updateFilters and resetFilters write
 * the flow first and then the saved handle.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.movie.FilterConfigOption
import com.cyrelor.repository.repo.movie.MovieSeriesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 电影剧集模块-精选 Tab 的 ViewModel
 * 负责从服务端获取筛选配置和分页内容
 *
 * 使用 Paging 3 支持无限滚动加载
 *
 * 注意：使用 SavedStateHandle 保存筛选条件，使其在进程被杀死后能够恢复
 */
class MovieSeriesCuratedTabViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    
    private val movieSeriesRepository: MovieSeriesRepository by inject()
    /**
     * This delegate must be declared before _filterParams. restoreFilterParams reads gson while
     * the object is being constructed, and property initializers run in declaration order.
     */
    private val gson: Gson by inject()
    
    companion object {
        private const val KEY_FILTER_PARAMS = "filterParams"
    }

    /**
     * 筛选条件（使用 SavedStateHandle 保存）
     * 从 SavedStateHandle 恢复，确保进程被杀死后能够恢复
     */
    private val _filterParams = MutableStateFlow<Map<String, List<String>>>(
        restoreFilterParams()
    )

    /**
     * 筛选配置列表
     */
    val filterConfigFlow = movieSeriesRepository.getFilterConfig()
        .map { result ->
            when (result) {
                is Result.Success -> {
                    // 为"筛选"类型的组添加"全部"选项
                    val processedData = result.data?.map { item ->
                        val items = item.items
                        // Only groups that are filter-type and have a non-null item list get the
                        // extra option. For example, items [A, B] become [全部/all, A, B]. All other
                        // groups pass through unchanged.
                        if (items != null && item.isFilterType) {
                            // 如果是"筛选"类型且有子选项，在列表开头插入"全部"选项
                            val allOption = FilterConfigOption("全部", "all")
                            item.copy(items = listOf(allOption) + items)
                        } else {
                            item
                        }
                    } ?: emptyList()
                    
                    // 检查 SavedStateHandle 中是否有保存的筛选条件
                    val savedFilterParams = savedStateHandle.get<String>(KEY_FILTER_PARAMS)
                    
                    // 根据配置设置默认选中项
                    // 如果 _filterParams 已经有值，或 SavedStateHandle 中有保存的值，则不需要设置默认值
                    if (_filterParams.value.isEmpty() && savedFilterParams.isNullOrEmpty()) {
                        // Defaults are seeded only when the in-memory map is empty and no saved
                        // string exists. After resetFilters, the saved value is Gson's JSON for an
                        // empty map. That string is not empty, so this block is skipped on later
                        // config emissions.
                        val defaultParams = mutableMapOf<String, List<String>>()
                        processedData.forEach { item ->
                            if (item.isFilterType) {
                                // "筛选"类型：默认选中"全部"（value="all"）
                                defaultParams[item.key] = listOf("all")
                            } else {
                                // 其他类型：默认选中第一个选项
                                val firstOption = item.items?.firstOrNull()
                                // A non-filter group with a null or empty item list gets no key,
                                // so it adds no entry to the request map.
                                if (firstOption != null) {
                                    defaultParams[item.key] = listOf(firstOption.value)
                                }
                            }
                        }
                        
                        // 如果有默认选中项，更新筛选条件
                        if (defaultParams.isNotEmpty()) {
                            // Assigning here restarts curatedMoviesFlow with the defaults, because
                            // flatMapLatest reacts to every new map.
                            _filterParams.value = defaultParams
                            // 保存默认值到 SavedStateHandle
                            saveFilterParams(defaultParams)
                        }
                    }
                    
                    // A null data payload becomes an empty list, so the UI always receives a
                    // non-null list on success.
                    Result.Success(processedData)
                }
                is Result.Error -> Result.Error(result.error)
                is Result.Loading -> Result.Loading(null)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Result.Loading(null)
        )

    /**
     * 分页数据流
     * 使用 Paging 3 和 cachedIn 在 ViewModel 旋转时保留数据
     * 当筛选条件变化时，自动创建新的分页流
     */
    val curatedMoviesFlow = _filterParams
        .flatMapLatest { filterParams ->
            movieSeriesRepository.getCuratedMovies(filterParams)
                .flow
        }
        .cachedIn(viewModelScope)

    /**
     * 从 SavedStateHandle 恢复筛选条件
     */
    private fun restoreFilterParams(): Map<String, List<String>> {
        val savedJson = savedStateHandle.get<String>(KEY_FILTER_PARAMS)
        // A missing or empty saved string starts the ViewModel with no filters.
        return if (savedJson.isNullOrEmpty()) {
            emptyMap()
        } else {
            try {
                gson.fromJson<Map<String, List<String>>>(
                    savedJson,
                    object : TypeToken<Map<String, List<String>>>() {}.type
                ) ?: emptyMap()
            } catch (e: Exception) {
                // Malformed JSON is treated the same as having no saved state.
                emptyMap()
            }
        }
    }
    
    /**
     * 保存筛选条件到 SavedStateHandle
     */
    private fun saveFilterParams(filterParams: Map<String, List<String>>) {
        // Serialization failures are swallowed. The state flow has already been updated, so the UI
        // and query still change even if the save fails.
        try {
            val jsonString = gson.toJson(filterParams)
            savedStateHandle.set(KEY_FILTER_PARAMS, jsonString)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取当前筛选条件
     */
    fun getCurrentFilterParams(): Map<String, List<String>> {
        // This returns the current snapshot, not a live view, so later updates are not reflected
        // in it.
        return _filterParams.value
    }

    /**
     * 重置筛选条件（清除所有筛选条件）
     */
    fun resetFilters() {
        // An empty map makes the next paging query run with no filter parameters.
        _filterParams.value = emptyMap()
        // 保存到 SavedStateHandle
        saveFilterParams(emptyMap())
    }

    /**
     * 更新筛选条件
     * 当筛选条件变化时，_filterParams 会更新，curatedMoviesFlow 会自动重新创建
     */
    fun updateFilters(filters: Map<String, List<String>>) {
        // This replaces the whole map rather than merging into it, so callers must pass every
        // group's selection. flatMapLatest cancels the previous paging flow.
        _filterParams.value = filters
        // 保存到 SavedStateHandle
        saveFilterParams(filters)
    }
}
