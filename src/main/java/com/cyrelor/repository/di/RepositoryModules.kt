package com.cyrelor.repository.di;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

import td.a_2;

/**
 * Gathers every repository-layer module into one fixed list. The list is built once, when the
 * class loads.
 */
public final class RepositoryModulesKt {
    private static final List<a_2> allRepositoryModules;

    static {
        List<a_2> listOf;
        listOf = CollectionsKt__CollectionsKt.listOf(new a_2[]{NetworkModuleKt.getNetworkModule(), DatabaseModuleKt.getDatabaseModule(), DataSourceModuleKt.getDataSourceModule(), ServiceModuleKt.getServiceModule(), DataStoreModuleKt.getDataStoreModule(), DispatchersModuleKt.getDispatchersModule(), RepositoryModuleKt.getRepositoryModule()});
        allRepositoryModules = listOf;
    }

    /**
     * Returns the same list instance on every call.
     */
    public static final List<a_2> getAllRepositoryModules() {
        return allRepositoryModules;
    }
}
