/*
 * Binds VIP card data only on success; errors and any other result leave the card unchanged.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.vip.VipCardData

internal suspend fun ProfileFragment.collectVipCardInfo(result: Result<VipCardData>) {
    when (result) {
        is Result.Success -> bindCardInfo(result.data)
        is Result.Error -> {
            // 加载失败时不做处理
        }

        else -> {}
    }
}
