package me.elrania.app.im.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Which ad types each ad position shows, in order (part of the ad configuration, parsed with Gson).
 */
public class UnitTypeList {
    private List<UnitTypeListBean> unitTypeList = new ArrayList<UnitTypeListBean>();

    public List<UnitTypeListBean> getUnitTypeList() {
        return unitTypeList;
    }

    /**
     * One ad position: its comma-separated ad types, native ad types and native offer ad types.
     */
    public static class UnitTypeListBean {
        private String adPosition;
        private String typeList;
        private String nativeTypeAdList;
        private String nativeOfferTypeAdList;

        public String getAdPosition() {
            return adPosition;
        }

        public String getTypeList() {
            return typeList;
        }

        public String getNativeTypeAdList() {
            return nativeTypeAdList;
        }

        public String getNativeOfferTypeAdList() {
            return nativeOfferTypeAdList;
        }
    }
}
