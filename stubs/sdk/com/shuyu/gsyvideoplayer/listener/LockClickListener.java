// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
