/*
 * The first page of the VPN setup: it shows a tip naming the VPN app and a download button. The
 * button opens the app's store listing from the package name given to newInstance. It tries the
 * market: scheme first, then falls back to the web store address when no app handles that scheme.
 */
package me.elrania.app.im.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.elrania.app.im.core.R;

/**
 * First page of the VPN setup: asks the user to install the VPN app for the country and opens its
 * store page.
 */
public class VPNDownloadFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PACKAGE = "app_package_name";
    private static final String ARG_NAME = "app_name";

    private String appPackageName;
    private String appName;

    public static VPNDownloadFragment newInstance(String appPackageName, String appName) {
        VPNDownloadFragment fragment = new VPNDownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PACKAGE, appPackageName);
        args.putString(ARG_NAME, appName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values stay null when there are no arguments, which leaves the tip generic and
        // makes the button do nothing.
        if (getArguments() != null) {
            appPackageName = getArguments().getString(ARG_PACKAGE);
            appName = getArguments().getString(ARG_NAME);
        }
        View view = inflater.inflate(R.layout.fragment_vpn_download, container, false);
        ((TextView) view.findViewById(R.id.tv_vpn_download_tip)).setText(
                getString(R.string.vpn_download_tip, appName == null ? "VPN" : appName));
        view.findViewById(R.id.btn_vpn_download).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // With no package name there is no listing to open, so the tap is ignored.
        if (appPackageName == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
