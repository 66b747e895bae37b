package com.cyrelor.feifei.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.cyrelor.feifei.ui.FeifeiBrowserActivity

object DeepLinkIntents {
    const val DEEP_LINK_BASE_URL: String = "feifei://com.cyrelor.feifei"

    fun launchDeepLink(context: Context, deepLink: String) {
        // An empty link is ignored rather than parsed.
        if (deepLink.isEmpty()) return

        val uri = Uri.parse(deepLink)

        // Check if it's a web URL that should open in our in-app browser
        if (uri.scheme == "http" || uri.scheme == "https") {
            FeifeiBrowserActivity.launch(context, deepLink)
        } else {
            // For other schemes (like custom deep links), use implicit intent
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // If no installed app handles this scheme, startActivity throws
            // ActivityNotFoundException, which reaches the caller.
            context.startActivity(intent)
        }
    }
}
