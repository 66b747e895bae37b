/*
 * Hosts the home screen: it inflates its layout, attaches a one-page pager and sets up an optional
 * search bar. The "showSearchBar" argument decides whether the search button and field are shown,
 * and it defaults to shown when missing. A tap on the button and the keyboard's search action both
 * run the same search: the trimmed text goes to the hosting MainActivity, then the keyboard is
 * dismissed.
 */
package com.cyrelor.feifei.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrelor.feifei.databinding.FragmentHomeMainBinding
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.qmuiteam.qmui.util.QMUIKeyboardHelper as KeyboardUtils

class HomeMainFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so initView can use it.
     */
    private lateinit var binding: FragmentHomeMainBinding
    private lateinit var adapter: HomeMainAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        adapter = HomeMainAdapter(this)
        binding.viewPager.adapter = adapter
        initSearchBar()
    }

    private fun initSearchBar() {
        // Missing arguments and a missing key both give true, so the bar shows by default.
        val showSearchBar = arguments?.getBoolean("showSearchBar", true) ?: true
        if (showSearchBar) {
            binding.btnSearchHome.visible()
            binding.editSearchHome.visible()
            binding.btnSearchHome.setOnClickListener {
                performHomeSearch()
            }
            // Returning true consumes only the search action, and any other action falls through
            // to default handling.
            binding.editSearchHome.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                    performHomeSearch()
                    true
                } else false
            }
        } else {
            binding.btnSearchHome.gone()
            binding.editSearchHome.gone()
        }
    }

    private fun performHomeSearch() {
        // Null text becomes an empty string, and "  drama " becomes "drama".
        val query = binding.editSearchHome.text?.toString()?.trim().orEmpty()
        (activity as? MainActivity)?.openSearchWithQuery(query)
        // The keyboard is hidden even when the host is not MainActivity and no search opens.
        KeyboardUtils.hideKeyboard(binding.root)
    }
}
