// Stand-in for Tencent LiteAV's TXCloudVideoView, not the real SDK: the view a TXVodPlayer renders into,
// here a plain black FrameLayout (nothing is decoded, so nothing is drawn in it).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
