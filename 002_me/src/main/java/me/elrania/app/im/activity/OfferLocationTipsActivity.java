/*
 * Explains location use before the offer wall, then reports the user's choice to the caller as the
 * activity result. The enable button brings up the system permission prompt, whose answer arrives
 * in onRequestPermissionsResult, which sets the result and closes the screen. The skip text closes
 * it at once with RESULT_CANCELED.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import me.elrania.app.im.core.databinding.ActivityOfferLocationTipsBinding;
import me.elrania.app.im.util.SharedPreferencesUtil;

/**
 * Shown once before the offer wall asks for the location: "enable" asks for the location
 * permission and answers RESULT_OK once it is granted; "skip" (or a refusal) answers
 * RESULT_CANCELED.
 */
public class OfferLocationTipsActivity extends DTActivity implements View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult, so answers to other permission requests leave the
     * screen open.
     */
    private static final int REQUEST_LOCATION = 1;

    private ActivityOfferLocationTipsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfferLocationTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The first-time flag is cleared as soon as the screen opens, whatever the user then
        // picks.
        SharedPreferencesUtil.setLocationTipsFirst(false);
        binding.offerLocationEnablebtn.setOnClickListener(this);
        binding.offerLocationSkiptext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views have this listener, so anything but the enable button is the skip text.
        if (v == binding.offerLocationEnablebtn) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // Only the first entry, fine location, decides the result. An empty array, as from an
        // interrupted request, counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
