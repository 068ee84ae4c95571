/*
 * Drives the account screen: onCreate binds views and registers for events and broadcasts, onStart
 * refreshes the profile header and link hints and attaches click handlers, and taps open the
 * profile, device, phone and email screens. Deactivation is a chain of calls and replies. A tap
 * may first fetch the device list (event 1027). For a single device it may then fetch the balance
 * (GET_BALANCE_SUCCESS broadcast). It then shows a warning and a confirm dialog and finally sends
 * a self-deactivation command, whose reply arrives as event 512. The flags deviceListLoaded,
 * balanceKnown and waitingForBalance carry the chain's progress between these asynchronous steps.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallManager;
import me.syvovik.app.im.datatype.DTDeactivResponse;
import me.elrania.app.im.datatype.DTDeactiveSelf;
import me.elrania.app.im.datatype.DTGetDeviceListResponse;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.headimg.HeadImgMgr.HeaderType;
import me.elrania.app.im.layouts.ReconnectingLayout.ReconnectingLayoutState;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DeactivateManager;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.util.NetworkUtil;

/**
 * Account screen: profile header, phone and email linking, device list and self-deactivation. It
 * listens for EventCenter events 1027 and 512 and for six broadcasts, and both registrations are
 * undone in onDestroy.
 */
public class MoreMyAccountActivity extends DTActivity implements OnClickListener, ResponseListener {
    
    /**
     * Tag passed to every DTLog call in this class.
     */
    private static String logTag = "MoreMyAccountActivity";
    
    /**
     * Set to this in onCreate, so its loading-dialog calls act on this activity itself; the
     * anonymous callbacks use it instead of a qualified this.
     */
    private DTActivity hostActivity;
    /**
     * Assigned in onCreate after initViews; every dialog builder below takes its title, text and
     * button labels from it, so no dialog may be shown before that assignment.
     */
    private Resources resources;
    
    /**
     * Holds the size of the device list from the last 1027 reply.
     */
    private int deviceCount = 0;
    
    private LinearLayout backLayout;
    private RelativeLayout headerProfileLayout;
    private ImageView profileIcon;
    private TextView accountNameText;
    private TextView elraniaIdText;
    
    private RelativeLayout profileLayout;
    private RelativeLayout deviceLayout;
    private RelativeLayout deactivateLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout bindEmailLayout;
    private TextView bindPhoneText;
    private TextView bindEmailText;
    /**
     * Hidden by updateEmailBindHint once a linked email exists; nothing in this class makes it
     * visible again.
     */
    TextView moneySymbolText;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so it also fires while the screen is
     * stopped. The filter admits only the six actions below, so getAction() has a value here.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A DEACTIVATING broadcast from elsewhere shows the same progress dialog that
            // deactivateAccount shows.
            if (action.equals(BroadcastActions.DEACTIVATING)) {
                showDeactivatingDialog();
            } else if (action.equals(BroadcastActions.DEACTIVATED)) {
                DeactivateManager.onDeactivateSuccess();
            } else if (action.equals(BroadcastActions.CLOSE_ALL_ACTIVITY)) {
                finish();
            } else if (action.equals(BroadcastActions.PROFILE_UPDATE)) {
                updateAccountInfo();
            } else if (action.equals(BroadcastActions.EMAIL_BIND_STATE_UPDATE)) {
                updateEmailBindHint();
            } else if (action.equals(BroadcastActions.GET_BALANCE_SUCCESS) && waitingForBalance) {
                waitingForBalance = false;
                balanceKnown = true;
                deactivateSingleDevice();
            }
        }
    };
    
    /**
     * deviceListLoaded turns true only after a 1027 reply with a non-null device list. Until then,
     * a tap on deactivate fetches the list first. waitingForBalance is set when a balance request
     * goes out and cleared if that wait dialog is cancelled; the balance broadcast answering it sets
     * balanceKnown and continues the deactivation.
     */
    private boolean deviceListLoaded = false;
    boolean balanceKnown = false;
    boolean waitingForBalance = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().trackScreen("more_myaccount");
        setContentView(R.layout.more_my_account);
        hostActivity = this;
        // Event 1027 carries the device-list reply and 512 the self-deactivation reply, both
        // handled in handleEvent; both registrations are dropped in onDestroy.
        EventCenter.getInstance().registerEventListener(Integer.valueOf(1027), this);
        EventCenter.getInstance().registerEventListener(Integer.valueOf(512), this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.DEACTIVATING);
        filter.addAction(BroadcastActions.DEACTIVATED);
        filter.addAction(BroadcastActions.CLOSE_ALL_ACTIVITY);
        filter.addAction(BroadcastActions.PROFILE_UPDATE);
        filter.addAction(BroadcastActions.EMAIL_BIND_STATE_UPDATE);
        filter.addAction(BroadcastActions.GET_BALANCE_SUCCESS);
        this.registerReceiver(receiver, filter);
        initViews();
        resources = getResources();
        updateAccountInfo();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the hints are refreshed, the listeners reattached and the
        // deactivate configuration requested again each time the screen returns to view.
        setupListeners();
        updateAccountInfo();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventCenter.getInstance().unregisterEventListener(this);
        this.unregisterReceiver(receiver);
    }

    
    private void updateAccountInfo() {    
        // Nothing changes while no profile is loaded; the PROFILE_UPDATE broadcast and each
        // onStart call this again.
        if (ProfileManager.getMyProfile() != null) {
            HeadImgMgr.getInstance().displayHeadImg(ProfileManager.getMyProfile().getUserID(), HeaderType.Elrania,
                    profileIcon, ProfileManager.getMyProfile().getFullName());
            // A null or empty full name leaves whatever text the name view already shows.
            if (ProfileManager.getMyProfile().getFullName() != null && !"".equals(ProfileManager.getMyProfile().getFullName())) {
                accountNameText.setText(ProfileManager.getMyProfile().getFullName());
            }
            // Label and ID are joined by one space, e.g. label text L and ID 1234 give "L 1234".
            String elraniaId = getResources().getString(R.string.elrania_id) + " " + UserManager.getInstance().getElraniaId();
            elraniaIdText.setText(elraniaId);
        }
        
    }
    
    private void initViews() {
        backLayout = (LinearLayout)findViewById(R.id.more_myaccount_back);
        headerProfileLayout = (RelativeLayout)findViewById(R.id.more_my_profile2);
        profileIcon = (ImageView)findViewById(R.id.more_my_profile_icon2);
        accountNameText = (TextView)findViewById(R.id.my_account_name);
        elraniaIdText = (TextView)findViewById(R.id.my_account_elrania_id);
        
        profileLayout = (RelativeLayout)findViewById(R.id.more_my_profile);
        
        deviceLayout = (RelativeLayout)findViewById(R.id.more_my_device);
        
        deactivateLayout = (RelativeLayout)findViewById(R.id.more_my_deactivate);
        
        bindPhoneLayout = (RelativeLayout)findViewById(R.id.more_bind_phone);
        bindEmailLayout = (RelativeLayout)findViewById(R.id.more_bind_email);
        bindPhoneText = (TextView)findViewById(R.id.more_bind_phone_text);
        bindEmailText = (TextView)findViewById(R.id.more_link_email_text);
        moneySymbolText = (TextView) findViewById(R.id.more_link_email_text_money_symbol);
    }
    
    private void setupListeners() {
        updatePhoneBindHint();
        updateEmailBindHint();
        backLayout.setOnClickListener(this);
        headerProfileLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        deactivateLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        bindEmailLayout.setOnClickListener(this);
        
        ActivationManager.getInstance().requestDeactivateConfig();
        
        // Only the disconnected case is applied here; the rows become clickable again only through
        // applyConnectionState with CONNECTED.
        if (!AppConnectionManager.getInstance().isConnected())
        {
            applyConnectionState(ReconnectingLayoutState.DISCONNECTED);
        }
    }
    
    /**
     * Re-applies both link hints, whose texts come from string resources.
     */
    public void applyStoredLanguage() {
        updatePhoneBindHint();
        
        updateEmailBindHint();
        
    }

    final void updatePhoneBindHint() {
        // Returns early when called before initViews has bound the view.
        if (null == bindPhoneText) {
            return;
        }
        
        // The order sets the priority. A number awaiting verification wins, then a missing linked
        // number asks to link one, and otherwise the third text shows. With both a pending and a
        // linked number, the verify text is shown.
        if(!UserManager.getInstance().getPhoneNumberToVerify().isEmpty()) {
    	    bindPhoneText.setText(R.string.more_verify_your_phone_number);
    	} else if(UserManager.getInstance().getLinkedPhoneNumber().isEmpty()) {
    	    bindPhoneText.setText(R.string.more_link_your_phone_number);
    	} else {
    	    bindPhoneText.setText(R.string.more_bind_second);
    	}
    }
    
    private void updateEmailBindHint() {
        if (null == bindEmailText) {
            return;
        }
        
        // A pending email to verify selects the verify text; otherwise the link text shows, even
        // when an email is already linked.
        if (UserManager.getInstance().getEmailToVerify().isEmpty()) {
            bindEmailText.setText(R.string.more_link_email_address);
        } else {
           bindEmailText.setText(R.string.more_veiry_email_address);
        }
        if (UserManager.getInstance().getLinkedEmail() != null && UserManager.getInstance().getLinkedEmail().length() > 0 ) {
            moneySymbolText.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * DISCONNECTED makes the phone, email and deactivate rows unclickable and dims their
     * backgrounds to alpha 100 of 255, about 39 percent; CONNECTED restores clickability and full
     * alpha 255. Any other state leaves the rows as they are.
     */
    public void applyConnectionState(ReconnectingLayoutState state)
    {
        if (state == ReconnectingLayoutState.DISCONNECTED)
        {
            bindPhoneLayout.setClickable(false);
            bindEmailLayout.setClickable(false);
            deactivateLayout.setClickable(false);
            
            bindPhoneLayout.getBackground().setAlpha(100);
            bindEmailLayout.getBackground().setAlpha(100);
            deactivateLayout.getBackground().setAlpha(100);
        }
        else if (state == ReconnectingLayoutState.CONNECTED)
        {
            bindPhoneLayout.setClickable(true);
            bindEmailLayout.setClickable(true);
            deactivateLayout.setClickable(true);
            
            bindPhoneLayout.getBackground().setAlpha(255);
            bindEmailLayout.getBackground().setAlpha(255);
            deactivateLayout.getBackground().setAlpha(255);
        }
    }
    
    private void openPhoneBinding() {
        
    	// With no linked number the link screen opens with TypeLinkPhone set to 1; with one
    	// linked, the second-number screen opens instead.
    	if(UserManager.getInstance().getLinkedPhoneNumber().isEmpty()) {
    		Bundle sessionBundle = new Bundle();
            sessionBundle.putInt("TypeLinkPhone", 1);
            Intent intent = new Intent(this, LinkSecondPhoneActivity.class);
            intent.putExtras(sessionBundle);
            this.startActivity(intent);
    	} else {
            Intent intent = new Intent(this, MoreBindSecondPhoneNumActivity.class); 
            this.startActivity(intent);
    	}
    }
    
    
    private void openEmailBinding() {
        
    	// A null or empty pending email opens the bind screen; a pending one opens the screen for
    	// verifying it.
    	if (UserManager.getInstance().getEmailToVerify() == null || UserManager.getInstance().getEmailToVerify().isEmpty()) {
    	    Intent intent = new Intent(this, MoreBindEmailActivity.class);
            this.startActivity(intent);    
    	} else {
    	    Intent intent = new Intent(this, LinkEmailAddressActivity.class);
            this.startActivity(intent);
    	}
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.more_myaccount_back) {
            finish();
        } else if (id == R.id.more_my_profile || id == R.id.more_my_profile2) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "myProfile", 0);
            ProfileActivity.launch(this, 2);
        } else if (id == R.id.more_my_device) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "myDevice", 0);
            Intent it = new Intent(this, MoreMyDevicesActivity.class);
            this.startActivity(it);
        } else if (id == R.id.more_bind_phone) {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "linkSecondPhone", 0);
            openPhoneBinding();
        } else if (id == R.id.more_bind_email)  {
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "linkEmail", 0);
            openEmailBinding();
        } else if (id == R.id.more_my_deactivate) { 
            AnalyticsTracker.getInstance().trackEvent("moreTabView", "deactive", 0);
            // When no network is reported, the tap ends here with no further step.
            boolean connected = NetworkUtil.checkNetworkAvailable(this);
            if (!connected) {
                return;
            }
            
            // A call in progress blocks deactivation and only shows a tip.
            if (CallManager.getInstance().getCurrentCall() != null) {
                DeactivateManager.showDeactivateInCallTip(this);
            } else {
                // The first tap requests the device list and shows a wait dialog, and the 1027
                // reply in handleEvent dismisses it and calls deactivateCurrentDevice. Cancelling
                // does nothing here, so a reply that still arrives continues the flow. Once a
                // non-null list has been received, later taps skip the fetch.
                if (deviceListLoaded == false)
                {
                    DTLog.d(logTag, " getDeviceList more account");
                    TpClient.getInstance().getDeviceList();
                    hostActivity.showLoadingWithCallback(R.string.wait, new DialogCallBack() {
                        
                        @Override
                        public void onCancel() {
                        }
                    });
                }
                else
                {
                    deactivateCurrentDevice();
                }
            }
        }
    }

    final void deactivateSingleDevice() {
        DTLog.d(logTag, "deactivateSingleDevice");
        hostActivity.dismissLoading();
        // The balance string from UserManager is parsed here, reached either from the balance
        // broadcast or directly when balanceKnown is already true.
        float balance = CallFeeTextUtil.parseBalance(UserManager.getInstance().getBalance());
        DTLog.d(logTag, "deactivateSingleDevice, balance=" + balance);
        // Float.compare picks the dialog: a parsed 20.5 is above 15 and shows the one-button
        // dialog with that amount, while 15 or less, e.g. 9.8, starts the warning-then-confirm
        // chain.
        if (Float.compare(balance, 15f) > 0) {
            showInsufficientBalanceDialog(balance);
        } else {
            showDeactivateWarning();
        } 
    }
    
    final void deactivateCurrentDevice() {
        // Closes any wait dialog from the device-list step before the next step is chosen.
        hostActivity.dismissLoading();
        // ready to do deactivate
        int deviceCount = UserManager.getInstance().getActivatedDeviceCount();
        
        DTLog.i(logTag, "deactivateCurrentDevice " + deviceCount);
        
        // Exactly one device takes the balance path and more than one offers the device list; zero
        // or less ends after the dismiss with no dialog.
        if (deviceCount == 1) {
            
            // While balanceKnown is false, this only requests the balance and shows a wait dialog;
            // the balance broadcast then continues. Cancelling the dialog clears waitingForBalance.
            if (!balanceKnown) {
                TpClient.getInstance().getMyBalance();
                waitingForBalance = true;
                hostActivity.showLoadingWithCallback(R.string.wait, new DialogCallBack() {
                    
                    @Override
                    public void onCancel() {
                        waitingForBalance = false;
                    }
                });
            }
            else {
                deactivateSingleDevice();
            }            
        }
        else if (deviceCount > 1) {
            showNotLastDeviceDialog();
        }
    }
    
    private void showDeactivateWarning() {
        // Cancel does nothing; OK moves on to the second, network-checked confirmation.
        MessageDialog.showTwoButtonDialog(
                this, 
                resources.getString(R.string.warning), 
                resources.getString(R.string.more_warning_deactivate), 
                null, 
                resources.getString(R.string.cancel), new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        }, resources.getString(R.string.ok), new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showDeactivateConfirm();
            }
        });
    }
    
    final void showDeactivateConfirm() {
        // Without a network no dialog appears and the chain stops silently.
        boolean connected = NetworkUtil.checkNetworkAvailable(this);
        if (connected) {
            MessageDialog.showTwoButtonDialog(
                    this, 
                    resources.getString(R.string.more_warning_deactivate_confirm_title), 
                    resources.getString(R.string.more_warning_deactivate_confirm), 
                    null, 
                    resources.getString(R.string.no), new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            }, resources.getString(R.string.yes), new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    deactivateAccount();
                }
            });
        }
    }
    
    private void showInsufficientBalanceDialog(float balance) {
        // getString with a format argument puts the float balance into the resource text.
        MessageDialog.showOneButtonDialog(
                this, 
                resources.getString(R.string.deactive_no_title), 
                resources.getString(R.string.deactive_no_content, balance), 
                null, 
                resources.getString(R.string.ok), 
                new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
    }
    
    private void showNotLastDeviceDialog() {
        MessageDialog.showTwoButtonDialog(
                this, 
                resources.getString(R.string.warning), 
                resources.getString(R.string.deactive_not_last_content), 
                null, 
                resources.getString(R.string.cancel), new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    }
            }, resources.getString(R.string.ok), new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // OK opens the device list screen; Cancel does nothing.
                        Intent it = new Intent(MoreMyAccountActivity.this, MoreMyDevicesActivity.class);
                        startActivity(it);
                    }
            });
    }
    
    final void deactivateAccount() {
        // The network is checked again here; when it is down, neither the progress dialog nor the
        // command goes out.
        boolean networkOk = NetworkUtil.checkNetworkAvailable(this);
        if (networkOk) {
            // The progress dialog goes up before the command is sent, so it is showing when the
            // 512 reply calls dismissLoading.
            showDeactivatingDialog();
            DTDeactiveSelf deactiveSelfCmd = new DTDeactiveSelf();
            TpClient.getInstance().deactiveSelf(deactiveSelfCmd);
        }
    }
    
    
    @Override
    public void handleEvent(int eventType, Object data) {
        switch (eventType) {
            case 1027:{
                DTLog.d(logTag, "handleEvent, get device list com back");
                // The wait dialog is dismissed even for a null list; then deviceListLoaded stays
                // false and the next deactivate tap requests the list again.
                hostActivity.dismissLoading();
                DTGetDeviceListResponse response = (DTGetDeviceListResponse) data;
                if (response.getaDevicesAlreadyActived() == null)
                    return;
                deviceListLoaded = true;
                this.deviceCount = response.getaDevicesAlreadyActived().size();
                DTLog.d(logTag, "handleEvent, m_device_count:" + this.deviceCount);
                // The flow resumes on every 1027 reply received while registered, not only on one
                // that answers a tap here.
                deactivateCurrentDevice();
            }
                break;
            
            case 512:
                DTDeactivResponse deactenabledResponse = (DTDeactivResponse) data;
                dismissLoading();
                // Error code 0 is reported to DeactivateManager as success; any other code is
                // logged and reported as a failure.
                if (deactenabledResponse.getErrCode() == 0)
                {
                    DeactivateManager.onDeactivateSuccess();
                }
                else
                {
                    DTLog.e(logTag, String.format("deactive failed!, errorCode=%d", deactenabledResponse.getErrCode()));
                    DeactivateManager.onDeactivateFailed();
                }
                break;
            
        }
    }
    
    @Override
    public void handleSecondaryEvent(int eventType, Object data) {
    
    }
    
    private void showDeactivatingDialog() {
        // Shared by deactivateAccount and the DEACTIVATING broadcast; cancelling only closes the
        // dialog, and a later 512 reply is still handled.
        showLoadingWithMessage(30000, R.string.deactivating, new DialogCallBack() {
            
            @Override
            public void onCancel() {
            }
        });
        
    }
}
