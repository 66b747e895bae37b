/*
 * Shows the search fragment's empty view on each load-state emission whenever the unified result
 * adapter holds no items.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.paging.CombinedLoadStates
import com.cyrelor.feifei.utils.show
import kotlinx.coroutines.flow.FlowCollector

/**
 * 空视图可见性收集器
 * 用于根据搜索结果适配器的项目数量来显示或隐藏空视图
 */
internal class EmptyViewVisibilityCollector(
    private val fragment: SearchFragment
) : FlowCollector<CombinedLoadStates> {
    /**
     * The emitted states themselves are not read; only the adapter's current item count decides.
     */
    override suspend fun emit(value: CombinedLoadStates) {
        fragment.binding.emptyView.root.show(fragment.unifiedSearchResultAdapter.itemCount <= 0) // 显示空视图
    }
}
