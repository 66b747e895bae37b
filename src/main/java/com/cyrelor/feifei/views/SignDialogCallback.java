package com.cyrelor.feifei.views;

import com.cyrelor.repository.network.Result;
import com.cyrelor.repository.network.api.model.task.ClaimLoginRewardResponse;

import ib.a_2;

public interface SignDialogCallback {
    /**
     * The claim result comes back through the continuation as a Result of
     * ClaimLoginRewardResponse.
     */
    Object onClaimReward(a_2<? super Result<ClaimLoginRewardResponse>> continuation);
}
