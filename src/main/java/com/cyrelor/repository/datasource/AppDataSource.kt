package com.cyrelor.repository.datasource;

import cb.Unit;

import hc.Flow2;

import ib.Continuation;

public interface AppDataSource {
    /**
     * Keyed by the caller's string and read back as a String, not a Boolean.
     */
    Flow2<String> boolDailyFlag(String key);
    Object updateBoolDailyFlag(String key, Continuation<? super Unit> continuation);
    Flow2<Boolean> privacyShowed();
    /**
     * Takes no value, unlike every other update method here.
     */
    Object updatePrivacyShow(Continuation<? super Unit> continuation);
    Flow2<Boolean> getAppActive();
    Object updateAppActive(boolean enabled, Continuation<? super Unit> continuation);
    Flow2<String> signDialogShownDate();
    Object updateSignDialogShownDate(String date, Continuation<? super Unit> continuation);
    Flow2<String> getOaid();
    Object updateOaid(String deviceId, Continuation<? super Unit> continuation);
    Flow2<Boolean> youngMode();
    Object updateYoungMode(boolean enabled, Continuation<? super Unit> continuation);
    Flow2<String> getYoungModePassword();
    Object updateYoungModePassword(String pwd, Continuation<? super Unit> continuation);

    Flow2<Boolean> guessLikeSwitch();
    Object updateGuessLikeSwitch(boolean enabled, Continuation<? super Unit> continuation);

    Flow2<Long> splashAdShowTime();
    Object updateSplashAdShowTime(long showTime, Continuation<? super Unit> continuation);

    /**
     * One-shot reads that resume the Continuation with a value, unlike the Flow2 getters above.
     */
    Object getAppDuration(Continuation<? super Long> continuation);
    Object clearAppDuration(Continuation<? super Unit> continuation);
    Object increaseAppDuration(long duration, Continuation<? super Unit> continuation);

    /**
     * One-shot read that sits beside the splashAdShowTime() stream.
     */
    Object getSplashAdShowTime(Continuation<? super Long> continuation);
}
