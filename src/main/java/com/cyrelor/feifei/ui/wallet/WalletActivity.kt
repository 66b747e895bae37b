/*
 * Shows the wallet screen: a formatted balance, a paged list of withdrawal records, an empty-state
 * view and a button that opens the withdraw screen. initUI, called from onCreate, builds the views
 * and the adapter, then collects three flows while the screen is started: balance into the amount
 * text, paging data into the adapter, and the adapter's load state into the empty-view toggle.
 * onResume reloads the balance and the list, and relies on initUI having already assigned the
 * adapter.
 */
package com.cyrelor.feifei.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrelor.feifei.databinding.ActivityWalletBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.withdraw.WithdrawActivity
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.visible
import com.cyrelor.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

class WalletActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WalletActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: WalletViewModel by viewModels()
    lateinit var adapter: WalletRecordAdapter
    lateinit var binding: ActivityWalletBinding

    private fun initUI() {
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.refresh()

        binding.topbar.setTitle("我的钱包")
        binding.topbar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = WalletRecordAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.btnWithdraw.onThrottleClick {
            WithdrawActivity.start(this)
        }

        lifecycleScope.launch {
            // All three collectors are cancelled when the activity drops below STARTED and restart
            // when it returns, so views are not updated while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.balanceFlow.collect {
                        // A null balance leaves the previous text on screen.
                        it ?: return@collect
                        // Balance is in cents; shown as a currency sign plus two decimals
                        val sp = SpannableStringBuilder()
                        // The size is in dp because the second argument is true.
                        val span = AbsoluteSizeSpan(24, true)
                        sp.append(SpanUtils.makeSpan("\uFFE5", span))
                        // For example, 12345 gives "123.45".
                        val balance = String.format("%.2f", it / 100.0)
                        sp.append(balance)
                        binding.balanceAmount.text = sp
                    }
                }
                launch {
                    // collectLatest drops an unfinished submitData call when a newer PagingData
                    // arrives.
                    viewModel.withdrawListFlow.collectLatest {
                        adapter.submitData(it)
                    }
                }
                launch {
                    // Only changes to the refresh state pass through, so append or prepend loading
                    // does not toggle the views.
                    adapter.loadStateFlow.distinctUntilChangedBy {
                        it.refresh
                    }.collectLatest {
                        // The empty view shows only after a refresh ends without error and with no
                        // items; while loading or after an error, the list stays visible.
                        if (it.refresh is LoadState.NotLoading &&
                            adapter.itemCount == 0
                        ) {
                            binding.emptyView.root.visible()
                            binding.recyclerView.gone()
                        } else {
                            binding.emptyView.root.gone()
                            binding.recyclerView.visible()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUI()
    }

    override fun onResume() {
        super.onResume()

        // Reloads both the balance and the list's pages each time the screen returns to the
        // foreground.
        viewModel.refresh()
        adapter.refresh()
    }
}
