// Stand-in for Umeng share (com.umeng.socialize), not the real SDK: the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
