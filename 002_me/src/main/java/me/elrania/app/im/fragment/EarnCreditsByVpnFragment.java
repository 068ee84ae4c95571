/*
 * The last page of the VPN setup: it shows a tip and one button, and both follow VPNChecker's
 * connection check. On a tap, a connected VPN launches GetCreditsActivity. Otherwise a
 * VPNChangeToOpenPageEvent is posted on the default EventBus, and whatever hosts the pages reacts
 * to it by moving back. The connection state is checked again at each resume and each click, never
 * cached.
 */
package me.elrania.app.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.VPNChangeToOpenPageEvent;
import me.elrania.app.im.util.VPNChecker;

/**
 * Last page of the VPN setup: once the VPN is connected the user goes on to earn credits; while
 * it is not, the pager goes back to the page that opens the VPN app.
 */
public class EarnCreditsByVpnFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PACKAGE = "app_package_name";
    private static final String ARG_NAME = "app_name";

    private TextView tipView;

    /**
     * Stores the package and app name in the arguments bundle, so they survive fragment recreation
     * by the system.
     */
    public static EarnCreditsByVpnFragment newInstance(String appPackageName, String appName) {
        EarnCreditsByVpnFragment fragment = new EarnCreditsByVpnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PACKAGE, appPackageName);
        args.putString(ARG_NAME, appName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn_credits_by_vpn, container, false);
        // Kept in a field because onResume rewrites its text every time the page becomes visible.
        tipView = (TextView) view.findViewById(R.id.tv_earn_credits_vpn_tip);
        view.findViewById(R.id.btn_earn_credits_vpn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so the tip changes when the user comes back
        // after connecting in the VPN app.
        tipView.setText(VPNChecker.getInstance().isVpnCountryConnected()
                ? R.string.vpn_earn_credits_tip : R.string.vpn_not_connected_tip);
    }

    @Override
    public void onClick(View v) {
        // The check runs again at the tap, so a connection made since the last resume still leads
        // to the credits screen.
        if (VPNChecker.getInstance().isVpnCountryConnected()) {
            GetCreditsActivity.launch(getActivity());
        } else {
            EventBus.getDefault().post(new VPNChangeToOpenPageEvent());
        }
    }
}
