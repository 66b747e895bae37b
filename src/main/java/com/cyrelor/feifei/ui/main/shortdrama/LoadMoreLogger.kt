/*
 * Logs a debug line only when loading more is requested.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import com.cyrelor.utils.LOG

internal val LoadMoreLogger: (Boolean) -> Unit = { shouldLoad ->
    if (shouldLoad) {
        LOG.d("加载更多内容")
    }
}
