/*
 * Closes the picture screen when its back button is tapped, with no result set and nothing else
 * done before finish.
 */
package me.elrania.app.im.activity;

import android.view.View;

/**
 * The picture screen's back button closes it.
 */
class HdImageBackClickListener implements View.OnClickListener {

    private final PhotoLookImageActivity activity;

    HdImageBackClickListener(PhotoLookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
