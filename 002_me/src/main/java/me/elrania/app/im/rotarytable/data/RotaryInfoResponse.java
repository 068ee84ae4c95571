package me.elrania.app.im.rotarytable.data;

import java.util.List;

/**
 * The prizes of the rotary table, one per slice, as the server answers a spin.
 */
public class RotaryInfoResponse {
    public List<DataBean> data;

    public static class DataBean {
        private String prizeName = "";

        public String getPrizeName() {
            return prizeName;
        }
    }
}
