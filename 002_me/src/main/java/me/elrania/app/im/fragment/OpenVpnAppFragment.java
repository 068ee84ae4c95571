/*
 * The middle page of the VPN setup. It shows a tip naming the app, an open button and a
 * not-installed link. A tap opens the installed VPN app through VPNChecker only when the tap came
 * from the open button and an app is installed. Any other tap posts VPNChangeToDownloadPageEvent
 * on the default EventBus, so the host moves back to the download page.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.core.R;
import me.elrania.app.im.event.VPNChangeToDownloadPageEvent;
import me.elrania.app.im.util.VPNChecker;

/**
 * Second page of the VPN setup: opens the installed VPN app (or the system VPN settings) so the
 * user connects. Without the app, the pager goes back to the download page.
 */
public class OpenVpnAppFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PACKAGE = "app_package_name";
    private static final String ARG_NAME = "app_name";

    private String appName;

    public static OpenVpnAppFragment newInstance(String appPackageName, String appName) {
        OpenVpnAppFragment fragment = new OpenVpnAppFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PACKAGE, appPackageName);
        args.putString(ARG_NAME, appName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are absent when the fragment was built without newInstance; appName then stays
        // null and the tip shows the generic text.
        if (getArguments() != null) {
            appName = getArguments().getString(ARG_NAME);
        }
        View view = inflater.inflate(R.layout.fragment_open_vpn_app, container, false);
        ((TextView) view.findViewById(R.id.tv_open_vpn_tip)).setText(
                getString(R.string.vpn_open_tip, appName == null ? "VPN" : appName));
        view.findViewById(R.id.btn_open_vpn).setOnClickListener(this);
        view.findViewById(R.id.tv_open_vpn_not_installed).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener. The not-installed link, and the open button when no VPN
        // app is found, both lead to the download page. Only the open button with an installed app
        // opens it.
        if (v.getId() == R.id.btn_open_vpn && VPNChecker.getInstance().hasInstalledVpnApp()) {
            VPNChecker.getInstance().openInstalledVpnApp(getActivity());
        } else {
            EventBus.getDefault().post(new VPNChangeToDownloadPageEvent());
        }
    }
}
