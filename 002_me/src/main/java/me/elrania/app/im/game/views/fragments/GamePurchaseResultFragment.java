package me.elrania.app.im.game.views.fragments;

/**
 * The page shown right after a purchase: the bought tickets and the time left to the draw.
 */
public class GamePurchaseResultFragment extends GamePurchaseResultBaseFragment {

    /**
     * Applies the latest lottery state again; before the view exists onCreateView does it.
     */
    public void refreshUI() {
        if (mContentView != null && isAdded()) {
            initUI();
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        showAdBannerView();
    }
}
