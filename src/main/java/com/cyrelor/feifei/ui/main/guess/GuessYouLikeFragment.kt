/*
 * Shows recommended titles as a horizontally paged carousel in which neighbouring pages peek in
 * from both sides. onViewCreated builds the adapter and the pager first, then starts streaming the
 * view model's paged data into that adapter. Each card has three actions: open a player, run the
 * collect action through the login helper, or skip ahead. Collecting a title advances the carousel
 * only after the request succeeds. The lateinit binding and adapter are shared by every method, so
 * they must be set before any data or clicks arrive.
 */
package com.cyrelor.feifei.ui.main.guess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.FragmentGuessYouLikeBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.guess.adapter.GuessYouLikeAdapter
import com.cyrelor.feifei.ui.main.guess.transformer.GuessYouLikePageTransformer
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.user.GuessYouLikeItem
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

/**
 * "猜你喜欢"页面的Fragment
 */
class GuessYouLikeFragment : BaseFragment(), KoinComponent {

    /**
     * Scoped to this fragment, so the same instance survives view recreation while the fragment
     * lives.
     */
    private val viewModel by viewModels<GuessYouLikeViewModel>()
    private val guestHelper by inject<GuestHelper>()
    private lateinit var adapter: GuessYouLikeAdapter
    /**
     * Assigned in onCreateView and read by every later method.
     */
    private lateinit var binding: FragmentGuessYouLikeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGuessYouLikeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must follow initView, because collection submits data to the adapter created there.
        observeData()
    }

    private fun initView() {

        // The want-to-watch action hands collectMovie to guestHelper.checkLogin instead of calling
        // it directly.
        adapter = GuessYouLikeAdapter(
            onItemClick = { item -> navigateToPlay(item) },
            onWantToWatchClick = { item -> guestHelper.checkLogin(requireActivity()) { collectMovie(item) } },
            onWatchedClick = { moveToNextItem() }
        )

        // 设置ViewPager2
        binding.viewPager.apply {

            // Keeps two pages on each side attached, so the neighbours shown in the padding are
            // already laid out.
            offscreenPageLimit = 2
            adapter = this@GuessYouLikeFragment.adapter

            setPageTransformer(GuessYouLikePageTransformer())

            // 内部RecyclerView留出左右内边距，使相邻页面露出
            children.firstOrNull { it is RecyclerView }
                ?.let { it as? RecyclerView }
                ?.let { it ->
                    val padding = dip(48)
                    // Disabling clipping lets neighbouring pages draw inside the 48dp side padding
                    // rather than being cut off.
                    it.clipToPadding = false
                    it.clipChildren = false
                    it.setPadding(padding, 0, padding, 0)
                }
        }
    }


    /**
     * 切换到下一个项目
     */
    private fun moveToNextItem() {
        val currentItem = binding.viewPager.currentItem
        // Bounds check: with 5 items and the current index at 4, 5 < 5 is false, so the last page
        // stays put.
        if (currentItem + 1 < adapter.itemCount) {
            val nextItem = adapter.peek(currentItem + 1)
            // A null from peek means no item is loaded at that position, so the pager does not
            // scroll onto it.
            if (nextItem != null) {
                binding.viewPager.setCurrentItem(currentItem + 1, true)
            }
        }
    }

    /**
     * 收藏影片
     */
    private fun collectMovie(item: GuessYouLikeItem) {
        // Tied to the view lifecycle, so the request's collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectMovie(item.vid)
                .collect { state ->
                    when (state) {
                        is Result.Success -> {
                            successToast("收藏成功")
                            // Advances only on success; an error shows its message and leaves the
                            // current page in place.
                            moveToNextItem()
                        }
                        is Result.Error -> {
                            failToast(state.error.errorMessage)
                        }
                        is Result.Loading -> {}
                    }
                }
        }


    }


    /**
     * 导航到播放页面
     */
    private fun navigateToPlay(item: GuessYouLikeItem) {

        // movieType 3 opens the swipe player with the extra argument 1; every other type opens the
        // movie player.
        if (item.movieType == 3) {
            SwipePlayerActivity.start(requireContext(), item.vid, 1)
        } else {
            MoviePlayActivity.launchMoviePlay(requireContext(), item.vid)
        }

    }

    private fun observeData() {
        // 观察猜你喜欢数据
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs while the view lifecycle is at least CREATED, which means until the
            // view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest cancels a still-running submitData when a newer value arrives.
                    viewModel.guessYouLikeFlow.collectLatest {
                        adapter.submitData(it)
                    }
                }
            }

        }
    }
}
