package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Recent orders shown one by one as popups.
 */
public class PopupOrderList {
    public List<DatasEntity> datas;

    public static class DatasEntity {
        public String nickName;
        public String skuTitle;
    }
}
