package com.cyrelor.repository.datasource;

import cb.Unit;

import com.cyrelor.repository.network.api.model.TabConfig;

import hc.Flow2;

import ib.Continuation;

import java.util.List;

public interface TabConfigDataSource {
    Flow2<List<TabConfig>> getTabConfig();

    Object saveTabConfig(List<TabConfig> tabConfig, Continuation<? super Unit> continuation);

    /**
     * Reported apart from getTabConfig(), so callers need not infer whether anything is stored
     * from the list's contents.
     */
    Flow2<Boolean> hasStoredTabConfig();
}
