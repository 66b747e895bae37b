/*
 * newInstance packs the cover image, video id, origin flag and collection name into arguments, and
 * onCreate reads them back into fields before the view exists. onViewCreated wires the buttons.
 * Each share button builds a link card titled with the collection name, with the cover image or
 * the app logo as its thumbnail, and hands it to the share SDK; one listener toasts the outcome.
 * When the dialog shows, setupRatio sizes the sheet to a fixed 200dp.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogShortVideoShapeBinding
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.toast
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import splitties.dimensions.dip

/**
 * 短视频分享弹窗，支持分享到微信好友和朋友圈
 */
@StabilityInferred(parameters = 0)
class  ShortVideoShapeDialog : BottomSheetDialogFragment() {

    /**
     * Null when the argument is missing or not positive; see onCreate.
     */
    private var currentVideoId: Int? = null
    /**
     * Becomes the shared card's title; null when no non-blank name was passed.
     */
    private var collectionName: String? = null
    /**
     * Cover image for the share thumbnail; getString gives null when the key was left out, and
     * null or empty falls back to the app logo.
     */
    private var videoImg: String? = null

    private var isFromFragment: Boolean = false

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogShortVideoShapeBinding


    companion object {
        private const val TAG = "ShortVideoCollectionDialog"
        private const val ARG_CURRENT_VIDEO_ID = "current_video_id"
        private const val ARG_IS_FROM_FRAGMENT = "is_from_fragment"
        private const val ARG_VIDEO_IMG = "video_img"
        private const val ARG_COLLECTION_NAME = "collection_name"

        /**
         * A blank image string and a null or blank name are left out of the bundle, so onCreate
         * reads them back as null; isFromFragment is always stored.
         */
        fun newInstance(
            videoImg:String,
            currentVideoId: Int? = null,
            isFromFragment: Boolean = false,
            collectionName: String? = null
        ): ShortVideoShapeDialog {
            return ShortVideoShapeDialog().apply {
                arguments = Bundle().apply {
                    // The id is stored only when non-null, so the presence of its key tells
                    // onCreate whether one was given.
                    currentVideoId?.let { putInt(ARG_CURRENT_VIDEO_ID, it) }
                    putBoolean(ARG_IS_FROM_FRAGMENT, isFromFragment)
                    if(videoImg.isNotBlank()){
                        this.putString(ARG_VIDEO_IMG, videoImg)
                    }
                    if (!collectionName.isNullOrBlank()) {
                        this.putString(ARG_COLLECTION_NAME, collectionName)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            currentVideoId = if (bundle.containsKey(ARG_CURRENT_VIDEO_ID)) {
                // Non-positive ids, such as 0 or -3, become null, as does a missing key.
                bundle.getInt(ARG_CURRENT_VIDEO_ID, 0).takeIf { it > 0 }
            } else null
            isFromFragment = bundle.getBoolean(ARG_IS_FROM_FRAGMENT, false)
            videoImg =bundle.getString(ARG_VIDEO_IMG)
            collectionName = bundle.getString(ARG_COLLECTION_NAME)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing is deferred to the show listener and reruns on each show; the cast holds because
        // BottomSheetDialogFragment's default dialog is a BottomSheetDialog.
        dialog.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = DialogShortVideoShapeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        binding.btnClose.onThrottleClick {
            dismiss()
        }
        binding.shapeWx.setOnClickListener {

            // Falls back to the bundled logo drawable when no cover image was passed; otherwise
            // the image string is passed as given.
            val thumb = if (videoImg.isNullOrEmpty()) {
                UMImage(context, R.drawable.ic_app_log)
            } else {
                UMImage(context, videoImg)
            }
            val web = UMWeb("https://server.shortplay.example/user_agreement.html")
            web.title = collectionName
            web.setThumb(thumb)
            web.description = "邀您一起来看"

            // The share is launched from the hosting activity, and its result comes back through
            // shareListener.
            ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share()
        }

        // Builds the same card as the chat button; only the target platform differs, WEIXIN_CIRCLE
        // instead of WEIXIN.
        binding.shapePyq.setOnClickListener {

            val thumb = if (videoImg.isNullOrEmpty()) {
                UMImage(context, R.drawable.ic_app_log)
            } else {
                UMImage(context, videoImg)
            }
            val web = UMWeb("https://server.shortplay.example/user_agreement.html")
            web.title = collectionName
            web.setThumb(thumb)
            web.description = "邀您一起来看"

            ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * Shared by both share buttons; onStart does nothing, and each of the other outcomes shows a
     * toast reading success, failure or cancelled.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onResult(share_media: SHARE_MEDIA) {
            toast("分享成功")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            toast("分享失败")

        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            toast("分享取消")
        }
    }

    /**
     * Returns quietly if the Material sheet container is not found. The sheet opens collapsed at a
     * 200dp peek and can be dragged or hidden, and the container is set to the same 200dp height.
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // A transparent container leaves only the inflated layout's own background visible.
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        val context = bottomSheet.context
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.skipCollapsed = false
        behavior.isHideable = true
        // dip converts dp to pixels for this context's density, so 200dp is 600px on a 3x screen.
        behavior.setPeekHeight(context.dip(200))
        //修改高度,主要是frameLayout的高度
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = context.dip(200)
        bottomSheet.layoutParams = layoutParams
    }

}
