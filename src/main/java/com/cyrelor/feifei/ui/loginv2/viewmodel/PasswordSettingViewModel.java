package com.cyrelor.feifei.ui.loginv2.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import nd.KoinComponent;

import org.koin.core.Koin;

@StabilityInferred(parameters = 0)
public final class PasswordSettingViewModel extends ViewModel implements KoinComponent {
    public static final int $stable = 0;

    /**
     * Uses the default KoinComponent lookup, so injections resolve from the app-wide Koin
     * container.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
