package com.cyrelor.repository.repo.ad;

import cb.Unit;

import com.cyrelor.repository.network.Result;

import ib.Continuation;

public interface AdRepository {
    /**
     * Unit result: callers learn only whether loading succeeded, not the config itself.
     */
    Object loadAdConfig(Continuation<? super Result<Unit>> $completion);
}
