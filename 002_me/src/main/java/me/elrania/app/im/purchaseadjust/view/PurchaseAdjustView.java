package me.elrania.app.im.purchaseadjust.view;

import me.elrania.app.im.activity.DTActivity;

/**
 * The purchase page as its presenter sees it.
 */
public interface PurchaseAdjustView {
    DTActivity getPageContext();

    void querySubscribeListSuccess();
}
