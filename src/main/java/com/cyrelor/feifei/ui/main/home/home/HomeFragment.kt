/*
 * Builds the home screen as one RecyclerView whose ConcatAdapter stacks a banner carousel, a
 * hot-movie section, a feed ad slot and a recommendation list; pull-to-refresh reloads the header
 * through HomeViewModel and refreshes the list adapter. Banner auto-scroll runs on a main-thread
 * Handler: it is scheduled in onResume, rescheduled on each page change and cancelled in onPause.
 * Banner and feed ads are loaded on demand, each new load destroying the previous ad object, and
 * both are destroyed in onDestroy. A clicked banner activity either opens the in-app browser or
 * starts a Ketch download whose state is observed while the fragment is started. Flow observation
 * is handed to observeHomeFlows once the view exists.
 */
package com.cyrelor.feifei.ui.main.home.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.ketch.Ketch
import com.cyrelor.feifei.R
import com.cyrelor.feifei.ad.Ad
import com.cyrelor.feifei.ad.AdCallback
import com.cyrelor.feifei.ad.AdViewModel
import com.cyrelor.feifei.ad.BannerAd
import com.cyrelor.feifei.ad.FeedAd
import com.cyrelor.feifei.databinding.LayoutRefreshRecyclerViewBinding
import com.cyrelor.feifei.duration.AdDurationWatcher
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.ui.main.home.SectionTitleContainerAdapter
import com.cyrelor.feifei.ui.main.home.home.adapter.FeedAdContainerAdapter
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeAdapter
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeBannerContainerAdapter
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeHotMovieContainerAdapter
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.BannerActivityInfo
import com.cyrelor.repository.repo.uidata.HomeHeaderUiData
import com.cyrelor.utils.LOG
import splitties.dimensions.dip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils
import java.io.File

class HomeFragment : BaseFragment(), MovieAdapterCallback {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: LayoutRefreshRecyclerViewBinding

    /**
     * All six adapters are created in initView, which onViewCreated calls, so they exist only from
     * that point on.
     */
    internal lateinit var bannerContainerAdapter: HomeBannerContainerAdapter
    private lateinit var feedAdContainerAdapter: FeedAdContainerAdapter
    private lateinit var hotMovieTitleAdapter: SectionTitleContainerAdapter
    private lateinit var todayRecommendTitleAdapter: SectionTitleContainerAdapter
    private lateinit var hotMovieContainerAdapter: HomeHotMovieContainerAdapter
    internal lateinit var homeAdapter: HomeAdapter

    private lateinit var concatAdapter: ConcatAdapter

    /**
     * activityViewModels returns the instances owned by the host activity, so other fragments of
     * that activity share the same state.
     */
    internal val viewModel by activityViewModels<HomeViewModel>()
    internal val collectedActionViewModel by activityViewModels<CollectActionViewModel>()
    internal val adViewModel by activityViewModels<AdViewModel>()

    /**
     * Bound to the main looper, so scrollRunnable runs on the UI thread.
     */
    private val bannerScrollHandler = Handler(Looper.getMainLooper())
    /**
     * Advances the banner once and does not repost itself; the next post is made in
     * onPageSelected.
     */
    private val scrollRunnable = Runnable {
        bannerContainerAdapter.scrollToNext()
    }

    private var bannerAd: BannerAd? = null
    private var feedAd: FeedAd? = null
    /**
     * Set only when a load returns content, so onResume keeps retrying after failures or empty
     * results.
     */
    private var feedAdLoaded: Boolean = false

    internal val ketch: Ketch by inject()

    internal val installedDownloadIds = mutableSetOf<Int>()

    /**
     * A blank url is ignored. The file goes to internal filesDir with pause and resume disabled.
     * Each call launches its own collector in the fragment's lifecycleScope, which restarts on
     * every STARTED and is cancelled on stop.
     */
    private fun download(url: String) {
        if (url.isNotBlank()) {
            val downloadId: Int = ketch.download(url, requireContext().filesDir.path, supportPauseResume = false)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    observeDownload(downloadId)
                }
            }
        }
    }

    private fun initView() {
        // One refresh reloads both the header (banners and hot movies) and the paged list.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshHeader()
            // Refresh the home data manually.
            homeAdapter.refresh()
        }

        bannerContainerAdapter = HomeBannerContainerAdapter(this@HomeFragment, onPageChangeCallback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Removing the pending post first keeps at most one scroll queued, so a manual
                // swipe restarts the full 5000 ms wait.
                bannerScrollHandler.removeCallbacks(scrollRunnable)
                bannerScrollHandler.postDelayed(scrollRunnable, SCROLL_INTERVAL)
            }
        }, onBannerActivityClick = {
            clickedActivityInfo = it
            viewModel.activityClick(it.id, it.activityType)
            if (it.isDownload()) {
                // clickedActivityInfo holds only the latest clicked activity, so a completed
                // download is reported against that one.
                download(it.link)
            } else {
                FeifeiBrowserActivity.launch(requireContext(), url = it.link)
            }
        }
        )

        // The adapter's callback clears its own slot with null; feedAdLoaded stays true, so
        // onResume does not load the ad again.
        feedAdContainerAdapter = FeedAdContainerAdapter { feedAdContainerAdapter.showFeedAd(null)}
        hotMovieTitleAdapter = SectionTitleContainerAdapter(R.string.hot_movie)
        hotMovieContainerAdapter = HomeHotMovieContainerAdapter(this@HomeFragment)
        todayRecommendTitleAdapter = SectionTitleContainerAdapter(R.string.today_recommend)
        homeAdapter = HomeAdapter(this@HomeFragment)

        // Adapter order here is the top-to-bottom order of the sections on screen.
        concatAdapter = ConcatAdapter(bannerContainerAdapter, hotMovieTitleAdapter,
            hotMovieContainerAdapter, feedAdContainerAdapter,
            todayRecommendTitleAdapter, homeAdapter)
        binding.recyclerView.adapter = concatAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    internal fun installApk(file: File) {
        val intentInstall = Intent(Intent.ACTION_VIEW)
        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        val apkUri = uriFromFile(file)
        intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive")
        startActivity(intentInstall)
    }

    /**
     * The previous banner ad is destroyed before its replacement is stored, so only one is kept at
     * a time.
     */
    internal fun loadBannerAd(adId: String) {
        bannerAd?.destroy()
        bannerAdDurationWatcher.updateResource(3)
        val newBannerAd = BannerAd()
        bannerAd = newBannerAd
        newBannerAd.load(requireActivity(), adId, object : AdCallback {
            override fun onLoadSuccess(ad: Ad) {
                // showBannerAd stops the watcher right after this start, but only when the ad
                // returns a view; otherwise the watcher keeps running.
                bannerAdDurationWatcher.start()
                showBannerAd()
            }

            // When the ad completes, its slot is removed from the banner adapter.
            override fun onAdComplete(ad: Ad) {
                bannerContainerAdapter.removeBannerAd()
            }
        })
    }

    internal fun loadFeedAd(adId: String) {
        // homeFeedAdId starts empty, so any onResume before it is assigned returns here.
        if (adId.isEmpty()) {
            return
        }
        LOG.d("HomeFeedAd", "load feed ad with id $adId")
        // The ad width is the screen width minus 32 dp; for example, a 1080 px screen at density 3
        // gives 1080 - 96 = 984 px.
        val widthPx: Int = ScreenUtils.getScreenWidth(requireContext()) - dip(32)
        feedAd?.destroy()
        feedAd = FeedAd(widthPx, 0).apply {
            load(requireActivity(), adId, object : AdCallback {
                override fun onAdComplete(ad: Ad) {

                }

                override fun onLoadSuccess(ad: Ad) {
                    if (ad is FeedAd) {
                        // Only the first ad in the list is shown.
                        val feedContent = ad.adList.firstOrNull()
                        LOG.d("HomeFeedAd", "feed ad load success， ad is null ${feedContent  == null}")
                        if (feedContent != null) {
                            feedAdContainerAdapter.showFeedAd(feedContent)
                            feedAdLoaded = true
                        }
                    }
                }

                // Errors are only logged; feedAdLoaded stays false, so the next onResume retries.
                override fun onLoadError(errorCode: Int, message: String?) {
                    LOG.d("HomeFeedAd", "load feed ad error code $errorCode, message $message")
                }

            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRefreshRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Ads are released in onDestroy rather than onDestroyView, so they outlive a recreated view.
     */
    override fun onDestroy() {
        super.onDestroy()

        bannerAd?.destroy()
        feedAd?.destroy()
    }

    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        // The current collected flag decides between the two calls; position is passed through
        // unchanged.
        if (movie.collected) {
            collectedActionViewModel.uncollect(movie.id, position)
        } else {
            collectedActionViewModel.collect(movie.id, position)
        }
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        MovieClickHandler.handleMovieClick(requireContext(), movie)
    }

    override fun onPause() {
        super.onPause()

        // Stops auto-scroll while the fragment is not in the foreground.
        bannerScrollHandler.removeCallbacks(scrollRunnable)
    }

    override fun onResume() {
        super.onResume()

        bannerScrollHandler.postDelayed(scrollRunnable, SCROLL_INTERVAL)
        // Reloads the feed ad on each resume until one has shown.
        if (!feedAdLoaded) {
            loadFeedAd(homeFeedAdId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Scoped to the view lifecycle: collection starts once the view reaches CREATED and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                observeHomeState()
            }
        }
    }

    private var clickedActivityInfo: BannerActivityInfo? = null

    // The observers split out of this fragment, one launch each (ObserveHomeFlows.kt).
    private suspend fun CoroutineScope.observeHomeState() = observeHomeFlows(this@HomeFragment)

    private suspend fun observeDownload(downloadId: Int) = DownloadObserver(this, downloadId).observe()
    /**
     * Does nothing if no banner activity has been clicked.
     */
    internal fun reportActivityDownloadComplete() {
        LOG.d("Home", "reportActivityDownloadComplete")
        clickedActivityInfo?.let {
            viewModel.downloadFinish(it.id, it.activityType)
        }
    }

    private fun showBannerAd() {
        // Reads the current bannerAd, because loadBannerAd may have replaced the one that reported
        // success.
        val currentBannerAd = bannerAd ?: return
        val bannerView = currentBannerAd.getAdView()
        if (bannerView == null) {
            LOG.d("FeifeiAd", "bannerView is null")
            return
        }
        bannerContainerAdapter.showBannerAd(bannerView)
        bannerAdDurationWatcher.stop()
    }

    /**
     * Only banners and hot movies come from the header; the list is refreshed separately.
     */
    internal fun updateHeader(homeHeaderUiData: HomeHeaderUiData) {
        bannerContainerAdapter.updateBanner(homeHeaderUiData.banners)
        hotMovieContainerAdapter.updateHotMovies(homeHeaderUiData.hotMovies)
    }

    private fun uriFromFile(file: File): Uri {
        // The authority must match a provider declared in the manifest; otherwise getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(requireContext(), "com.damao.services.fileprovider", file)
    }

    internal var homeFeedAdId: String = ""
    private val bannerAdDurationWatcher: AdDurationWatcher by inject()

    companion object {
        // Delay in milliseconds between automatic banner page changes (5 s).
        private const val SCROLL_INTERVAL = 5000L
    }
}
