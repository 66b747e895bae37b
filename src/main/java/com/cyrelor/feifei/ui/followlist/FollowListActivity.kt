/*
 * Shows one user's following and followers lists as two tabs. Callers launch it through start,
 * which puts the user id under the "user_id" extra. onCreate reads that id, closes the screen when
 * it is missing or not positive, then inflates the layout and calls initView. initView builds one
 * FollowListFragment per list type and binds the tab strip to the pager.
 */
package com.cyrelor.feifei.ui.followlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityFollowListBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.profile.StorePagerAdapter
import com.cyrelor.repository.datasource.CurrentUserDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarUtils

class FollowListActivity : BaseActivity() {

    private lateinit var binding: ActivityFollowListBinding
    private var userId: Int = 0

    /**
     * Tab titles pair with mFragment by position, so index 0 must stay the following list and
     * index 1 the followers list.
     */
    private val mTabList = arrayOf("关注", "粉丝")
    private val mFragment = ArrayList<Fragment>()
    private var tabLayoutMediator: TabLayoutMediator? = null
    private val currentUserDataSource: CurrentUserDataSource by inject()

    private fun initView() {
        // runBlocking waits on the main thread for the first emitted user name; an empty flow or a
        // null name falls back to the default title.
        val userName = runBlocking { currentUserDataSource.getUserName().firstOrNull() ?: "关注列表" }
        binding.topBar.setTitle(userName)
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val adapter = StorePagerAdapter(supportFragmentManager, 1)
        // The add order sets page order: FOLLOWING is page 0 and FOLLOWERS is page 1, matching
        // mTabList.
        mFragment.add(FollowListFragment.newInstance(ListType.FOLLOWING, userId))
        mFragment.add(FollowListFragment.newInstance(ListType.FOLLOWERS, userId))

        adapter.setList(mFragment)

        binding.viewPager.offscreenPageLimit = 0

        binding.viewPager.adapter = adapter

        binding.tabLayout.setTabSpaceEqual(false)
        binding.tabLayout.setTabWidth(0f)
        binding.tabLayout.setTabBgLin(true, R.drawable.ic_tab_indicator_f6007b, 0)
        binding.tabLayout.sendSmallLine(true)
        binding.tabLayout.setViewPager(binding.viewPager, mTabList)
        binding.tabLayout.updateTVBg(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏为浅色模式（深色图标）
        StatusBarUtils.setStatusBarLightMode(this)

        userId = intent.getIntExtra("user_id", 0)
        // Zero is also the getIntExtra default, so a missing extra ends here before binding is
        // assigned; initView must not run on this path because binding is lateinit.
        if (userId <= 0) {
            finish()
            return
        }

        binding = ActivityFollowListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        tabLayoutMediator?.detach()
    }

    companion object {
        fun start(context: Context, userId: Int) {
            val intent = Intent(context, FollowListActivity::class.java)
            // This key must equal the one read in onCreate, or the screen closes at once.
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
