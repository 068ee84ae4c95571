package me.elrania.app.im.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking one of the user's bound numbers as the caller ID; opened for the China secretary, the
 * choice also turns the secretary on.
 */
class BindPhoneItemClickListener implements AdapterView.OnItemClickListener {

    private final MoreCallSettingActivity activity;

    BindPhoneItemClickListener(MoreCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.applyCallerIdSetting(activity.secretaryChinaMode, (String) parent.getItemAtPosition(position));
    }
}
