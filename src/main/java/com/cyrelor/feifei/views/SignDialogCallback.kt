package com.cyrelor.feifei.views

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse

interface SignDialogCallback {
    /**
     * The claim result comes back through the continuation as a Result of
     * ClaimLoginRewardResponse.
     */
    suspend fun onClaimReward(): Result<ClaimLoginRewardResponse>
}
