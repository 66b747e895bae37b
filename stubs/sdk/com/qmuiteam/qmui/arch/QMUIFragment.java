// Stand-in for QMUI arch, not the real library: only the members the app calls.
package com.qmuiteam.qmui.arch;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    /** How far (px) the page below starts from its resting place when this one is dragged back. */
    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        return 0;
    }
}
