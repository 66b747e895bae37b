/*
 * Shows a profile header as the only row of a RecyclerView, built from one HeaderUiState snapshot
 * that the adapter keeps. Follow and tab clicks go straight to the callbacks passed to the
 * constructor. Each update method replaces the snapshot with copy and then calls
 * notifyItemChanged(0). A user info change sends no payload, so the whole header is rebound. Works
 * count and order type changes send a string payload, so the bound holder refreshes only that
 * field. Because the snapshot lives in the adapter, an update made before any holder exists still
 * appears on the first full bind.
 */
package com.cyrelor.feifei.ui.userprofile.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemUserProfileHeaderBinding
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.api.model.user.UserProfileInfo

class UserProfileHeaderAdapter(
    private val onFollowClick: () -> Unit,
    private val onNewestClick: () -> Unit,
    private val onHotClick: () -> Unit
) : RecyclerView.Adapter<UserProfileHeaderAdapter.HeaderViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 1

        /**
         * Payloads are matched by string equality in the when block, and any other payload object
         * falls back to a full bind.
         */
        private const val PAYLOAD_WORKS_COUNT = "payload_works_count"
        private const val PAYLOAD_ORDER_TYPE = "payload_order_type"
    }

    /**
     * An orderType of 1 selects the newest tab and 2 selects the hot tab; any other value leaves
     * both tabs' selection as it was.
     */
    data class HeaderUiState(
        val userInfo: UserProfileInfo? = null,
        val isCurrentUser: Boolean = false,
        val worksCountText: CharSequence? = null,
        val orderType: Int = 1
    )

    /**
     * Every bind reads from this field. It is replaced rather than changed in place, so the update
     * methods can compare against the previous snapshot.
     */
    private var uiState = HeaderUiState()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = ItemUserProfileHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding, onFollowClick, onNewestClick, onHotClick)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(uiState)
    }

    /**
     * Several payloads can arrive together, for example both keys when updateWorksCount and
     * updateOrderType are called before one layout pass, and each is applied in turn. An empty
     * list, as from updateUserInfo or a first bind, means a full bind.
     */
    override fun onBindViewHolder(
        holder: HeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            holder.bind(uiState)
            return
        }

        for (payload in payloads) {
            when (payload) {
                PAYLOAD_WORKS_COUNT -> holder.bindWorksCount(uiState.worksCountText)
                PAYLOAD_ORDER_TYPE -> holder.bindOrderType(uiState.orderType)
                else -> holder.bind(uiState)
            }
        }
    }

    /**
     * There is always exactly one row, which is why the update methods can hard-code position 0.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = VIEW_TYPE_HEADER

    /**
     * There is no equality check here, so every call rebinds the whole header, including another
     * avatar load.
     */
    fun updateUserInfo(userInfo: UserProfileInfo, isCurrentUser: Boolean) {
        uiState = uiState.copy(
            userInfo = userInfo,
            isCurrentUser = isCurrentUser
        )
        notifyItemChanged(0)
    }

    fun updateWorksCount(worksCountText: CharSequence?) {
        // Skipping an unchanged value avoids a notify and a redundant partial rebind.
        if (uiState.worksCountText == worksCountText) {
            return
        }
        uiState = uiState.copy(worksCountText = worksCountText)
        notifyItemChanged(0, PAYLOAD_WORKS_COUNT)
    }

    fun updateOrderType(orderType: Int) {
        if (uiState.orderType == orderType) {
            return
        }
        uiState = uiState.copy(orderType = orderType)
        notifyItemChanged(0, PAYLOAD_ORDER_TYPE)
    }

    class HeaderViewHolder(
        private val binding: ItemUserProfileHeaderBinding,
        private val onFollowClick: () -> Unit,
        private val onNewestClick: () -> Unit,
        private val onHotClick: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are attached once per holder instead of in bind, and they pass no position
         * because there is only one header.
         */
        init {
            binding.btnFollow.setOnClickListener { onFollowClick() }
            binding.tabNewest.setOnClickListener { onNewestClick() }
            binding.tabHot.setOnClickListener { onHotClick() }
        }

        fun bind(state: HeaderUiState) {
            val userInfo = state.userInfo
            val isCurrentUser = state.isCurrentUser

            if (userInfo != null) {
                // The avatar field wins, and userHead is used only when avatar is null or empty.
                if (userInfo.avatar.isNullOrEmpty()) {
                    GlideUtil.loadHead(binding.avatar, userInfo.userHead, binding.avatar)
                } else {
                    GlideUtil.loadHead(binding.avatar, userInfo.avatar, binding.avatar)
                }
                binding.userName.text = userInfo.userName ?: ""
                binding.userId.text = "ID: ${userInfo.userId}"
                binding.followCount.text = "${userInfo.followCount}"
                binding.followerCount.text = "${userInfo.followerCount}"

                selectText(binding, isCurrentUser, userInfo.isFollowed)
            } else {
                binding.userName.text = ""
                binding.userId.text = ""
                binding.followCount.text = "0"
                binding.followerCount.text = "0"
                // With no user info, only the follow button's visibility is set, and its text and
                // colours stay as they were.
                binding.btnFollow.visibility = if (isCurrentUser) View.GONE else View.VISIBLE
            }
            // Both fields are rebound on every full bind, so a later full rebind shows the current
            // works count and tab.
            bindWorksCount(state.worksCountText)
            bindOrderType(state.orderType)
        }

        fun bindWorksCount(worksCountText: CharSequence?) {
            if (worksCountText == null) {
                binding.worksCount.isVisible = false
            } else {
                binding.worksCount.isVisible = true
                binding.worksCount.text = worksCountText
            }
        }

        fun bindOrderType(orderType: Int) {
            when (orderType) {
                1 -> {
                    binding.tabNewest.isSelected = true
                    binding.tabHot.isSelected = false
                }

                2 -> {
                    binding.tabNewest.isSelected = false
                    binding.tabHot.isSelected = true
                }
            }
        }

        /**
         * Text, background and text colour are set in both branches, so switching between followed
         * and not followed fully replaces the previous style.
         */
        fun selectText(
            binding: ItemUserProfileHeaderBinding,
            isCurrentUser: Boolean,
            isFollowed: Boolean
        ) {
            if (isCurrentUser) {
                binding.btnFollow.visibility = View.GONE
            } else {
                binding.btnFollow.visibility = View.VISIBLE
                if (isFollowed) {
                    binding.btnFollow.text = "已关注"
                    binding.btnFollow.setBackgroundResource(R.color.transparent)
                    binding.btnFollow.setTextColor(Color.parseColor("#F6007B"))
                } else {
                    binding.btnFollow.text = "+关注"
                    binding.btnFollow.setBackgroundResource(R.drawable.ic_shape_btn_gradient)
                    binding.btnFollow.setTextColor(Color.WHITE)
                }
            }
        }
    }
}
