/*
 * Logs each current-index update, null included, at debug level.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.util.Log

internal val CurrentIndexLogger: (Int?) -> Unit = { index ->
    Log.d("ShortDramaFragment", "当前索引更新: $index")
}
