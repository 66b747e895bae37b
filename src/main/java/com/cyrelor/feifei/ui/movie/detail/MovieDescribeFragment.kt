/*
 * Shows the movie's description text from the activity-scoped MoviePlayViewModel. The view is
 * inflated in onCreateView, then onViewCreated starts a coroutine that collects the description
 * flow while the fragment is at least STARTED and writes each successful result into the content
 * view.
 */
package com.cyrelor.feifei.ui.movie.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cyrelor.feifei.databinding.FragmentMovieDescribeBinding
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.repository.network.Result
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MovieDescribeFragment : BaseFragment() {

    lateinit var binding: FragmentMovieDescribeBinding
    /**
     * Scoped to the host activity, so this fragment shares one MoviePlayViewModel instance, and
     * its flows, with the activity and any other fragment that uses activityViewModels.
     */
    private val viewModel by activityViewModels<MoviePlayViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMovieDescribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle
            this@MovieDescribeFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older emission when a newer one arrives, so
                // only the latest description is applied.
                viewModel.movieDetailDescribeFlow.collectLatest { movieDescribeRsp ->
                    if (movieDescribeRsp is Result.Success) {
                        // Results other than Success leave the previous text in place; a Success
                        // with null data sets the text to null.
                        binding.content.text = movieDescribeRsp.data?.describe
                    }
                }
            }
        }
    }
}
