// Stand-in for UMeng share SDK 6.x: written from the app's calls, not the library's source.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
