/*
 * Shows the comments for one video in a bottom sheet. newInstance puts the video id into the
 * arguments, and onCreateView reads it back and gives it to a VideoCommentViewModel scoped to this
 * fragment. onCreateView then builds the list, the reply-detail panel and the input panel.
 * onViewCreated subscribes to the paged comment flow, to send events and to the observers started
 * by launchCommentObservers, and it adjusts the input panel's bottom padding to the keyboard
 * height. Almost every user action passes through guestHelper.checkLogin before it reaches the
 * view model. The lateinit fields set in onCreateView must exist before onViewCreated runs.
 */
package com.cyrelor.feifei.ui.shortdrama

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrelor.feifei.databinding.FragmentVideoCommentBottomSheetBinding
import com.cyrelor.feifei.databinding.LayoutVideoCommentInputBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.movie.comment.CommentCallback
import com.cyrelor.feifei.ui.movie.comment.CommentPagerAdapter
import com.cyrelor.feifei.ui.movie.detail.MoviePlayViewModel
import com.cyrelor.feifei.utils.copyToClipboard
import com.cyrelor.feifei.utils.KeyboardHeightHelper
import com.cyrelor.feifei.utils.onEventVideoCommentDelete
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.toast
import com.cyrelor.repository.repo.uidata.ICommentUi
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.search.NoSearchEmoji
import com.vanniktech.emoji.variant.NoVariantEmoji
import splitties.dimensions.dip
import splitties.resources.color

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class VideoCommentBottomSheetFragment : BottomSheetDialogFragment(), CommentCallback {
    internal val viewModel: MoviePlayViewModel by viewModels()
    internal lateinit var binding: FragmentVideoCommentBottomSheetBinding
    private val guestHelper: GuestHelper by inject()
    internal lateinit var commentViewModel: VideoCommentViewModel // 用于评论业务逻辑的 ViewModel
    internal lateinit var inputBinding: LayoutVideoCommentInputBinding
    internal lateinit var adapter: CommentPagerAdapter
    internal lateinit var commentDetailAdapter: VideoSubCommentAdapter
    private lateinit var emojiPopup: EmojiPopup
    internal var lastSentCommentLengthForUmeng = 0


    companion object {
        /**
         * Bundle key that newInstance writes and onCreateView reads.
         */
        private const val ARG_VIDEO_ID = "video_id"

        /**
         * Keeping the id in the arguments Bundle lets the framework restore it when the fragment
         * is recreated, instead of holding it in a field that would be lost.
         */
        fun newInstance(videoId: Int): VideoCommentBottomSheetFragment {
            val fragment = VideoCommentBottomSheetFragment()
            val args = Bundle()
            args.putInt(ARG_VIDEO_ID, videoId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The sheet container only exists once the dialog is shown, so setupRatio runs in the show
     * listener. ADJUST_NOTHING stops the window from resizing for the keyboard, and the keyboard
     * listener in onViewCreated adds padding instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface ->
                val sheetDialog = dialogInterface as BottomSheetDialog
                setupRatio(sheetDialog)
            }
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments fall back to -1. Any id of zero or less, for example newInstance(0),
        // dismisses the sheet and returns no view, so onViewCreated is not called.
        val videoId = arguments?.getInt(ARG_VIDEO_ID, -1) ?: -1
        if (videoId <= 0) {
            dismiss()
            return null
        }
        binding = FragmentVideoCommentBottomSheetBinding.inflate(inflater, container, false)
        // Reading .value creates or fetches the fragment-scoped view model right away, so videoId
        // is set before any list or input code uses it.
        commentViewModel = viewModels<VideoCommentViewModel>().value
        if (videoId > 0) {
            commentViewModel.videoId = videoId
        }
        inputBinding = binding.commentInputContainer
        initCommentList() // 包含列表初始化和监听
        initCommentDetail()
        initCommentInput()
        // Tapping the large container area closes or resets the comment input.
        binding.commentBigContainer.setOnClickListener {
            commentViewModel.resetCommentInput()
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置点击评论区域按钮
        binding.btnComment.onThrottleClick {
            // Passing null means there is no comment to reply to, so updateCommentInputState shows
            // the plain send title.
            guestHelper.checkLogin(requireActivity()) {
                commentViewModel.showCommentInput(null)
            }
        }

        // 初始化表情选择器
        initEmojiPopup()

        // 订阅评论列表数据
        subscribeCommentListFlow()

        // 订阅评论输入状态更新
        subscribeCommentInputState()

        // 监听键盘高度变化
        KeyboardHeightHelper.setListener(requireActivity(), object : KeyboardHeightHelper.KeyboardHeightListener {
            // The bottom padding is 28dp plus the keyboard height. For example, at density 3 with
            // an 800px keyboard the padding becomes 84 + 800 = 884px. When the keyboard closes the
            // height is presumably 0, which leaves only the 28dp base.
            override fun onKeyboardHeightChanged(isOpen: Boolean, height: Int): Boolean {
            val ctx = inputBinding.root.context
            if (ctx != null && isAdded) {
                val newPadding = ctx.dip(28) + height
                inputBinding.root.setPadding(
                    inputBinding.root.paddingLeft,
                    inputBinding.root.paddingTop,
                    inputBinding.root.paddingRight,
                    newPadding
                )
            }else{
                // This branch runs when the fragment is not added. It works out dp by hand from
                // the display density and falls back to 3f if no density is available.
                val density = ctx?.resources?.displayMetrics?.density ?: 3f
                val newPadding = height + (density * 28).toInt()
                inputBinding.root.setPadding(
                    inputBinding.root.paddingLeft,
                    inputBinding.root.paddingTop,
                    inputBinding.root.paddingRight,
                    newPadding
                )
            }
            // 键盘收起后重置评论输入
            if (!isOpen) {
                // Closing the keyboard also resets the input state, so a half-started reply does
                // not stay open.
                commentViewModel.resetCommentInput()
            }
            return false
            }
        })

        // 订阅评论详情、加载状态、排序、输入状态与头像
        viewLifecycleOwner.lifecycleScope.launch {
            // STARTED means these collectors are cancelled when the view stops and start again
            // when it becomes visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchCommentObservers(this)
            }
        }
    }

    // 子评论适配器
    private fun initCommentDetail() {
        // The reply adapter gets this fragment as its callback, so like, reply and menu actions in
        // replies use the same handlers as the main list.
        commentDetailAdapter = VideoSubCommentAdapter(this)
        binding.btnHideCommentDetail.onThrottleClick {
            commentViewModel.hideCommentDetail()
        }
        binding.commentDetailRecyclerView.apply{
            adapter = commentDetailAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // 子评论区域 拦截点击
        binding.commentDetailContainer.onThrottleClick {
            // 点击什么也不干
        }
    }

    // 初始化评论输入框
    private fun initCommentInput() {
        // The send button is enabled for any non-empty text, including text that is only
        // whitespace. The send handler trims the text and ignores it if nothing is left.
        inputBinding.editCommentContent.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                val content = s?.length ?: 0
                inputBinding.btnSend.isEnabled = content > 0
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        inputBinding.btnHideCommentInput.onThrottleClick {
            commentViewModel.resetCommentInput()
        }

        inputBinding.btnSend.onThrottleClick {
            // For example, an input of "  " trims to "", so nothing is sent.
            val content = inputBinding.editCommentContent.text?.toString()?.trim() ?: ""
            if (content.isNotEmpty()) {
                commentViewModel.sendComment(content)
            }
        }

        inputBinding.btnEmoji.onThrottleClick {
            emojiPopup.toggle()
        }
    }

    private fun initCommentList() {
        // The empty view shows these texts when the paged list has no items.
        binding.emptyView.emptyTitle.text = "暂无评论"
        binding.emptyView.emptySubtitle.text = "快去抢楼吧~"

        binding.btnHot.onThrottleClick {
            commentViewModel.changeOrderType(2) // order=2 表示按热度
        }
        binding.btnNewest.onThrottleClick {
            commentViewModel.changeOrderType(1) // order=1 表示按最新
        }

        // The adapter gets this fragment as its CommentCallback, so item clicks come back to the
        // on…Click overrides below.
        adapter = CommentPagerAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun subscribeCommentListFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a pending submitData when a newer PagingData arrives, for
                // example after changeOrderType switches between 1 and 2.
                commentViewModel.commentsPagerFlow.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun subscribeCommentInputState() {
        // This uses the fragment's lifecycleScope rather than the view's, so it keeps collecting
        // while the sheet is stopped and ends only when the fragment is destroyed. The emitted
        // value is ignored, and the state is read again from the view model.
        lifecycleScope.launch {
            commentViewModel.sendCommentFlow.collectLatest {
                updateCommentInputState()
            }
        }
    }

    // 根据是否回复某条评论更新输入框标题和提示
    internal fun updateCommentInputState() {
        // Each call clears the draft and focuses the field. Title and hint then follow
        // repliedComment, so a reply to a user shows a hint that starts with "回复" and contains
        // that user's name.
        val repliedComment = commentViewModel.repliedComment
        inputBinding.editCommentContent.text?.clear()
        inputBinding.editCommentContent.requestFocus()
        if (repliedComment == null) {
            inputBinding.titleSendComment.setText(com.cyrelor.feifei.R.string.title_send_comment)
            inputBinding.editCommentContent.hint = "有爱的评论是我们交流的起点"
        } else {
            inputBinding.titleSendComment.setText(com.cyrelor.feifei.R.string.title_reply_comment)
            inputBinding.editCommentContent.hint = "回复" + repliedComment.userName + ":"
        }
    }

    // 长按列表时弹窗选项
    private fun showContextMenu(comment: ICommentUi) {
        val menuBuilder = QMUIBottomSheet.BottomListSheetBuilder(requireContext())
        menuBuilder.addItem("复制", "action_copy")
        // The author of a comment gets Delete. Everyone else gets Report instead, so the menu
        // always has exactly two items plus Cancel.
        if (comment.userId == commentViewModel.currentUserId) {
            menuBuilder.addItem("删除", "action_delete")
        } else {
            menuBuilder.addItem("举报", "action_report")
        }
        menuBuilder.setGravityCenter(true)
            .setAddCancelBtn(true).setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                // These tags must match the strings passed to addItem above.
                when (tag) {
                    "action_copy" -> {
                        // If the comment has null content, nothing is copied and no toast is
                        // shown.
                        comment.content?.let {
                            copyToClipboard(it)
                            toast("已复制")
                        }
                    }

                    "action_delete" -> {
                        // The event records the video id, the comment id and the content length,
                        // using 0 when the content is null. It is sent before deleteComment is
                        // called.
                        requireContext().onEventVideoCommentDelete(
                            commentViewModel.videoId,
                            comment.commentId,
                            comment.content?.length ?: 0
                        )
                        commentViewModel.deleteComment(comment)
                    }

                    "action_report" -> {
                        // The report runs in the fragment's lifecycleScope, so it is cancelled if
                        // the fragment is destroyed.
                        lifecycleScope.launch {
                            commentViewModel.reportComment(comment)
                        }
                    }
                }
            }.build().show()
    }

    /**
     * Tapping a comment opens its reply-detail panel, but only for a logged-in user.
     */
    override fun onCommentItemClick(comment: ICommentUi) {
        guestHelper.checkLogin(requireActivity()) {
            commentViewModel.showCommentDetail(comment)
        }
    }

    /**
     * A long press opens the same menu as onShowMenuClick. position is not used.
     */
    override fun onCommentLongClick(comment: ICommentUi, position: Int) {
        guestHelper.checkLogin(requireActivity()) {
            showContextMenu(comment)
        }
    }

    /**
     * Likes are toggled through the view model after the login check passes.
     */
    override fun onLikeClick(comment: ICommentUi) {
        guestHelper.checkLogin(requireActivity()) {
            commentViewModel.toggleLike(comment)
        }
    }

    /**
     * This opens the input as a reply to this comment, so updateCommentInputState shows the reply
     * title.
     */
    override fun onReplyClick(comment: ICommentUi) {
        guestHelper.checkLogin(requireActivity()) {
            commentViewModel.showCommentInput(comment)
        }
    }

    /**
     * The anchorView is not used. The menu is a centered bottom sheet, not a popup anchored to the
     * view.
     */
    override fun onShowMenuClick(comment: ICommentUi, anchorView: View) {
        guestHelper.checkLogin(requireActivity()) {
            showContextMenu(comment)
        }
    }

    /**
     * 初始化表情选择器。
     */
    private fun initEmojiPopup() {
        val theme = EmojiTheming.from(requireContext())
        // Four app colors replace the corresponding entries of the default emoji theme, in the
        // order that copy's parameters are declared.
        val customTheme = theme.copy(
            context!!.color(com.cyrelor.feifei.R.color.windowBackgroundColor),
            context!!.color(com.cyrelor.feifei.R.color.transparentBlack_40),
            context!!.color(com.cyrelor.feifei.R.color.primaryRed),
            context!!.color(com.cyrelor.feifei.R.color.transparentBlack_20),
        )
        // The input panel's root is the popup's root view and the edit text receives the emoji.
        // Search and skin-tone variants are turned off.
        emojiPopup = EmojiPopup(
            inputBinding.root,
            inputBinding.editCommentContent,
            customTheme,
            searchEmoji = NoSearchEmoji,
            variantEmoji = NoVariantEmoji
        )

    }

    /**
     * 设置底部弹窗的拖拽行为与固定高度
     * @param dialog 对话框实例
     */
    private fun setupRatio(dialog: BottomSheetDialog) {
        // If the Material sheet container cannot be found, no behavior is configured.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        val context = bottomSheet.context
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable = true
        // The sheet opens collapsed at peek height. skipCollapsed is false so that state is kept,
        // and isHideable lets a drag down close the sheet.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.skipCollapsed = false
        behavior.isHideable = true

        // Peek height and fixed layout height both use 600dp, so the collapsed sheet is already
        // full height. At density 3 that is 1800px.
        val peekHeight = 600
        behavior.peekHeight = context.dip(peekHeight)

        // 固定弹窗高度
        val layoutParams = bottomSheet.layoutParams
        val targetHeight = context.dip(peekHeight)
        layoutParams.height = targetHeight
        bottomSheet.layoutParams = layoutParams
    }
}
