package me.elrania.app.im.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking one of the user's private numbers as the caller ID; the secretary stays off.
 */
class PrivatePhoneItemClickListener implements AdapterView.OnItemClickListener {

    private final MoreCallSettingActivity activity;

    PrivatePhoneItemClickListener(MoreCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.applyCallerIdSetting(false, (String) parent.getItemAtPosition(position));
    }
}
