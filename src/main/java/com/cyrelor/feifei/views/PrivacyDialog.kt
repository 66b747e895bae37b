/*
 * Shows a full-screen consent dialog that lists the app's permissions and third-party data
 * collection, with tappable links to the agreement and policies, and reports the user's choice
 * through two callbacks. The init block inflates the layout, builds a dialog that cannot be
 * cancelled, fills the text view from buildOppoContent and wires both buttons. Callers assign
 * onAccept or onDenied and then call show. Each button dismisses the dialog before it invokes its
 * callback. Every link is a SpanUtils.makeSpan wrapping a UrlClickableSpan, coloured from the same
 * colour resource.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogPrivacyBinding
import com.cyrelor.feifei.utils.UrlClickableSpan
import com.cyrelor.utils.SpanUtils

/**
 * Kept as a property because the text builders resolve the link colour through
 * ContextCompat.getColor on it.
 */
class PrivacyDialog(private val context: Context) {
    /**
     * Created once in init, so repeated show calls reuse the same view and text.
     */
    private val dialog: AppCompatDialog
    /**
     * The callbacks are read when a button is clicked, so they can be assigned after construction;
     * if one is null its button only dismisses the dialog.
     */
    var onAccept: (() -> Unit)? = null
    var onDenied: (() -> Unit)? = null

    init {
        val binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
        dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default)
            .also {
                it.setContentView(binding.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                // Together with the next line, this blocks the back button and outside taps,
                // leaving the two buttons as the only way to close the dialog from the UI.
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
            }
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not react
        // to taps.
        binding.textContent.movementMethod = LinkMovementMethod.getInstance()
        binding.textContent.text = buildOppoContent()
        binding.btnAccept.setOnClickListener {
            // Dismissing first means the callback runs with the dialog already closed, so it can
            // start other UI without the dialog on top.
            dialog.dismiss()
            onAccept?.invoke()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            onDenied?.invoke()
        }
    }

    /**
     * Concatenates a short notice, the agreement and privacy links and a numbered permission list
     * into one SpannableStringBuilder. Returning the builder as a CharSequence keeps the spans
     * attached.
     */
    private fun buildContentZH(): CharSequence {
        val builder = SpannableStringBuilder()
            .append("在你使用《达猫剧场》APP前，请你阅读并了解")
            .append(
                SpanUtils.makeSpan(
                    "《用户协议》",
                    UrlClickableSpan(
                        "https://download.app.example/agreement/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "用户协议"
                    )
                )
            )
            .append("及")
            .append(
                SpanUtils.makeSpan(
                    "《隐私政策》",
                    UrlClickableSpan(
                        "https://download.app.example/agreement/private.html",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "隐私权政策"
                    )
                )
            )
            .append("，点击同意表示你已阅读并同意。").append("\n")
            .append("我们将收集以下权限：\n")
            .append("1.获取设备信息，用于内容的精准推送以及广告的精准投放。\n")
            .append("2.访问文件读写权限，用于达猫剧场APP的视频的下载广告的素材存放。\n")
            .append("3.为识别您的设备并预防恶意程序及反作弊、提高服务安全性、保障运营质量及效率，我们会收集您的设备信息(包括IMEI、设备序列号、OAID、MEID、Android lD、IMSI、GUID、MAC地址、SIM卡序列号)、已安装APP信息或运行中的进程信息。\n")
            .append("4.为实现播放视频的缓存功能，我们将请求您的存储权限获取存储信息(SD卡数据)，用以检查手机CPU、内存和SD卡情况。\n")
            .append("5.当你播放视频等内容时，为了适配你的设备状态，我们会调用设备的重力、加速度等传感器信息，以识别你的设备横竖屏状态。\n")
            .append("6.在你分享或接收被分享的信息功能时，需要在本地访问你的剪切板，读取其中包含的口令、分享码，以实现跳转、分享、活动联动等功能或服务。\n")
            .append("7.为保障推送功能正常，应用可能需要在后台自启动或关联启动。\n")
        return builder
    }
    /**
     * Builds the displayed text as blank-line-separated sections: app permissions, the ad service
     * with its policy link, the push service with its policy link, links to the app's own
     * agreement and policy, and a closing line. Each link is passed its URL, the link colour and a
     * title string.
     */
    private fun buildOppoContent(): CharSequence {
        val builder = SpannableStringBuilder()

        builder.append("欢迎使用《达猫剧场》！为提供核心视频服务和个性化广告，请阅读并同意以下条款。").append("\n\n")
        builder.append("【应用功能所需权限】").append("\n")
            .append("1. 存储权限：用于缓存和下载您编辑的视频。\n")
            .append("2. 传感器权限：用于根据手机方向自动旋转视频画面。\n")
            .append("3. 自启动权限：用于保障消息推送等功能的正常运行。\n")

        // Only this section and the push section name outside services and link to their policies.
        builder.append("【第三方广告服务说明】").append("\n")
            .append("我们使用了“穿山甲广告SDK”（由字节跳动提供），用于为您展示广告。该服务将收集：\n")
            .append("- 设备信息：设备标识符（OAID、Android ID）、设备型号、操作系统版本。\n")
            .append("- 使用数据：广告展示、点击等交互日志。\n")
            .append("为实现广告加载，该服务可能在应用进入后台后保持必要的网络连接，但收集不会超出上述范围。\n")
            .append("关于数据如何被穿山甲SDK处理，请参见其").append(
                SpanUtils.makeSpan(
                    "隐私政策",
                    UrlClickableSpan(
                        "https://www.csjplatform.com/privacy",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "穿山甲隐私政策"
                    )
                )
            ).append("。\n\n")

        builder.append("【消息推送服务说明】").append("\n")
            .append("我们使用了“极光推送SDK”（由深圳市和讯华谷信息技术有限公司提供），用于向您发送应用内消息和通知。\n")
            .append("为实现推送功能，该服务将收集：\n").append("设备信息（包括Android ID、OAID、MAC地址、MEID、IMSI、设备型号、系统版本）、\n")
            .append("网络信息（包括IP地址、SSID、BSSID、WiFi列表信息、运营商信息）、\n")
            .append("应用安装列表、推送标识信息、消息推送日志\n")
            .append("使用目的：\n")
            .append("用于消息推送、通知触达、推送效果统计、设备识别、网络状态判断、\n")
            .append("推送通道建立、账号与设备绑定、安全风控、异常环境识别及反作弊。\n")
            .append("其中MAC地址、IP地址、SSID、BSSID、WiFi列表信息用于判断设备网络状态、\n")
            .append("保障推送服务稳定性、识别异常设备环境，不用于识别您的真实身份。")
            .append(
                "  收集这些信息的主要目的是：判断您的设备网络连接状态，并根据网络环境（如连接的Wi-Fi）选择最优的推送节点，以保障推送服务的稳定性和及时性。\n"
            )
            .append("上述信息在您同意本政策后开始收集，并仅用于实现推送服务。关于极光推送SDK如何处理您的信息，请参见其")
            .append(
                SpanUtils.makeSpan(
                    "隐私政策",
                    UrlClickableSpan(
                        "https://www.jiguang.cn/license/privacy",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "极光隐私政策"
                    )
                )
            ).append("。\n\n")

        // These two links use the same URLs and titles as the ones in buildContentZH.
        builder.append("我们高度重视您的隐私，详细的数据处理规则请查阅完整的")
            .append(
                SpanUtils.makeSpan(
                    "《用户协议》",
                    UrlClickableSpan(
                        "https://download.app.example/agreement/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "用户协议"
                    )
                )
            ).append("和")
            .append(
                SpanUtils.makeSpan(
                    "《隐私政策》",
                    UrlClickableSpan(
                        "https://download.app.example/agreement/private.html",
                        ContextCompat.getColor(context, R.color.gradient_yellow_end),
                        "隐私权政策"
                    )
                )
            ).append("。\n\n")

        // The last line has no trailing newline, so no empty line is left at the bottom of the
        // text view.
        builder.append("点击“同意”即表示您已理解并接受上述内容。")

        return builder
    }

    /**
     * Assign the callbacks before the user can tap a button, because a click with no callback set
     * only closes the dialog.
     */
    fun show() {
        dialog.show()
    }
}
