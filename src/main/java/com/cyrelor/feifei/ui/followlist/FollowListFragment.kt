/*
 * Shows one user's paged follow or follower list and keeps each row's follow state in step with a
 * shared follow status store. The ViewModel's pager flow feeds a paging adapter, and row toggles
 * go back to the ViewModel. Page updates seed the store with statuses it does not yet hold, and
 * changes the store emits are pushed into matching rows. Refresh load states drive the
 * pull-to-refresh spinner, the empty view and an error toast. The list type and user id come from
 * the argument bundle built by newInstance and are read lazily to build the ViewModel, so the
 * arguments must be set before the ViewModel is first touched.
 */
package com.cyrelor.feifei.ui.followlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelor.feifei.R
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.FragmentFollowListBinding
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.followlist.adapter.FollowListAdapter
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.utils.LOG
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FollowListFragment : BaseFragment() {

    private lateinit var binding: FragmentFollowListBinding
    lateinit var followListAdapter: FollowListAdapter

    // 从 Koin 注入 DataSource
    private val currentUserDataSource: CurrentUserDataSource by inject()
    
    // 从 Koin 注入 FollowStatusManager
    private val followStatusManager: FollowStatusManager by inject()

    // 从 Arguments 中获取列表类型和用户 ID
    private val listType: ListType by lazy {
        // Falls back to FOLLOWING when there are no arguments or the stored value is not a
        // ListType.
        arguments?.getSerializable(ARG_LIST_TYPE) as? ListType ?: ListType.FOLLOWING
    }

    private val userId: Int by lazy {
        // Bundle.getInt yields 0 when the key is absent, and a null bundle also gives 0, so a
        // fragment not built by newInstance loads the list for user id 0.
        arguments?.getInt(ARG_USER_ID) ?: 0
    }

    // 使用参数注入创建 ViewModel
    private val viewModel: FollowListViewModel by viewModel {
        // The ViewModel is created lazily with these two values, so it reads the argument bundle
        // at its first use.
        parametersOf(userId, listType)
    }

    // 获取当前登录用户 ID
    private val currentUserId: Int? by lazy {
        // 在此处使用阻塞方式获取用户 ID
        runBlocking {
            // Blocks the calling thread until the user id flow emits its first value, or gives
            // null if the flow completes without one; the result is then cached for the fragment's
            // lifetime.
            currentUserDataSource.getUserId().firstOrNull()
        }
    }

    /**
     * 查找指定 userId 在列表中的位置
     */
    private fun findItemPosition(userId: Int): Int {
        // A linear scan over the loaded items; Paging's peek reads a row without triggering a page
        // load, so rows not yet loaded count as absent and the result is -1.
        for (i in 0 until followListAdapter.itemCount) {
            val item = followListAdapter.peek(i)
            if (item?.userId == userId) {
                return i
            }
        }
        return -1
    }

    /**
     * 处理关注/取消关注操作
     */
    private fun handleFollowToggle(followeeId: Int) {
        // 在协程中调用 ViewModel 方法
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the call is cancelled if the view is
            // destroyed before it finishes.
            viewModel.toggleFollow(followeeId)
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 设置 RecyclerView
        followListAdapter = FollowListAdapter(
            listType = viewModel.listType,
            currentUserId = currentUserId,
            onFollowToggle = { userId, isFollowed ->
                handleFollowToggle(userId)
            }
        )
        
        // This must run after the adapter is assigned above, since the lateinit property would
        // throw if read earlier.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = followListAdapter
            setHasFixedSize(true)
        }

        // 设置下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Reloads the list from the first page; the spinner is then driven by the refresh load
            // state collector below.
            followListAdapter.refresh()
        }

        // 设置空状态提示
        val emptyText = when (listType) {
            // The when expression lists both ListType values with no else branch, so adding a new
            // list type requires a text here.
            ListType.FOLLOWING -> "暂时还没有关注用户~"
            ListType.FOLLOWERS -> "暂时还没有粉丝~"
        }
        binding.emptyView.emptyTitle.text = emptyText
        binding.emptyView.emptySubtitle.text = ""
        binding.emptyView.imageEmpty.setImageResource(R.drawable.icon_empty_profile)
    }

    /**
     * 观察数据变化
     */
    private fun observeData() {
        // Every child collector starts each time the view lifecycle reaches STARTED and is
        // cancelled when it drops below it, so nothing touches the binding while the view is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察分页数据
                launch {
                    // collectLatest cancels a pending submitData when a newer PagingData arrives,
                    // so only the latest generation is shown.
                    viewModel.pagerFlow.collectLatest { pagingData ->
                        followListAdapter.submitData(pagingData)
                    }
                }

                launch {
                    // Runs after each page load or refresh. For example, if the store already
                    // records user 5 as followed while the loaded row says not followed, the store
                    // keeps its value.
                    followListAdapter.onPagesUpdatedFlow.collect {
                        // 将列表中的关注状态同步到 FollowStatusManager
                        // Only users with no known status: a row keeps its loaded isFollow after a toggle.
                        followListAdapter.snapshot().items.forEach { item ->
                            if (followStatusManager.getFollowStatus(item.userId) == null) {
                                followStatusManager.notifyFollowStatusChange(item.userId, item.isFollow)
                            }
                        }
                    }
                }
                
                // 监听全局关注状态变化
                launch {
                    // Every loaded index whose userId matches is updated, so duplicate rows for
                    // one user all change.
                    followStatusManager.followStatusChangeFlow.collectLatest { (userId, isFollowed) ->
                        // 更新列表中对应用户的关注状态
                        val items = followListAdapter.snapshot().items
                        items.forEachIndexed { index, item ->
                            if (item.userId == userId) {
                                followListAdapter.notifyItemFollowStatusChanged(index, isFollowed)
                                LOG.d(TAG, "收到全局关注状态变化，更新列表: userId=$userId, isFollowed=$isFollowed, position=$index")
                            }
                        }
                    }
                }

                // 观察加载状态
                launch {
                    // Filtering on the refresh state alone keeps append and prepend changes from
                    // toggling the spinner or the empty view.
                    followListAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            when (val refresh = loadStates.refresh) {
                                is LoadState.Loading -> {
                                    binding.swipeRefreshLayout.isRefreshing = true
                                    // Hidden while loading so the empty view does not flash before
                                    // the first page arrives.
                                    binding.emptyView.root.gone()
                                }

                                is LoadState.NotLoading -> {
                                    binding.swipeRefreshLayout.isRefreshing = false
                                    // 检查是否为空
                                    if (followListAdapter.itemCount == 0) {
                                        // Reached only when a finished refresh produced no rows; a
                                        // list with rows hides the empty view instead.
                                        showEmptyState()
                                    } else {
                                        binding.emptyView.root.gone()
                                    }
                                }

                                is LoadState.Error -> {
                                    binding.swipeRefreshLayout.isRefreshing = false
                                    val error = refresh.error
                                    LOG.e(TAG, "加载失败", error)
                                    // A null exception message falls back to a fixed text.
                                    showError(error.message ?: "加载失败")
                                    // Rows from an earlier load stay on screen after a failed
                                    // refresh; the empty view appears only when none are left.
                                    if (followListAdapter.itemCount == 0) {
                                        showEmptyState()
                                    }
                                }
                            }
                        }
                }

                // 观察分页状态
                launch {
                    // The append state is only logged and does not change the UI.
                    followListAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.append }
                        .collectLatest { loadStates ->
                            when (val append = loadStates.append) {
                                is LoadState.Loading -> {
                                    LOG.d(TAG, "分页加载中...")
                                }

                                is LoadState.NotLoading -> {
                                    LOG.d(TAG, "分页加载完成")
                                }

                                is LoadState.Error -> {
                                    LOG.e(TAG, "分页加载失败: ${append.error.message}")
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * 显示空状态
     */
    private fun showEmptyState() {
        // Only shows the empty view; the refresh collector hides it again when loading starts or
        // rows exist.
        binding.emptyView.root.visible()
    }

    /**
     * 显示错误信息
     */
    private fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager.
        binding = FragmentFollowListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because the collectors started by observeData read the
        // lateinit adapter.
        initView()
        observeData()
    }

    companion object {
        private const val TAG = "FollowListFragment"
        /**
         * These keys are shared by newInstance and the lazy argument readers, so renaming one must
         * keep both sides in step.
         */
        private const val ARG_USER_ID = "user_id"
        private const val ARG_LIST_TYPE = "list_type"

        /**
         * 创建 Fragment 实例
         */
        fun newInstance(listType: ListType, userId: Int): FollowListFragment {
            // The values live in the argument bundle, so the fragment can read them again after it
            // is recreated.
            return FollowListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_LIST_TYPE, listType)
                    putInt(ARG_USER_ID, userId)
                }
            }
        }
    }
}
