package me.elrania.app.im.entity;

import java.util.ArrayList;
import java.util.HashMap;

import me.syvovik.app.im.entity.HilightType;

/**
 * A phone contact's number or email that can be invited: the value (as parsed and as in the
 * address book), its pinyin for searching, whether it is picked, and which letters of it match
 * the search, per kind of match (1 the name, 2 the number).
 */
public class InviteContactListItemModel extends ContactListItemModel {

    private String data;
    private String rawData;
    private String pinyin;
    private boolean selected;
    private byte hilightTypes;
    private final HashMap<Byte, ArrayList<Integer>> hilightLetters = new HashMap<>();

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addHilightType(byte type) {
        hilightTypes |= type;
    }

    public boolean hasHilightType(byte type) {
        return (hilightTypes & type) != 0;
    }

    public void setHilightLetters(byte type, ArrayList<Integer> indexes) {
        hilightLetters.put(type, indexes);
    }

    /**
     * The positions of the matching letters for this kind of match, or null.
     */
    public ArrayList<Integer> getHilightLetters(byte type) {
        return hilightLetters.get(type);
    }

    public HilightType getmHilightType() {
        return getHilightType();
    }

    @Override
    public InviteContactListItemModel clone() {
        return (InviteContactListItemModel) copy();
    }
}
