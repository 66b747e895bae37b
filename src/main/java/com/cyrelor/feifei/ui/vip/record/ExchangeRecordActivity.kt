/*
 * Shows exchange records as a paged, padded list under a top bar whose back button closes the
 * screen, with an empty-state view. onCreate builds the binding and calls initView, which creates
 * the adapter, before any coroutine reads it. While the screen is at least STARTED, one coroutine
 * hands each PagingData from the view model to the adapter. A second one watches the adapter's
 * load states and updates the empty view once appending has reached its end.
 */
package com.cyrelor.feifei.ui.vip.record

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityExchangeRecordBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.show
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 兑换记录
 */
class ExchangeRecordActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, so reading it any earlier throws.
     */
    lateinit var binding: ActivityExchangeRecordBinding
    lateinit var adapter: OrderPagingAdapter
    val viewModel : ExchangeRecordViewModel by viewModels()

    private fun initView() {
        binding.topBar.apply {
            setTitle(R.string.text_exchange_record)
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        adapter = OrderPagingAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first row gets a top offset, and every row gets a 10dp bottom offset,
                // so the list starts 10dp down and rows sit 10dp apart rather than 20dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = this@ExchangeRecordActivity.dip(10)
                }
                outRect.left = this@ExchangeRecordActivity.dip(14)
                outRect.right = this@ExchangeRecordActivity.dip(14)
                outRect.bottom = this@ExchangeRecordActivity.dip(10)
            }
        })
        binding.emptyView.emptyTitle.text = "当前交易记录为空"
        binding.emptyView.emptySubtitle.text = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExchangeRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the collectors below, because they read the lateinit adapter.
        initView()
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarted from scratch when it
            // starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished submitData call when a newer PagingData
                    // arrives.
                    viewModel.orderPager.collectLatest {
                        adapter.submitData(it)
                    }
                }
                launch {
                    // Show the empty view once paging has reached its end
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.append }
                        .filter { it.append is LoadState.NotLoading && it.append.endOfPaginationReached }
                        .collect {
                            // Passes true only when the finished list holds no rows.
                            binding.emptyView.root.show(adapter.itemCount <= 0)
                        }
                }
            }
        }
    }
}
