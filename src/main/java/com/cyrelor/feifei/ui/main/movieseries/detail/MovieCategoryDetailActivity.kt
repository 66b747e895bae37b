/*
 * Shows one movie category: a header with its name, description and optional background image,
 * above a paged, pull-to-refresh list of its movies. The category arrives as JSON in the launching
 * intent, together with an integer id, both written by start. onCreate must inflate the binding
 * and parse the category before it builds the view model, binds the views and starts collecting
 * flows, because all three read those lateinit fields. The paging data feeds HomeAdapter, and the
 * adapter's refresh state drives the spinner and error toast. Collect clicks go to
 * CollectActionViewModel, and item clicks go to MovieClickHandler.
 */
package com.cyrelor.feifei.ui.main.movieseries.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelor.feifei.databinding.ActivityMovieCategoryDetailBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.main.home.home.adapter.HomeAdapter
import com.cyrelor.feifei.ui.movie.CollectActionViewModel
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.ui.movie.MovieClickHandler
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.network.gson.GSON
import com.cyrelor.utils.LOG
import splitties.views.onClick
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 电影分类详情 Activity
 */
class MovieCategoryDetailActivity : BaseActivity(), MovieAdapterCallback {

    private lateinit var binding: ActivityMovieCategoryDetailBinding
    private lateinit var movieCategory: MovieCategory
    private var cid: Int = 0

    private lateinit var viewModel: MovieCategoryDetailViewModel
    private val collectActionViewModel: CollectActionViewModel by viewModels()

    private lateinit var homeAdapter: HomeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMovieCategoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取参数
        val categoryJson = intent.getStringExtra(KEY_CATEGORY)
        // When the extra is missing, cid falls back to -100, and that value is passed on to the
        // view model unchanged.
        cid = intent.getIntExtra(KEY_CID, -100)

        // Finishing and returning here leaves movieCategory and viewModel uninitialised, so
        // initView and observeData must never run on this path.
        if (categoryJson.isNullOrBlank()) {
            failToast("参数错误")
            finish()
            return
        }

        try {
            // The !! turns a null result from Gson into an exception, so null input is handled by
            // the same catch as malformed JSON.
            movieCategory = GSON.gson.fromJson(categoryJson, MovieCategory::class.java)!!
        } catch (e: Exception) {
            LOG.e("MovieCategoryDetailActivity", "Failed to parse MovieCategory", e)
            failToast("数据解析失败")
            finish()
            return
        }

        // The view model comes from Koin with the category id and cid as constructor parameters,
        // so it can only be created after parsing succeeds.
        viewModel = getViewModel { parametersOf(movieCategory.id, cid) }

        initView()
        observeData()
    }

    private fun initView() {
        // 设置返回按钮
        binding.topBar.addLeftBackImageButton().onClick { finish() }

        // 设置分类信息
        binding.categoryName.text = movieCategory.name
        // A null description is shown as empty text rather than the string "null".
        binding.categoryDescription.text = movieCategory.description ?: ""

        // 加载背景图片
        if (!movieCategory.backgroundUrl.isNullOrBlank()) {
            GlideUtil.loadListIconBig(
                binding.backgroundImage, movieCategory.backgroundUrl, binding.backgroundImage
            )
            // The image view is shown only when a URL exists; otherwise it is gone, so it takes up
            // no space in the header.
            binding.backgroundImage.visible()
        } else {
            binding.backgroundImage.gone()
        }

        // 初始化适配器 - 使用 HomeAdapter
        homeAdapter = HomeAdapter(this, false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MovieCategoryDetailActivity)
            adapter = homeAdapter
        }

        // 设置下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Refresh reloads the paging source from scratch; the spinner is turned off later by
            // the load-state collector, not here.
            homeAdapter.refresh()
        }

        // 处理底部导航栏:手动添加导航栏高度到 padding
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only a positive bottom inset is written into the padding, and the other three sides
            // keep their current values.
            if (navigationBarHeight > 0) {
                // 保持原有 padding,只在底部加上导航栏高度
                binding.contentContainer.setPadding(
                    binding.contentContainer.paddingLeft,
                    binding.contentContainer.paddingTop,
                    binding.contentContainer.paddingRight,
                    navigationBarHeight  // 添加导航栏高度到底部 padding
                )
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Requesting insets makes the listener run even if they were dispatched before it was
        // attached.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun observeData() {
        lifecycleScope.launch {
            // These collectors run only while the activity is at least STARTED; they are cancelled
            // on stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察电影列表数据
                launch {
                    // collectLatest cancels a pending submitData when a newer PagingData arrives,
                    // so only the latest generation is shown.
                    viewModel.categoryMoviesFlow.collectLatest { pagingData ->
                        homeAdapter.submitData(pagingData)
                    }
                }

                // 观察加载状态
                launch {
                    // Filtering on refresh ignores append and prepend changes; for example, a
                    // failed refresh toasts once on entering Error, not again for each later
                    // append update.
                    homeAdapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            // 更新下拉刷新状态
                            binding.swipeRefreshLayout.isRefreshing = loadStates.refresh is LoadState.Loading

                            // 处理加载失败
                            if (loadStates.refresh is LoadState.Error) {
                                this@MovieCategoryDetailActivity.failToast("加载失败")
                            }
                        }
                }

                // 观察收藏操作结果
                launch {
                    // The flow is collected only to keep it active while the screen is started;
                    // its values are discarded.
                    collectActionViewModel.collectActionFlow.collect { _ ->
                        // 仅保持订阅,结果无需处理
                    }
                }
            }
        }
    }

    override fun onMovieCollectClick(movie: MovieEntity, position: Int) {
        // The action is chosen from the current collected flag, and position is passed along with
        // the movie id.
        if (movie.collected) {
            // 取消收藏
            collectActionViewModel.uncollect(movie.id, position)
        } else {
            // 添加收藏
            collectActionViewModel.collect(movie.id, position)
        }
    }

    override fun onMovieItemClick(movie: MovieEntity) {
        // 使用统一的点击处理器
        MovieClickHandler.handleMovieClick(
            this,
            movie
        )
    }

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_CID = "cid"

        /**
         * Serialising the category to JSON under KEY_CATEGORY matches the parsing in onCreate, so
         * callers should launch this screen only through start.
         */
        fun start(context: Context, category: MovieCategory, cid: Int) {
            val intent = Intent(context, MovieCategoryDetailActivity::class.java).apply {
                putExtra(KEY_CATEGORY, GSON.gson.toJson(category))
                putExtra(KEY_CID, cid)
            }
            context.startActivity(intent)
        }
    }
}
