/*
 * Shows a page whose top bar is titled "全部分类" and whose back button finishes the activity, and
 * fills the fragment container with a MovieSeriesCuratedTabFragment. Callers open it through the
 * companion start function.
 */
package com.cyrelor.feifei.ui.main.movieseries

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityMovieCategoryFilterBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesCuratedTabFragment

import splitties.views.onClick

class MovieCategoryFilterActivity : BaseActivity() {

    private lateinit var binding:ActivityMovieCategoryFilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and initView, because both read from
        // it and the lateinit field throws if it is read before assignment.
        binding = ActivityMovieCategoryFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.topBar.setTitle("全部分类")
        val leftBack = binding.topBar.addLeftBackImageButton()
        leftBack.onClick {
            finish()
        }
        // When the activity is recreated, the fragment manager restores the earlier fragment.
        // Returning here keeps that fragment and its state instead of replacing it with a fresh
        // one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MovieSeriesCuratedTabFragment())
            .commit()
    }

    companion object {
        /**
         * 启动 [MovieCategoryFilterActivity]
         *
         * @param context Context
         */
        fun start(context: Context) {
            val intent = Intent(context, MovieCategoryFilterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
