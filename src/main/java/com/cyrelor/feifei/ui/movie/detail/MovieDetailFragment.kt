/*
 * Shows one movie's detail page: title, score, description, a collect button, either an episode
 * selector or a list of download links, and a grid of recommended movies. All data comes from the
 * activity-scoped MoviePlayViewModel through flows that are collected only while the view is at
 * least STARTED, and each emission rebinds the matching views. onViewCreated creates both adapters
 * through initView before any collection starts, because bindMovie and the flow handlers use them
 * straight away. Taps on a section or a recommendation go back to the shared view model, and
 * collect toggles go through a fragment-scoped CollectActionViewModel after a login check.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.common.adaptive.WindowAdaptiveHelper
import com.cyrelor.feifei.databinding.FragmentMovieDetailBinding
import com.cyrelor.feifei.databinding.ItemDownloadLinkBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.copyToClipboard
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.infoToast
import com.cyrelor.feifei.utils.onPageBegin
import com.cyrelor.feifei.utils.onPageEnd
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.DownloadLink
import splitties.dimensions.dip
import kotlin.math.max
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

/**
 * Implements MovieAdapterCallback so the recommendation adapter can report item clicks to this
 * fragment.
 */
class MovieDetailFragment : Fragment(), MovieAdapterCallback {
    private lateinit var binding: FragmentMovieDetailBinding
    /**
     * Scoped to the host activity, so any other fragment in that activity that uses
     * activityViewModels gets this same instance and the same movie state.
     */
    private val viewModel: MoviePlayViewModel by activityViewModels()
    private val guestHelper by inject<GuestHelper>()
    /**
     * Scoped to this fragment, unlike viewModel, so a new instance is made whenever a new fragment
     * is made.
     */
    private val collectActionViewModel: CollectActionViewModel by viewModels()

    /**
     * Assigned in initSectionRecyclerView, which must run before the first bindMovie, because
     * bindMovie calls updateData on it.
     */
    private lateinit var sectionAdapter: MovieSectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A null emission leaves whatever was bound before on screen.
     */
    private fun bindMovie(movie: MovieEntity?) {
        if (movie == null) return
        binding.movieName.text = movie.name

        binding.movieScore.text = "${movie.scoreDisplayText}分"

        binding.textDesc.text = movie.describe

        // The collected state chooses both the label and the icon, and a drawable id of 0 means no
        // icon, so a collected movie shows text only.
        binding.btnFavorite.setText(if (movie.collected) R.string.text_collected else R.string.text_collect)
        binding.btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
            if (movie.collected) 0 else R.drawable.icon_collect_black, 0, 0, 0
        )
        // The lambda captures this movie instance, so a tap acts on movie.collected as it was at
        // the last bind. The button changes only when movieInfoFlow emits an updated movie.
        binding.btnFavorite.onThrottleClick {
            guestHelper.checkLogin(requireActivity()) {
                if (movie.collected) {
                    collectActionViewModel.uncollect(movie.id)
                } else {
                    collectActionViewModel.collect(movie.id)
                }
            }
        }

        binding.movieCategory.text = movie.shortDesc
        // Sets how many episode items the horizontal selector shows.
        sectionAdapter.updateData(movie.sectionCount)

        // Download resources never show the section selector, and their link list appears only
        // when showDownload is exactly 1. Any other resource shows the selector and hides the
        // downloads.
        if (movie.isDownloadResource) {
            //下载资源
            binding.sectionGroup.gone()
            if (movie.showDownload == 1) {
                binding.downloadGroup.visible()
                setupDownloadList(movie.id, movie.needVip, movie.downloadList)
            } else {
                binding.downloadGroup.gone()
            }
        } else {
            //选集资源
            binding.sectionGroup.visible()
            binding.downloadGroup.gone()
        }
    }

    /**
     * Rebuilds the link views from scratch on every bind. An empty list leaves the container
     * empty, but downloadGroup stays visible.
     */
    private fun setupDownloadList(vid: Int, needVip: Int, downloadList: List<DownloadLink>) {
        // Without this, each new movie emission would stack a second copy of every link.
        binding.layoutDownloadList.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        for (item in downloadList) {
            val linkView = ItemDownloadLinkBinding.inflate(inflater)

            linkView.labelName.text = item.label
            linkView.textLink.text = item.url

            linkView.btnCopy.onThrottleClick {
                // Only needVip == 1 checks VIP status, and any other value copies the link
                // directly.
                if (needVip == 1) {
                    //判断是否VIP
                    val isVip = runBlocking { viewModel.isVipFlow.firstOrNull() }
                    if (isVip ?: false) {
                        copyDownloadLink(vid, item.url)
                    } else {
                        infoToast("需要开通VIP才能够复制下载地址哦~")
                    }
                } else {
                    copyDownloadLink(vid, item.url)
                }
            }
            binding.layoutDownloadList.addView(linkView.root)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageBegin in onResume, so each resumed stretch is bracketed by one begin
        // and one end call.
        onPageEnd()
    }

    override fun onResume() {
        super.onResume()
        onPageBegin()
    }

    /**
     * Both adapters must exist before onViewCreated starts collecting, because the collectors call
     * updateCurrentSection and submitData on them.
     */
    private fun initView() {
        initSectionRecyclerView()
        initRecommendRecyclerView()
    }

    private lateinit var recommendAdapter: MovieDetailRecommendAdapter

    private fun initRecommendRecyclerView() {
        recommendAdapter = MovieDetailRecommendAdapter(this)
        binding.recommendRecyclerView.apply {
            adapter = recommendAdapter
            // Uses at least 3 columns. For example, a helper result of 2 becomes 3 and a result of
            // 4 stays 4. If the fragment has no activity, it falls back to 3.
            val spanCount = activity?.let {
                max(3, WindowAdaptiveHelper.getGridSpanCount(it))
            } ?: 3
            layoutManager = GridLayoutManager(requireContext(), spanCount)

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Column index is the layout position modulo spanCount. With 3 columns,
                    // position 4 is column 1 and gets 6dp left and 7dp right, so outer edges get
                    // 12dp and the gaps between columns are 7dp and 8dp. The first and last
                    // columns get the outer-edge insets and every column between them gets 6dp
                    // left and 7dp right; every item gets a 12dp bottom gap.
                    when (parent.getChildLayoutPosition(view) % spanCount) {
                        0 -> {
                            outRect.left = dip(12)
                            outRect.right = dip(1)
                        }
                        spanCount - 1 -> {
                            outRect.left = dip(1)
                            outRect.right = dip(12)
                        }
                        else -> {
                            outRect.left = dip(6)
                            outRect.right = dip(7)
                        }
                    }
                    outRect.bottom = dip(12)
                }
            })
        }
    }

    private fun initSectionRecyclerView() {
        // The tapped section index goes straight to the shared view model, which then updates
        // sectionState.
        sectionAdapter = MovieSectionAdapter { index ->
            viewModel.changeSection(index)
        }
        binding.sectionRecyclerView.apply {
            adapter = sectionAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Every section chip gets 8dp on its right and bottom and nothing on its left or top,
            // so chips are 8dp apart in the horizontal row.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    parent.getChildLayoutPosition(view)
                    outRect.left = dip(0)
                    outRect.top = dip(0)
                    outRect.bottom = dip(8)
                    outRect.right = dip(8)
                }
            })
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Collection is tied to the view's lifecycle. repeatOnLifecycle cancels every child
        // collector when the view stops and restarts them all on STARTED, so returning to the page
        // collects each flow again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.movieInfoFlow.collect {
                        bindMovie(it)
                    }
                }
                launch {
                    // collectLatest lets a newer section cancel handling of the previous one.
                    // Sections are treated as 1-based, so section 5 scrolls to adapter position 4
                    // after a 200 ms delay.
                    viewModel.sectionState.collectLatest { section ->
                        sectionAdapter.updateCurrentSection(section)
                        binding.sectionRecyclerView.postDelayed({
                            binding.sectionRecyclerView.scrollToPosition(section - 1)
                        }, 200)
                    }
                }
                launch {
                    viewModel.recommendMovieFlow.collect {
                        // Each recommendation emission replaces the grid's data.
                        recommendAdapter.submitData(it)
                    }
                }

                launch {
                    collectActionViewModel.collectActionFlow.collect { result ->

                    }
                }
            }
        }
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        // A tapped recommendation is passed to the shared view model with -1 as the second
        // argument, so the whole activity switches to that movie.
        viewModel.watchMovie(movie.id, -1)
    }

    /**
     * Shows the success toast, copies the URL, and then reports the copy with the movie id. Both
     * the VIP and the non-VIP paths in setupDownloadList use it.
     */
    fun copyDownloadLink(vid: Int, url: String) {
        successToast("复制成功")
        copyToClipboard(url)
        viewModel.sendUserCopy(vid, url)
    }

    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
    }
}
