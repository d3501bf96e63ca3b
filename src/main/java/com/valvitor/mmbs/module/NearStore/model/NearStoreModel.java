package com.valvitor.mmbs.module.NearStore.model;

import java.util.List;

/**
 * One page of nearby stores.
 */
public class NearStoreModel {
    public List<DatasEntity> datas;
    public int totalPage;

    public static class DatasEntity {
        public String shopId;
        public String shopName;
        public String thumbUrl;
        public String address;
        /** Metres from the location sent. */
        public double distance;
    }
}
