/*
 * Collects integer codes for post types and list layouts, plus relative endpoint paths, as nested
 * classes of static constants. They are read as GroupConstant.POST_TYPE.TYPE_SHARE and similar.
 */
package com.valvitor.mmbs.module.newGroup.config;

public class GroupConstant {

    //0 分享好物（普通会员） 1 定制产品（服务商） 2 原材料（服务商） 3 达人日记（普通会员） 4 工具推荐（普通会员）
    public class POST_TYPE {
        public static final int TYPE_SHARE = 0;
        public static final int TYPE_OFFICIAL = 1;
        public static final int TYPE_MATERIAL = 2;
        public static final int TYPE_TALENT = 3;
        public static final int TYPE_TOOL = 4;
    }

    // 0 小列表，1大列表，2.圈子3个（大）小图，3视频，4长图
    public class EXT_TYPE {
        public static final int TYPE_IMAGE_SMALL = 0;
        public static final int TYPE_IMAGE_BIG = 1;
        public static final int TYPE_IMAGE_THREE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_IMAGE = 4;
    }

    public class URL {
        /**
         * 美丽圈
         */
        public static final String GROUP_LIST = "posts/beautyCircle";

        /**
         * 上水
         */
        public static final String GROUP_UP_LIST = "posts/referrerBeautyCircle";
    }


}
