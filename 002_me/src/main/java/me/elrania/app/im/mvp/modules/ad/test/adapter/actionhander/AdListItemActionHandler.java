/*
 * Declares an empty listener interface for ad list item actions and a handler that receives one
 * when constructed.
 */
package me.elrania.app.im.mvp.modules.ad.test.adapter.actionhander;

public class AdListItemActionHandler {

    private ADItemPresenter mListener;

    public interface ADItemPresenter {
    }

    public AdListItemActionHandler(ADItemPresenter listener) {
    }
}
