/*
 * Shows a paged list of movie comments inside its host activity and shares that activity's
 * MoviePlayViewModel for the paging data and the current sort order. onAttach requires the
 * activity to implement CommentCallback, which initView hands to the adapter. initView must run
 * before subscribeFlow because every collector there uses the adapter and binding. While the view
 * is at least STARTED, four coroutines feed pages into the adapter, stop the refresh spinner,
 * toggle the empty view and mirror the sort order onto the two buttons.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelor.feifei.databinding.FragmentMovieCommentBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.movie.comment.CommentCallback
import com.cyrelor.feifei.ui.movie.comment.CommentPagerAdapter
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MovieCommentFragment : Fragment() {

    private val guestHelper: GuestHelper by inject()

    private val hostViewModel by activityViewModels<MoviePlayViewModel>()

    private lateinit var commentCallback: CommentCallback

    lateinit var binding: FragmentMovieCommentBinding

    lateinit var adapter: CommentPagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here at attach time means the adapter in initView is never built without a
        // callback.
        commentCallback = requireActivity() as? CommentCallback
            ?: throw IllegalStateException("Parent activity must implement CommentCallback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageBegin in onResume, so each visible period is bracketed by one begin
        // call and one end call.
        onPageEnd()
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeFlow()
    }

    private fun initView() {
        binding.btnHot.onThrottleClick {
            // The values 2 and 1 sent here must match the ones compared against orderTypeState in
            // subscribeFlow, or the button highlight will disagree with the active order.
            hostViewModel.changeOrderType(2)
        }
        binding.btnNewest.onThrottleClick {
            hostViewModel.changeOrderType(1)
        }
        binding.emptyView.emptyTitle.text = "暂无评论"
        binding.emptyView.emptySubtitle.text = "快去抢楼吧~"

        // 下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // adapter is assigned a few lines below, but this listener only fires on a user
            // gesture after initView returns, so the lateinit is set by then.
            adapter.refresh()
        }
        adapter = CommentPagerAdapter(commentCallback)
        binding.recyclerView.apply {
            adapter = this@MovieCommentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun subscribeFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // All four collectors are cancelled when the view drops below STARTED and relaunched
            // when it returns, so no updates reach a stopped view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished submitData when a newer PagingData
                    // arrives, for example after the order type changes.
                    hostViewModel.commentsPagerFlow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }
                launch {
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest {
                            // Only changes to the refresh state pass the filter. When a refresh
                            // ends in success or error, the spinner stops and the list returns to
                            // the top; post waits until the new items are laid out.
                            if (it.refresh is LoadState.Error || it.refresh is LoadState.NotLoading) {
                                binding.swipeRefreshLayout.isRefreshing = false
                                binding.recyclerView.post {
                                    binding.recyclerView.scrollToPosition(0)
                                }
                            }
                        }
                }
                launch {
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.source }
                        .collectLatest {
                            // Re-checked whenever the source load states change; this passes true
                            // to show only while the adapter holds zero items.
                            binding.emptyView.root.show(adapter.itemCount <= 0)
                        }
                }
                launch {
                    hostViewModel.orderTypeState.collectLatest {
                        // A value of 1 or 2 highlights exactly one button, and any other value
                        // clears both.
                        binding.btnHot.isSelected = it == 2
                        binding.btnNewest.isSelected = it == 1
                    }
                }
            }
        }
    }
}
