package me.elrania.app.im.rotarytable;

import java.util.List;

import me.elrania.app.im.rotarytable.data.RotaryInfoResponse;

/**
 * Keeps the prizes of the rotary table from the last answer of the server; null before the first.
 */
public class RotaryMgr {
    private static final RotaryMgr INSTANCE = new RotaryMgr();

    private List<RotaryInfoResponse.DataBean> rotaryInfoList;

    public static RotaryMgr getInstance() {
        return INSTANCE;
    }

    public List<RotaryInfoResponse.DataBean> getRotaryInfoList() {
        return rotaryInfoList;
    }

    void setRotaryInfoList(List<RotaryInfoResponse.DataBean> rotaryInfoList) {
        this.rotaryInfoList = rotaryInfoList;
    }
}
