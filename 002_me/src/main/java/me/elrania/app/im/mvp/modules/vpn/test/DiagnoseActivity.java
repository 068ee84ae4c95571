/*
 * Diagnostic screen that connects the VPN to an endpoint typed by hand: the reset button reads IP,
 * port and protocol from three text fields into an IpBean and passes it to VpnStateManager. The
 * activity registers itself as a VpnStateManager listener when its views are built and removes
 * itself in onDestroy. Of the callbacks, only onStateChanged acts, writing the state into a label.
 */
package me.elrania.app.im.mvp.modules.vpn.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.vpn.data.IpBean;
import me.elrania.app.vpn.data.VpnState;

import me.elrania.app.im.mvp.modules.vpn.VpnStateManager;
import me.elrania.app.im.mvp.modules.vpn.VpnStateListener;

public class DiagnoseActivity extends Activity implements View.OnClickListener, VpnStateListener {
    public Button btnReset;
    public EditText editIp;
    public EditText editPort;
    public EditText editProtocol;
    public TextView tvState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAfterViews();
    }

    public final void initAfterViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in initView, so the manager stops calling back into a
        // destroyed activity.
        VpnStateManager.getInstance().removeListener(this);
    }

    public void initView() {
        setContentView(R.layout.sky_activity_diagnose);
        btnReset = findViewById(R.id.btn_reset);
        editIp = findViewById(R.id.edit_ip);
        editPort = findViewById(R.id.edit_port);
        editProtocol = findViewById(R.id.edit_protocol);
        tvState = findViewById(R.id.tv_state);
        btnReset.setOnClickListener(this);

        // Added only after tvState is assigned, since onStateChanged writes to it.
        VpnStateManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reset) {
            IpBean ipBean = new IpBean();
            String ip = editIp.getText().toString();
            int port;
            try {
                // A blank or non-numeric port, e.g. "80a", throws here and the click returns
                // without connecting. IP and protocol are passed as typed, even when empty.
                port = Integer.parseInt(editPort.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            String protocol = editProtocol.getText().toString();
            ipBean.setIp(ip);
            ipBean.setPort(port);
            ipBean.setProtocol(protocol);

            VpnStateManager.getInstance().connect(this, ipBean);
        }
    }

    @Override
    public void onVpnConnected(IpBean ipBean) {

    }

    @Override
    public void onVpnStopped() {

    }

    @Override
    public void onSessionUpdate(int value) {

    }

    @Override
    public void onDisconnected(int code) {

    }

    @Override
    public void onStateChanged(VpnState state) {
        if (state == VpnState.DISABLED) {
            tvState.setText("DISABLED");
        } else if (state == VpnState.CONNECTED) {
            tvState.setText("CONNECTED");
        } else {
            // Every state other than DISABLED and CONNECTED is shown as connecting.
            tvState.setText("CONNECTING...");
        }
    }
}
