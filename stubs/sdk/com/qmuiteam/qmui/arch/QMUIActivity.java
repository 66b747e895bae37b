// Stand-in for QMUI arch (com.qmuiteam.qmui.arch), not the real library: the app's activities only use
// what AppCompatActivity gives. QMUI wraps the content view for swipe-back; the stand-in sets it as given
// (its setContentView overrides are kept: the app's overrides are written against them, a non-null View).
package com.qmuiteam.qmui.arch;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
}
