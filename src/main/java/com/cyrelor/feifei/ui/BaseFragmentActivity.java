/*
 * Base activity whose three setContentView overloads each hand the content to the parent class and
 * then call EdgeToEdgeHelper.enable, so every subclass gets edge-to-edge handling however it sets
 * its content.
 */
package com.cyrelor.feifei.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

@SuppressLint("Registered")
@StabilityInferred(parameters = 0)
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
    public static final int $stable = 0;

    @Override // android.app.Activity
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs only after super so it acts on the newly installed content; the other two overloads
        // keep this order.
        EdgeToEdgeHelper.enable(this);
    }

    @Override // android.app.Activity
    public void setContentView(View view) {
        super.setContentView(view);
        EdgeToEdgeHelper.enable(this);
    }

    @Override // android.app.Activity
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        EdgeToEdgeHelper.enable(this);
    }
}
