/*
 * Screen for call options: a high-quality toggle held on, lossless-packet and direct-connection
 * toggles, and a list of call servers. The two toggles send a CALL_SETTING_CHANGED broadcast with
 * the option name and new value on each change. Their starting states come from the launching
 * intent, and the server list starts on the row that matches the address in EsAddressSource.
 * Picking a different server disconnects, stores the new address with port 443 and reconnects. The
 * activity closes itself when it receives CALL_SETTING_CHANGED.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import me.elrania.app.im.adapter.CallSettingServerListAdapter;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.im.core.connect.EsAddressSource;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.call.CallServerInfoItem;
import me.elrania.app.im.util.ToolsForToggleButton;

public class CallSettingActivity extends DTActivity {

    ToggleButton highQualityToggle;
    ToggleButton losslessToggle;
    ToggleButton directConnectionToggle;
    private ListView serverListView;
    CallSettingServerListAdapter serverAdapter;

    private boolean losslessPacket;
    private boolean directConnection;
    private LinearLayout backButton;

    /**
     * The address now in use. Item clicks compare against it and update it after each switch.
     */
    String serverAddress;
    String savedServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(this.settingsReceiver, new IntentFilter(BroadcastActions.CALL_SETTING_CHANGED));
        setContentView(R.layout.activity_call_setting);

        // Both options are off when the intent lacks the extra.
        losslessPacket = this.getIntent().getBooleanExtra("call_setting_lossless", false);
        directConnection = this.getIntent().getBooleanExtra("call_setting_connection", false);

        applyStoredLanguage();
        bindListeners();
        serverAddress = EsAddressSource.INSTANCE.getAddress();
        savedServer = serverAddress;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(settingsReceiver);

    }

    private void applyStoredLanguage() {
        backButton = (LinearLayout) findViewById(R.id.call_setting_back);

        highQualityToggle = (ToggleButton) findViewById(R.id.call_setting_high_quality_toggleButton);
        losslessToggle = (ToggleButton) findViewById(R.id.call_setting_lossless_packet_toggleButton);
        directConnectionToggle = (ToggleButton) findViewById(R.id.call_setting_direct_connection_toggleButton);

        // States are set here, before bindListeners attaches the change listeners, so this first
        // setup sends no broadcast.
        highQualityToggle.setChecked(true);
        losslessToggle.setChecked(losslessPacket);
        directConnectionToggle.setChecked(directConnection);

        // Each toggle's padding is matched to its starting state through ToolsForToggleButton.
        setToggleChecked(highQualityToggle, true);
        setToggleChecked(losslessToggle, losslessPacket);
        setToggleChecked(directConnectionToggle, directConnection);

        serverListView = (ListView) findViewById(R.id.call_setting_server_list);
        serverAdapter = new CallSettingServerListAdapter(this);
    }

    /**
     * Only adjusts the toggle's padding for the given state; the checked state is left as it is.
     */
    public void setToggleChecked(ToggleButton toggleButton, boolean checked) {
        ToolsForToggleButton.SetToggleButtonPadding(this.getResources(), toggleButton, checked);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CallSettingActivity.this.finish();
            }
        });

        highQualityToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking is undone at once. setChecked(true) calls this listener again with
                // true, and that call applies the checked padding.
                if (!isChecked) {
                    buttonView.setChecked(true);
                    return;
                }
                setToggleChecked(highQualityToggle, true);
            }
        });

        losslessToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean v) {
                setToggleChecked(losslessToggle, v);
                Intent intent = new Intent(BroadcastActions.CALL_SETTING_CHANGED);
                intent.putExtra("call_option", "CALL_OPTION_LOSSLESS_PACKET");
                intent.putExtra("call_lossless", v);
                CallSettingActivity.this.sendBroadcast(intent);
            }
        });

        directConnectionToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean v) {
                setToggleChecked(directConnectionToggle, v);
                Intent intent = new Intent(BroadcastActions.CALL_SETTING_CHANGED);
                intent.putExtra("call_option", "CALL_OPTION_DIRECT_CONNECTION");
                intent.putExtra("call_connection", v);
                CallSettingActivity.this.sendBroadcast(intent);
            }
        });

        serverListView.setAdapter(serverAdapter);
        // Selects the row whose server matches the live address, so the list opens on the server
        // in use.
        int selectedIndex = serverAdapter.initPositionByServerIP(EsAddressSource.INSTANCE.getAddress());
        serverAdapter.setSelectedIndex(selectedIndex);

        serverListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String address = ((CallServerInfoItem) serverAdapter.getItem(position)).getServer();

                // serverAddress follows each switch, so the comparison is against the
                // server currently in use. Choosing that row does nothing.
                if (!address.equals(serverAddress)) {
                    // Switches first and records the address only afterwards, so a later click
                    // compares against the server just connected.
                    switchServer(address);
                    serverAddress = address;
                }
            }

        });
    }

    private void switchServer(String server) {
        // Disconnecting before the address changes means the following connect uses the new
        // server. The address is also saved through SharedPreferencesUtil with port 443.
        AppConnectionManager.getInstance().disconnect();

        EsAddressSource.INSTANCE.setAddress(server);
        SharedPreferencesUtil.saveServerAddress(server, 443);

        AppConnectionManager.getInstance().connect();
    }

    private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any CALL_SETTING_CHANGED broadcast closes this screen.
            if (action.equals(BroadcastActions.CALL_SETTING_CHANGED)) {
                CallSettingActivity.this.finish();
            }
        }
    };

}
