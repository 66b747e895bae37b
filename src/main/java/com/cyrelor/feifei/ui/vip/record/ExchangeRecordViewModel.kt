/*
 * Exposes the repository's paged VIP order list to the exchange-record screen, cached in
 * viewModelScope so already loaded pages survive configuration changes.
 */
package com.cyrelor.feifei.ui.vip.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.cyrelor.repository.repo.vip.VipRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExchangeRecordViewModel : ViewModel(),KoinComponent {
    private val vipRepository:VipRepository by inject()

    val orderPager = vipRepository.orderList.flow.cachedIn(viewModelScope)
}
