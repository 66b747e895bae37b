/*
 * A video player view built on StandardGSYVideoPlayer that inflates a portrait or landscape layout
 * depending on mIfCurrentIsFullscreen and wires the matching controls in init. It adds
 * playback-speed selection, switching between definitions (quality levels) and an ad-break panel
 * with VIP or registration offers. Play data enters through updatePlayData or updateDefinition,
 * becomes a list of Definition entries, and updatePlaySource sets up and prepares the chosen URL.
 * Picking another definition while playing or paused prepares it on a temporary GSYVideoManager,
 * which takes over as the main manager once its seek completes. handleVideoProgress compares the
 * playback position with triggerPoint to open the break panel, and cloneParams copies this state
 * and its callbacks onto the fullscreen player.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import splitties.views.onClick
import com.google.android.flexbox.FlexboxLayout
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemDefinitionBinding
import com.cyrelor.feifei.databinding.LayoutVideoBinding
import com.cyrelor.feifei.databinding.LayoutVideoLandBinding
import com.cyrelor.feifei.utils.invisible
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.movie.MoviePlayData
import com.cyrelor.utils.LOG
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener as MediaPlayerListener
import java.io.File

/**
 * The fullscreen player is a separate instance of this class built on the landscape layout; custom
 * fields reach it only through cloneParams and the extra work in startWindowFullscreen.
 */
class FeifeiVideo(context: Context, fullFlag: Boolean?) :
    StandardGSYVideoPlayer(context, fullFlag) {

    /**
     * Bound in init from whichever layout is in use; the changeUiTo overrides show it when paused
     * and hide it while preparing or playing.
     */
    private lateinit var centerPlayButton: View
    /**
     * Made visible in init for states that have no picture yet, and hidden once a surface exists
     * or playback UI shows.
     */
    lateinit var coverImage: ImageView

    /**
     * Panel for the ad break; its visibility is driven only by the isAdDialogShowing setter.
     */
    private var adDialogContainer: View?  = null
    /**
     * lockPlayer shows this container as clickable so it takes the touches over the video;
     * unlockPlayer hides it again.
     */
    var adContainer: FrameLayout? = null
    /**
     * Shown by updateAdUIVisibility only while mShowAd is true and isVip is false.
     */
    private var topAdContainer: View? = null
    /**
     * Both buttons exist only in the landscape layout and stay null in portrait; the definition
     * button's text holds the current DefinitionType title.
     */
    private var buttonChangeRate: Button? = null
    private var buttonChangeDefinition: Button? = null

    /**
     * Maps each playback speed to its option view; syncSpeedToUI looks speeds up by exact Float
     * equality, so 1.25f selects the 1.25x view while a speed missing from the map leaves every
     * option unselected.
     */
    private var rateItems: Map<Float, AppCompatTextView>? = null
    /**
     * Landscape-only speed picker, opened by the rate button and closed by the next tap on the
     * player through onClickUiToggle.
     */
    private var rateBox: FlexboxLayout? = null

    /**
     * Landscape-only definition picker whose children setupDefinition rebuilds from definitions.
     */
    private var definitionBox: FlexboxLayout? = null

    /**
     * many filed to support startWindowFullscreen
     */
     var isGuest = false
     /**
      * isGuest picks registration wording over purchase wording, and isVip suppresses ad breaks;
      * assigning these properties directly changes no views, whereas setIsGuest and setIsVip
      * refresh the UI.
      */
     var isVip = false
     /**
      * Switch for ad breaks; combined with !isVip it decides whether the top offer shows and
      * whether handleVideoProgress may open the break panel.
      */
     var mShowAd = true
     /**
      * Playback position in milliseconds at which a break is due: 5 * 60 * 1000 = 300000 ms. Any
      * value of zero or below, such as the -1 set by notTriggerAnymore, disables the check in
      * handleVideoProgress.
      */
     var triggerPoint = 5 * 60 * 1000L
     private val INITIAL_TRIGGER_POINT = 5 * 60 * 1000L
     /**
      * Last position given to handleVideoProgress; copied to the fullscreen player and zeroed by
      * resetTriggerPoint.
      */
     private var lastProgress = 0L
     /**
      * Fired by the watch-ad button of the top offer in both layouts.
      */
     var onPreWatchAdClick: (() -> Unit)? = null
     /**
      * Fired by the top offer's buy button, whose text updateButtonText sets.
      */
     var onTopBuyVipClick: (() -> Unit)? = null
     /**
      * Fired by btn_cancel on the break panel.
      */
     var onDialogWatchAdClick: (() -> Unit)? = null
     /**
      * Fired by the panel's accept button with the current isGuest, so the receiver can tell a
      * guest from a signed-in user.
      */
     var onDialogBuyVipClick: ((Boolean) -> Unit)? = null


    // 视频课程多剧集支持
    var sectionChangeCallback: SectionChangeCallback? = null
    /**
     * Invoked when the user picks a definition that is still a placeholder; the URL can then be
     * supplied through updateDefinition, which starts that definition.
     */
    var onShouldRequestPlayUrl: ((type: FeifeiVideo.DefinitionType) -> Unit)? = null

    // 播放广告相关的回调
    var onAdDialogShow: (() -> Unit)? = null
    /**
     * onAdDialogShow and onAdDialogHide fire only when the panel state actually changes, not on
     * repeated show or hide calls.
     */
    var onAdDialogHide: (() -> Unit)? = null

    // 横屏播放器的任务视图回调
    var onLandscapeVideoTaskViewReady: ((VideoTaskView) -> Unit)? = null
    /**
     * Bound only from the landscape layout. A newly built player runs init before cloneParams has
     * copied onLandscapeVideoTaskViewReady, so cloneParams invokes the callback again once it is
     * set.
     */
    var videoTaskView: VideoTaskView? = null

    // The break's panel (ad_dialog_container, gone in the layouts) shows while this is true.
    private var isAdDialogShowing = false
        set(value) {
            // The setter keeps the panel's visibility equal to the flag but fires no callbacks;
            // showAdDialog and hideAdDialog add those.
            field = value
            adDialogContainer?.show(value)
        }
    /**
     * Non-null only while a definition switch is preparing; resolveTmpManagerReady clears it after
     * success or failure.
     */
    private var tmpVideoManager: GSYVideoManager? = null
    /**
     * Definition last chosen through seamlessSwitchDefinition; onError rolls it back to the
     * previous type's entry.
     */
    private var currentDefinition: Definition? = null
    /**
     * Definition entries in display order; an entry with placeholder true carries an empty url
     * until updateDefinition fills it.
     */
    private var definitions: List<Definition> = emptyList()

    /**
     * When false, the center play button shows a toast instead of starting playback.
     */
    var canPlay = true

    /**
     * title is the text on the definition button and option; describe is the option's subtitle.
     * NOT_SET, with empty strings, is the value before any play source is set.
     */
    enum class DefinitionType(val title: String, val describe: String) {
        NOT_SET("", ""), MD("480P", "标清"), HD("720P", "高清"), SD("1080P", "超清");
    }

    /**
     * Type restored when a switch on the temporary manager fails.
     */
    private var previousDefinitionType = DefinitionType.MD
    /**
     * Changed by updatePlaySource, updateDefinitionType and cloneParams.
     */
    var definitionType = DefinitionType.NOT_SET
        private set
    ///////////////////////////////////////////////////////////////////////////
    // base
    ///////////////////////////////////////////////////////////////////////////

    override fun getLayoutId(): Int {
        // The returned layout must match the binding chosen in init, since both look up
        // video_controller_container.
        return if (mIfCurrentIsFullscreen) R.layout.layout_video_land else R.layout.layout_video
    }

    /**
     * Only an ImageView start button is updated: pause icon while playing, play icon in every
     * other state.
     */
    public override fun updateStartImage() {
        val startView = getStartButton()
        if (startView is ImageView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                startView.setImageResource(R.drawable.icon_video_pause);
            } else {
                startView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    /**
     * Once a rendering surface is available the cover image is hidden so video frames can show.
     */
    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        LOG.d("FeifeiVideo", "onSurfaceAvailable..")
        surface.let {
            coverImage.invisible()
        }
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        surface.let {
            coverImage.invisible()
        }
    }

    /**
     * Both modes return the same icon, so the fullscreen button looks alike whether it enlarges or
     * shrinks.
     */
    override fun getShrinkImageRes(): Int {
        return R.drawable.icon_fullscreen
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.icon_fullscreen
    }

    /**
     * Binds the controls of the current layout, attaches click handlers and then applies the
     * current ad flags and player state to the new views.
     */
    public override fun init(context: Context) {
        super.init(context)

        // Both layouts put their controls under this container, which is bound with the layout's
        // own ViewBinding.
        val videoController = findViewById<ConstraintLayout>(R.id.video_controller_container)

        if (mIfCurrentIsFullscreen) {
            val binding = LayoutVideoLandBinding.bind(videoController)
            coverImage = binding.videoCover
            centerPlayButton = binding.btnPlay

            adContainer = binding.adContainer
            topAdContainer = binding.topAdContainer
            adDialogContainer = binding.adDialogContainer
            btnBuyVip = binding.btnBuyVip

            rateBox = binding.rateBox
            definitionBox = binding.definitionBox
            buttonChangeRate = binding.btnChangeRate
            buttonChangeDefinition = binding.btnChangeDefinition

            // Each option applies its speed with setSpeedPlaying(speed, true) and then marks only
            // itself selected through syncSpeedToUI.
            rateItems = mapOf(
                0.5f to binding.rate05x,
                1.0f to binding.rate1x,
                1.25f to binding.rate125x,
                1.5f to binding.rate15x,
                2.0f to binding.rate2x,
                3.0f to binding.rate3x
            ).apply {
                this.forEach { (speed, rateView) ->
                    rateView.onClick {
                        setSpeedPlaying(speed, true)
                        syncSpeedToUI(speed)
                        LOG.d("FeifeiVideo", "setSpeedPlaying $speed .")
                    }
                }
            }

            // The pickers open here; onClickUiToggle closes them, and picking a non-placeholder
            // definition also closes its picker.
            binding.btnChangeDefinition.onClick {
                definitionBox?.visible()
            }

            binding.btnChangeRate.onClick {
                rateBox?.visible()
            }

            // Next-episode button exists only in landscape and hands this player to
            // sectionChangeCallback.
            binding.btnNext.onClick {
                sectionChangeCallback?.onNextSection(this@FeifeiVideo)
            }

            binding.btnWatchAd.onThrottleClick {
                onPreWatchAdClick?.invoke()
            }
            binding.btnBuyVip.onThrottleClick {
                onTopBuyVipClick?.invoke()
            }
            binding.btnCancel.onThrottleClick {
                onDialogWatchAdClick?.invoke()
            }
            // Kept so updateButtonText can switch the accept button between registration and
            // purchase text.
            btnAccept = binding.btnAccept
            binding.btnAccept.onThrottleClick {
                onDialogBuyVipClick?.invoke(isGuest)
            }

            // 初始化 VideoTaskView，注册回调通知外层
            videoTaskView = binding.videoTaskView
            if (videoTaskView != null) {
                LOG.d("FeifeiVideo", "横屏 VideoTaskView 已创建，onLandscapeVideoTaskViewReady = ${onLandscapeVideoTaskViewReady != null}，this = $this")
                onLandscapeVideoTaskViewReady?.invoke(videoTaskView!!)
                LOG.d("FeifeiVideo", "横屏 VideoTaskView 回调调用完成")
            } else {
                LOG.e("FeifeiVideo", "横屏 VideoTaskView 为 null！")
            }
        } else {
            // The portrait layout has no rate, definition, next or task-view controls, so those
            // fields stay null here.
            val binding = LayoutVideoBinding.bind(videoController)
            coverImage = binding.videoCover
            centerPlayButton = binding.btnPlay
            adContainer = binding.adContainer
            topAdContainer = binding.topAdContainer
            btnBuyVip = binding.btnBuyVip
            adDialogContainer = binding.adDialogContainer

            binding.btnWatchAd.onThrottleClick {
                onPreWatchAdClick?.invoke()
            }
            binding.btnBuyVip.onThrottleClick {
                onTopBuyVipClick?.invoke()
            }
            binding.btnCancel.onThrottleClick {
                onDialogWatchAdClick?.invoke()
            }
            btnAccept = binding.btnAccept
            binding.btnAccept.onThrottleClick {
                onDialogBuyVipClick?.invoke(isGuest)
            }
        }
        // Shared by both layouts; with canPlay false it stops at a toast and clickStartIcon is
        // never reached.
        centerPlayButton.onClick {
            if (!canPlay) {
                Toast.makeText(context, "视频暂不支持在线播放", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            clickStartIcon()
        }

        // Applies the current ad flags and guest wording to the views bound above.
        updateAdUIVisibility()
        updateButtonText()
        // -1 为播放器尚未进入任何状态时的初始值
        if (mCurrentState in listOf(-1, CURRENT_STATE_NORMAL, CURRENT_STATE_ERROR)) {
            // The cover stays for states that have no frame to show; the play button also stays
            // when paused.
            coverImage.visible()
        }
        if (mCurrentState in listOf(-1, CURRENT_STATE_NORMAL, CURRENT_STATE_ERROR, CURRENT_STATE_PAUSE)) {
            centerPlayButton.visible()
        }
    }

    /**
     * After the library's prepare handling, on the next main-thread loop, rebinds mSurface to the
     * player when it is still valid and then starts playback through startAfterPrepared.
     */
    override fun onPrepared() {
        super.onPrepared()
        LOG.d("FeifeiVideo", "onPrepared")

        post {
            mSurface?.let {
                if(it.isValid) {
                    this.setDisplay(it)
                    LOG.d("FeifeiVideo","onPrepared - 重新设置 Surface")
                }
            }
            startAfterPrepared()
        }
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        // The landscape-only views of the new player are filled here: the speed selection from
        // this player's speed, the definition options and the definition button text.
        val player = super.startWindowFullscreen(context, actionBar, statusBar)

        if (player is FeifeiVideo) {
            val fullPlayer = player as FeifeiVideo
            //同步当前播放倍速到 UI
            fullPlayer.syncSpeedToUI(speed)
            // setupDefinition runs on the fullscreen player, so it lists that player's own
            // definitions and marks its own definitionType.
            val defBox = fullPlayer.definitionBox
            if(defBox != null) {
                fullPlayer.setupDefinition(defBox)
            }
            fullPlayer.buttonChangeDefinition?.text = definitionType.title

        }

        return player
    }

    /**
     * A tap first closes an open picker, with the definition picker checked before the speed
     * picker; only when neither is open does the normal control toggle run.
     */
    public override fun onClickUiToggle(e: MotionEvent?) {
        if (definitionBox?.visibility == VISIBLE) {
            hideDefinitionBox()
        } else if (rateBox?.visibility == VISIBLE) {
            hideRateBox()
        } else {
            super.onClickUiToggle(e)
        }
    }

    /** 当调整倍速后，使UI的选中状态与倍速保持一致 */
    private fun syncSpeedToUI(speed: Float) {
        // Clears every option first so that at most one stays selected.
        rateItems?.values?.forEach { it.isSelected = false }
        rateItems?.get(speed)?.isSelected = true
    }

    public override fun showWifiDialog() {
        // Without any network connection it skips the prompt and starts at once; otherwise the
        // dialog offers stop, which only dismisses, or continue, which starts playback.
        if (!NetworkUtils.isAvailable(context)) {
            startPlayLogic()
            return
        }
        QMUIDialog.MessageDialogBuilder(context)
            .setSkinManager(QMUISkinManager.defaultInstance(context))
            .setMessage(R.string.tips_not_wifi)
            .addAction(
                R.string.text_stop_play
            ) { dialog, index -> dialog.dismiss() }
            .addAction(
                R.string.text_continue_play
            ) { dialog, index ->
                dialog.dismiss()
                startPlayLogic()
            }.create().show()

    }

    public override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        // Playback hides both the overlay play button and the cover.
        centerPlayButton.invisible()
        coverImage.invisible()
    }

    public override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        // Pause brings back the overlay play button but leaves the cover hidden.
        centerPlayButton.visible()
    }

    public override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        centerPlayButton.invisible()
    }

    /**
     * Copies the custom state and callbacks from the source player to the target, then refreshes
     * the target's ad UI and task-view callback.
     */
    public override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)

        // Both casts throw ClassCastException if either player is not a FeifeiVideo.
        val f = from as FeifeiVideo
        val t = to as FeifeiVideo

        LOG.d("FeifeiVideo", "cloneParams: from.onLandscapeVideoTaskViewReady = ${f.onLandscapeVideoTaskViewReady != null}")

        // 复制所有自定义字段
        t.definitions = f.definitions
        t.definitionType = f.definitionType
        t.sectionChangeCallback = f.sectionChangeCallback
        t.onShouldRequestPlayUrl = f.onShouldRequestPlayUrl
        t.currentDefinition = f.currentDefinition
        t.previousDefinitionType = f.previousDefinitionType
        t.mGsyStateUiListener = f.mGsyStateUiListener
        t.isVip = f.isVip
        t.canPlay = f.canPlay
        t.isGuest = f.isGuest
        t.mShowAd = f.mShowAd
        t.triggerPoint = f.triggerPoint
        t.lastProgress = f.lastProgress
        t.onPreWatchAdClick = f.onPreWatchAdClick
        t.onTopBuyVipClick = f.onTopBuyVipClick
        t.onDialogWatchAdClick = f.onDialogWatchAdClick
        t.onDialogBuyVipClick = f.onDialogBuyVipClick
        t.onAdDialogShow = f.onAdDialogShow
        t.onAdDialogHide = f.onAdDialogHide
        t.onLandscapeVideoTaskViewReady = f.onLandscapeVideoTaskViewReady

        LOG.d("FeifeiVideo", "cloneParams: to.onLandscapeVideoTaskViewReady = ${t.onLandscapeVideoTaskViewReady != null}")

        // 更新广告 UI 可见性
        t.updateAdUIVisibility()

        // 同步广告对话框显示状态
        if (f.isAdDialogShowing) {
            // showAdDialog on the target fires onAdDialogShow only if the target's panel was not
            // already showing.
            t.showAdDialog()
        }
        // Direct assignment updates the panel without callbacks, so a source that shows nothing
        // leaves the target's panel hidden without firing onAdDialogHide.
        t.isAdDialogShowing = f.isAdDialogShowing

        // 关键：立即设置横屏 VideoTaskView 回调
        if (t.videoTaskView != null && t.onLandscapeVideoTaskViewReady != null) {
            LOG.d("FeifeiVideo", "cloneParams: 横屏 VideoTaskView 已存在，立即设置回调")
            t.onLandscapeVideoTaskViewReady?.invoke(t.videoTaskView!!)
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // definition switcher
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 专用于更新 definition url，主要用于实现延迟加载播放地址
     */
    fun updateDefinition(playType: DefinitionType = DefinitionType.MD, url: String) {
        // An empty URL is ignored and the entry stays a placeholder.
        if (url.isEmpty()) return

        // 查找到指定类型的定义，替换为非占位的实际地址
        val actualDefinitions = definitions.toMutableList()
        // Replaces the entry in place so the option order is kept. For [MD placeholder, HD],
        // updateDefinition(MD, u) gives [MD with u, HD] and then plays MD through a full setUp
        // rather than a seamless switch.
        val index = actualDefinitions.indexOfFirst { it.type == playType }
        val age = actualDefinitions.removeAt(index)
        actualDefinitions.add(index, age.copy(url = url, placeholder = false))

        updatePlaySource(actualDefinitions, playType)
    }

    /**
     * 专用于更新播放地址
     */
    fun updatePlayData(playData: MoviePlayData) {

        // One entry per quality, and only currentQuality gets playUrl. For qualities HD and MD
        // with currentQuality "HD", the result is [HD with playUrl, MD placeholder], and HD starts
        // playing.
        val defList : MutableList<Definition> = mutableListOf()

        playData.qualityList.forEach { quality ->

            val isPlaceholder = quality.quality != playData.currentQuality
            defList.add(Definition(
                qualityToDefinitionType(quality.quality),
                if (!isPlaceholder) {
                    playData.playUrl
                } else {
                    "" // 留空等待填充
                },
                isPlaceholder
            ))

        }

        updatePlaySource(defList, qualityToDefinitionType(playData.currentQuality))
    }

    /**
     * Any string other than "HD", "MD" or "SD" maps to MD.
     */
    private fun qualityToDefinitionType(quality: String): DefinitionType {
        return when (quality) {
            "HD" -> DefinitionType.HD
            "MD" -> DefinitionType.MD
            "SD" -> DefinitionType.SD
            else -> {DefinitionType.MD}
        }
    }

    /**
     * 更新当前视频播放类型，并切换
     */
    private fun updatePlaySource(
        defList: List<Definition>,
        playType: DefinitionType = DefinitionType.MD
    ) {
        // Stores the list and type, resolves the entry, rebuilds the picker, sets up the URL with
        // the current cache flag and title, closes any break panel and prepares only if setUp
        // succeeded.
        definitions = defList
        definitionType = playType

        LOG.w("FeifeiVideo", "updatePlaySource defs=${defList.joinToString { "${it.type.name}:${it.url}" }} playType=${playType.name}")

        val def = getDefinition(playType)
        // getDefinition falls back to the first entry, so null here means the list is empty.
        if (def == null) {
            LOG.e("FeifeiVideo", "definitions is empty or can not find target type ${playType.name}")
            return
        }

        // 同步更新UI上的清晰度选项并承接事件
        definitionBox?.let {
            setupDefinition(it)
        }

        val isSetUp = this.setUp(def.url, this.mCache, this.mTitle)
        LOG.w("FeifeiVideo", "use definition ${def.type.name} url=${def.url} cache $mCache setup success $isSetUp")

        // A new play source always closes an open break panel before preparing.
        hideAdDialog()
        if (isSetUp) {
            prepareVideo()
        }
    }

    /**
     * Prefers the entry of the requested type and falls back to the first. For [MD, HD], asking
     * for SD returns MD; an empty list gives null.
     */
    private fun getDefinition(type: DefinitionType): Definition? {
        return definitions.find { it.type == type }
            ?: definitions.firstOrNull()
    }

    private fun setupDefinition(definitionBox: FlexboxLayout) {
        // Clears the old options so repeated calls don't duplicate them.
        definitionBox.removeAllViews()
        definitions.forEach { item ->
            val defItem = ItemDefinitionBinding.inflate(LayoutInflater.from(context))
            defItem.definitionName.text = item.type.title
            defItem.definitionDesc.text = item.type.describe
            // Only the 1080P option carries the VIP icon.
            defItem.vipIcon.show(
                if (item.type == DefinitionType.SD) {
                    true
                } else {
                    false
                }
            )
            // The type is stored as the view's tag so updateDefinitionType can find options with
            // findViewWithTag.
            defItem.root.tag = item.type
            defItem.root.isSelected = item.type == definitionType

            definitionBox.addView(defItem.root)

            defItem.root.onClick {
                // Checks run in order: same type does nothing, SD without VIP shows a toast, and a
                // placeholder only requests its URL without being selected.
                if (definitionType == item.type) return@onClick // 已经相等不执行
                if (item.type == DefinitionType.SD && !isVip) {
                    Toast.makeText(context, "开通影视卡才能获得尊享1080P哦~", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                if (item.placeholder) {
                    LOG.d("FeifeiVideo", "is place holder ,request play url for ${item.type.name}")
                    onShouldRequestPlayUrl?.invoke(item.type)
                    return@onClick
                } else {
                    // Only a definition that has a URL reaches the switch below.
                    defItem.root.isSelected = true
                }

                // Switches in place only when playing or paused; in other states it updates the
                // selection and button text only.
                seamlessSwitchDefinition(item)


                hideDefinitionBox()
            }
        }
    }

    fun lockPlayer() {
        // Turns off the player's touch gestures while the container covers the video.
        setIsTouchWiget(false)
        adContainer?.apply {
            // 让容器消费点击事件
            isClickable = true
            isFocusable = true
            visibility = VISIBLE
        }

        LOG.d("FeifeiVideo", "Player locked")
    }

    fun unlockPlayer() {
        setIsTouchWiget(true)
        adContainer?.apply {
            isClickable = false
            isFocusable = false
            visibility = GONE
        }

        LOG.d("FeifeiVideo", "Player unlocked")
    }

    fun showAdDialog() {
        // Repeated calls do nothing, so onAdDialogShow fires once per opening.
        if (isAdDialogShowing) return

        isAdDialogShowing = true
        onAdDialogShow?.invoke()
    }

    fun hideAdDialog() {
        // Returns early when nothing is showing, so onAdDialogHide fires once per closing.
        if (!isAdDialogShowing) return

        LOG.d("FeifeiVideo", "hideAdDialog")
        isAdDialogShowing = false
        onAdDialogHide?.invoke()
    }

    /**
     * Expects positions in milliseconds. With triggerPoint 300000, a call at 300500 opens the
     * panel when ads are on and the user is not VIP. Once the panel is hidden, the next call past
     * the point opens it again unless triggerPoint is moved, reset or disabled.
     */
    fun handleVideoProgress(currentPosition: Long) {
        lastProgress = currentPosition
        if (triggerPoint > 0 && currentPosition >= triggerPoint) {
            //是否已经显示 且 是否应该显示 且 是否不应该显示
            if (!isAdDialogShowing && mShowAd && !isVip) {
                LOG.d("FeifeiVideo", "handleVideoProgress currentPosition $currentPosition , triggerPoint $triggerPoint")
                showAdDialog()
            }
        }
    }



    fun isAdDialogShow(): Boolean {
        return isAdDialogShowing
    }

    /**
     * Recomputes the same condition that handleVideoProgress uses; when ads no longer apply it
     * closes an open panel before hiding the top offer.
     */
    private fun updateAdUIVisibility() {
        val shouldShow = mShowAd && !isVip
        LOG.d("FeifeiVideo", "updateAdUIVisibility shouldShow $shouldShow")

        // ✅ 如果 mShowAd 为 false 或 isVip 为 true，隐藏广告对话框
        if (!shouldShow && isAdDialogShowing) {
            hideAdDialog()
        }
        // The top offer (看广告解锁 / VIP免此广告) shows only while a break is due.
        topAdContainer?.show(shouldShow)

        // ✅ 更新按钮文字
        updateButtonText()
    }

    // ✅ 更新按钮文字
    private fun updateButtonText() {
        // 预加载广告提示按钮：VIP免此广告 / 注册免此广告
        this.btnBuyVip?.text = if (isGuest) "注册免此广告" else "VIP免此广告"

        // 广告对话框的购买按钮：立即购买 / 立即注册
        this.btnAccept?.text = if (isGuest) "立即注册" else "立即购买"
    }

    // ✅ 内部变量
    private var btnBuyVip: TextView? = null
    /**
     * btnBuyVip and btnAccept are assigned in init from either layout and relabelled by
     * updateButtonText.
     */
    private var btnAccept: TextView? = null


    ///////////////////////////////////////////////////////////////////////////
    // 内部逻辑
    ///////////////////////////////////////////////////////////////////////////

    fun setIsVip(isVip: Boolean) {
        // Refreshes the ad UI right away, so becoming VIP closes an open break panel.
        this.isVip = isVip
        updateAdUIVisibility()
        if (isVip && isAdDialogShowing) {
            hideAdDialog()
        }
    }

    fun setIsGuest(isGuest: Boolean) {
        this.isGuest = isGuest
        // Relabels the two buttons at once; the accept callback reads isGuest when it is clicked.
        updateButtonText()
    }

    fun setShowAd(showAd: Boolean) {
        // Setting false hides the top offer and closes any open panel through
        // updateAdUIVisibility.
        this.mShowAd = showAd
        updateAdUIVisibility()
    }

    // 动态更新标题，用于外部设置
    fun setTitle(title: String) {
        // Only stores mTitle; it is read by the next setUp in updatePlaySource and by
        // titleTextView during a definition switch.
        mTitle = title
    }

    fun resetTriggerPoint() {
        // Restores the five-minute break point, forgets progress and closes any open panel.
        triggerPoint = INITIAL_TRIGGER_POINT
        lastProgress = 0L
        hideAdDialog()
    }

    fun notTriggerAnymore() {
        // A negative point makes handleVideoProgress skip breaks until triggerPoint is set again.
        triggerPoint = -1
    }

    private fun hideDefinitionBox() {
        definitionBox?.invisible()
    }

    private fun hideRateBox() {
        rateBox?.invisible()
    }

    /**
     * 更新 UI 上的 definition type
     * @param newType 新的播放类型，更新成功
     */
    private fun updateDefinitionType(newType: DefinitionType) {
        // A request for the current type changes nothing, including previousDefinitionType.
        if (definitionType == newType) return

        // Moves the selection between the tagged option views, then updates the button text.
        findViewWithTag<View>(definitionType)?.isSelected = false
        findViewWithTag<View>(newType)?.isSelected = true

        // 更新充当按钮功能的文字
        buttonChangeDefinition?.text = newType.title

        // previousDefinitionType must be saved before definitionType is overwritten, because
        // onError restores from it.
        previousDefinitionType = definitionType
        definitionType = newType
    }

    /**
     * Plays the chosen definition on a temporary manager from the current position and lets it
     * replace the main manager once ready.
     */
    private fun seamlessSwitchDefinition(item: Definition) {

        // Picking the entry already being switched to does nothing.
        if (currentDefinition == item) { return }
        currentDefinition = item

        updateDefinitionType(item.type)

        val url = item.url

        // Only an active or paused video is switched; in other states only the selection and
        // button text change.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            cancelProgressTimer()
            hideAllWidget()
            titleTextView?.text = mTitle

            LOG.d("FeifeiVideo", "seamlessSwitchDefinition url $url , definition type $definitionType")

            // Releases any earlier switch still preparing, so at most one temporary manager
            // exists.
            tmpVideoManager?.releaseMediaPlayer()
            tmpVideoManager = GSYVideoManager.tmpInstance(tmpMediaPlayerListener)
            tmpVideoManager?.initContext(context.applicationContext)
            // tmpVideoManager is non-null here, so mUrl takes the new URL that prepare reads
            // below.
            resolveChangeUrl(mCache, mCachePath, url)
            tmpVideoManager?.prepare(
                mUrl,
                mMapHeadData,
                mLooping,
                mSpeed,
                mCache,
                mCachePath,
                null
            )
            // Shows buffering until the temporary player has prepared and sought.
            changeUiToPlayingBufferingShow()
        }
    }

    private fun resolveChangeUrl(cache: Boolean, cachePath: File?, url: String) {
        // Changes nothing while no temporary manager exists.
        if (tmpVideoManager != null) {
            this.mCache = cache
            this.mCachePath = cachePath
            mOriginUrl = url
            mUrl = url
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // internal interface and bean
    ///////////////////////////////////////////////////////////////////////////

    data class Definition(val type: DefinitionType, val url: String = "", val placeholder: Boolean = true)

    /** 主要用于跳转下一集指令 */
    interface SectionChangeCallback {
        /**
         * Called by the landscape next button with the player that was tapped.
         */
        fun onNextSection(video: FeifeiVideo)
    }

    /**
     * Listener of the temporary manager during a definition switch: prepare leads to start and
     * seek, seek completion swaps managers, and an error rolls back.
     */
    private val tmpMediaPlayerListener = object : MediaPlayerListener {
            override fun onPrepared() {
                LOG.d("FeifeiVideo", "tmpMediaPlayerListener onPrepared")
                // 在 post { } 中设置 Surface
                post {
                    // The surface is attached on a later main-thread loop, while start and seekTo
                    // below run at once.
                    mSurface?.let { surface ->
                        if (surface.isValid) {
                            tmpVideoManager?.setDisplay(surface)
                            LOG.d("ShortVideoPlayer", "onPrepared - 重新设置 Surface")
                        }
                    }
                }
                tmpVideoManager?.start()
                // Seeks to the main player's current position so the new definition continues from
                // the same point.
                tmpVideoManager?.seekTo(getCurrentPositionWhenPlaying())

            }

            override fun onAutoCompletion() {}
            override fun onCompletion() {}

            override fun onInfo(
                what: Int,
                extra: Int
            ) {
            }

            // Runs only while a switch is pending; otherwise there is no manager to swap in.
            override fun onSeekComplete() {
                LOG.d("FeifeiVideo", "tmpMediaPlayerListener onSeekComplete")
                val old = tmpVideoManager
                if (old == null) { return }

                val current = GSYVideoManager.instance()
                // The temporary manager becomes the global one and takes over the old manager's
                // listeners; the old one then loses its display and is released last.
                GSYVideoManager.changeManager(old)
                old.setLastListener(current.lastListener())
                old.setListener(current.listener())

                current.setDisplay(null)
                changeUiToPlayingClear()
                resolveTmpManagerReady()
                current.releaseMediaPlayer()

            }

            override fun onError(
                what: Int,
                extra: Int
            ) {
                LOG.e("FeifeiVideo", "temVideoManager onError what $what , extra $extra")
                tmpVideoManager?.releaseMediaPlayer()

                //切换为原来的
                currentDefinition = getDefinition(previousDefinitionType)
                // Restores the type held before the failed switch. After switching MD to HD fails,
                // definitionType returns to MD and previousDefinitionType becomes HD.
                updateDefinitionType(previousDefinitionType)
                // Ending the switch and hiding the loading spinner run on the main thread,
                // followed by a failure toast.
                post {
                    resolveTmpManagerReady()
                    setViewShowState(mLoadingProgressBar, View.INVISIBLE)
                    Toast.makeText(context, "切换失败", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onBufferingUpdate(percent: Int) {}
            override fun onVideoSizeChanged() {}
            override fun onVideoPause() {}
            override fun onVideoResume() {}
            override fun onVideoResume(seek: Boolean) {}
            override fun onBackFullscreen() {}
        }

    private fun resolveTmpManagerReady() {
        // Clearing the field ends the switch; later calls to resolveChangeUrl then change nothing
        // until a new switch starts.
        tmpVideoManager = null
        if (currentDefinition != null) {
            resolveChangeUrl(mCache, mCachePath, currentDefinition!!.url)
        }
    }

}
