package me.elrania.app.im.comparator;

import java.util.Comparator;

import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

// Puts the primary private number first; the others keep their order.
public class SortByPrimaryOfPrivatePhone implements Comparator<PrivatePhoneItemOfMine> {
    @Override
    public int compare(PrivatePhoneItemOfMine o1, PrivatePhoneItemOfMine o2) {
        return Boolean.compare(o2.primaryFlag, o1.primaryFlag);
    }
}
