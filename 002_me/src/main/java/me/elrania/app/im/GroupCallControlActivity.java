/*
 * Shows the participant list of one call, found by the "callId" intent extra through CallManager.
 * When the call is found, this activity is set as the listener on the call's participants manager.
 * Each onParticipantsChanged then redraws the adapter's list, and onDestroy clears the listener.
 * Back and done both just finish the screen.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.elrania.app.im.adapter.GroupCallControlAdapter;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.GroupCallListener;
import me.elrania.app.im.util.Preconditions;

public class GroupCallControlActivity extends DTActivity implements GroupCallListener {

    private DTCall currentCall;
    private ListView callList;
    private LinearLayout backButton;
    private LinearLayout doneButton;
    private GroupCallControlAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_call_control);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asserts that a call was found in initViews; the null checks below still guard the
        // listener reset whatever the assertion does.
        Preconditions.assertNotNull("mCurrentCall should not be null", this.currentCall);
        if (currentCall != null && currentCall.getCallParticipantsManager() != null) {
            currentCall.getCallParticipantsManager().setListener(null);
        }
    }

    private void initViews() {
        callList = (ListView) findViewById(R.id.group_call_control_list);
        String callId = getIntent().getStringExtra("callId");
        DTCall call = CallManager.getInstance().getCallById(callId);
        // If no call matches the id, no adapter or listener is set and the list stays empty.
        if (call != null) {
            currentCall = call;
            currentCall.getCallParticipantsManager().setListener(this);
            adapter = new GroupCallControlAdapter(call);
            callList.setAdapter(adapter);
        }
        backButton = (LinearLayout) findViewById(R.id.group_call_control_back);
        doneButton = (LinearLayout) findViewById(R.id.group_call_control_done);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called by the call's participants manager; refreshes the list.
     */
    @Override
    public void onParticipantsChanged() {
        // The listener is only registered in the same branch of initViews that creates the
        // adapter.
        adapter.notifyDataSetChanged();
    }
}
