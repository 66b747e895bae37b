// Stand-in for QMUI arch, not the real library: an activity hosting QMUI fragments (no own members used).
package com.qmuiteam.qmui.arch;

public abstract class QMUIFragmentActivity extends QMUIActivity {
}
