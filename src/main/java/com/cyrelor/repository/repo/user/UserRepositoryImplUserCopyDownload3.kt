package com.cyrelor.repository.repo.user

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * userCopyDownload 使用的空回调，不做处理。
 */
internal object UserRepositoryImplUserCopyDownload3 : Lambda<Unit>(1), Function1<Unit, Unit> {
    /**
     * The Unit argument carries nothing to act on, so the body stays empty.
     */
    override fun invoke(v: Unit) {
    }
}
