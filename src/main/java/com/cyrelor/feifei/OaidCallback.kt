/*
 * Bridges the IGetter callback to a suspended coroutine: completion resumes with the OAID, which
 * may itself be null, and any error resumes with null.
 */
package com.cyrelor.feifei

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.github.gzuliyujiang.oaid.IGetter

/**
 * OAID 获取回调：将结果通过 Continuation 恢复，出错时恢复为 null。
 */
internal class OaidCallback(private val coroutine: Continuation<String?>) : IGetter {
    override fun onOAIDGetComplete(s: String?) {
        coroutine.resume(s)
    }

    override fun onOAIDGetError(e: Exception?) {
        coroutine.resume(null)
    }
}
