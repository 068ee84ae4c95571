/*
 * Runs the app's main screen: a bottom bar of tabs that switches between contacts, messages,
 * keypad, history and "more" content layouts. Each tab's BaseLayout is built the first time that
 * tab is opened and is then kept in layoutMap, keyed by the tab view's id. The last tab is saved
 * through CreditsUtil as an index from 0 to 4 and restored in onCreate. Three broadcast receivers,
 * EventCenter event 281 and EventBus MessageDataChangedEvent trigger refreshes, and the is-refresh
 * checks limit these to times when this activity is current and the matching tab is shown. The
 * keypad tab also serves as the active-call button: its tag is 2 during a call and 1 otherwise,
 * and switchLayout reads that tag.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.elrania.app.im.alarm.AlarmConfig;
import me.elrania.app.im.alarm.AlarmScheduler;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.contact.loader.LocalContactLoader;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.database.ContactSyncStatus;
import me.elrania.app.im.database.DatabaseTasks;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.datatype.enums.DTActivityType;
import me.elrania.app.im.dialog.SingleButtonDialog;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.event.MessageDataChangedEvent;
import me.elrania.app.im.facebook.FacebookShareManager;
import me.elrania.app.im.history.CallHistoryManager;
import me.elrania.app.im.instrumentation.EmmaInstrumentation;
import me.elrania.app.im.invite.InviteManager;
import me.elrania.app.im.layouts.BaseLayout;
import me.elrania.app.im.layouts.HistoryLayout;
import me.elrania.app.im.layouts.KeypadLayout;
import me.elrania.app.im.layouts.LayoutContacts;
import me.elrania.app.im.layouts.MessagesLayout;
import me.elrania.app.im.layouts.MoreLayout;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.ChatSessionManager;
import me.elrania.app.im.manager.ContactCacheManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.MessageManager;
import me.elrania.app.im.manager.MessageRemovalManager;
import me.elrania.app.im.manager.PendingPromptManager;
import me.elrania.app.im.manager.PendingReportManager;
import me.elrania.app.im.manager.PendingRequestManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.router.ActivityRouter;
import me.elrania.app.im.superofferwall.OnSuperWallItemReceived;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import me.elrania.app.im.superofferwall.SuperWallTab;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ActivityLauncher;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CreditsUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ImageCompressConfig;
import me.elrania.app.im.util.LanguageUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.MemoryInfoUtil;
import me.elrania.app.im.util.PeriodicTaskScheduler;

/**
 * Listens to EventCenter as a ResponseListener; handleEvent reacts only to event type 281, and
 * handleResponse does nothing.
 */
public class MainElrania extends DTActivity implements ResponseListener {
    static String logTag = "MainElrania";
    /**
     * Static, so it outlives this activity instance; onResume sets it after the first check, which
     * lets the come-back prompt be considered at most once while the class stays loaded.
     */
    private static boolean longRunPromptShown = false;
    public static boolean isRunning = false;
    /**
     * The selected bottom-bar tab view; other methods find out which tab is active by comparing it
     * with findViewById results for the five tab ids, and it is set in onCreate before any
     * broadcast can arrive.
     */
    LinearLayout currentLayout;
    /**
     * Content layout for the selected tab; onKeyDown asks it whether back should move the task to
     * the background, so it must be non-null once onCreate has run.
     */
    private BaseLayout currentLayoutView;
    /**
     * Holds every tab layout created so far, keyed by tab view id; switchLayout reads it and
     * createLayoutFor fills gaps, so each tab's layout is built once per activity instance.
     */
    private Map<Integer, BaseLayout> layoutMap;
    private ViewGroup bottomBar;
    /**
     * contactsLayout is built in onCreate whatever tab is restored, while the other four stay null
     * until their tab is first opened, so code touching them checks for null first.
     */
    LayoutContacts contactsLayout;
    MessagesLayout messagesLayout;
    KeypadLayout keypadLayout;
    HistoryLayout historyLayout;
    MoreLayout moreLayout;
    /**
     * The enlarged keypad call button and its parts, found inside bottomBar; setKeypadLargeMode
     * uses its visibility to tell whether the large mode is already on.
     */
    private View keypadCallBtnBig;
    private LinearLayout keypadCallBtnBg;
    private ImageView keypadCallBtnImg;
    /**
     * Contact sync progress fed by the receivers: raised to at least 50 on CONTACTS_SHOW, set to
     * 100 on CONTACTS_UP_TO_DATE or CONTACTS_SYNC_DONE, and reset to 0 on CONTACTS_CLEARED.
     */
    int syncedCount = 0;
    /**
     * Numerator for getLoadPercent when ImageCompressConfig.loadingFromServer is set.
     */
    int loadedCount = 0;
    private boolean isInitialized = false;
    
    /**
     * True only when the current activity's class equals ActivityRouter.mainActivityClass,
     * contactsLayout exists, and either no tab switch has happened yet or the contacts tab is
     * selected; while firstLayoutPending is true, contacts get refreshes even if another tab was
     * restored, and the currentLayout comparison is skipped.
     */
    public boolean isRefreshContactsView() {
        boolean ret = false;
        if (DTApplication.getInstance().getCurrentActivity() != null 
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
                && contactsLayout != null 
                && (firstLayoutPending || currentLayout.equals(findViewById(R.id.ContactsLayout)))) {
            ret = true;
        }
        return ret;
    }

    /**
     * Refreshes the messages list only when this activity is current and the messages tab is
     * selected; otherwise the call does nothing and the list is refreshed later by reviewLayout or
     * the EventBus handler.
     */
    public void refreshMessageView() {
    	if (DTApplication.getInstance().getCurrentActivity() != null 
    			&& DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
                && currentLayout.equals(findViewById(R.id.MessagesLayout)) 
                && messagesLayout != null)  {
    		DTLog.d(logTag, "refreshMessageView...true");
    		messagesLayout.refreshLayout();
    	}
    }

    /**
     * Same gate as refreshMessageView; the ad banner is reloaded only while the messages tab is on
     * screen.
     */
    public void refreshAdBanner() {
        if (DTApplication.getInstance().getCurrentActivity() != null 
		        && DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
		        && currentLayout.equals(findViewById(R.id.MessagesLayout)) 
                && messagesLayout != null)  {
    	    DTLog.d(logTag, "refreshAdBanner...true");
    		messagesLayout.refreshAdBanner();
	    }
    }

    /**
     * Tells callers whether keypad content may be redrawn now: this activity is current, the
     * keypad tab is selected and its layout exists; each result is logged.
     */
    public boolean isRefreshKeypadView() {
        boolean ret = false;
        if (DTApplication.getInstance().getCurrentActivity() != null 
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
                && currentLayout.equals(findViewById(R.id.KeypadLayout)) 
                && keypadLayout != null) {
            DTLog.d(logTag, "isRefreshKeypadView...true");
            ret = true;
        } else {
            DTLog.d(logTag, "isRefreshKeypadView...false");
        }
	
        return ret;
    }

    /**
     * Same test for the history tab; dataReceiver uses it to forward CREDITS_UPDATED to
     * historyLayout.
     */
    public boolean isRefreshHistoryView() {
        boolean ret = false;
        if (DTApplication.getInstance().getCurrentActivity() != null 
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
                && currentLayout.equals(findViewById(R.id.HistoryLayout)) 
                && historyLayout != null) {
            DTLog.d(logTag, "isRefreshHistoryView...true");
    		    ret = true;
        } else {
            DTLog.d(logTag, "isRefreshHistoryView...false");
        }
	
        return ret;
    }

    /**
     * Same test for the "more" tab; onResume and dataReceiver call refreshMoreView only when it
     * returns true.
     */
    public boolean isRefreshMoreView() {
        boolean ret = false;
        if (DTApplication.getInstance().getCurrentActivity() != null 
                && DTApplication.getInstance().getCurrentActivity().getClass().equals(ActivityRouter.mainActivityClass)
                && currentLayout.equals(findViewById(R.id.MoreLayout)) 
                && moreLayout != null) {
            DTLog.d(logTag, "isRefreshMoreView...true");
    		    ret = true;
        } else {
            DTLog.d(logTag, "isRefreshMoreView...false");
        }
	
        return ret;
    }

    // Percent of the contacts loaded so far
    public int getLoadPercent() {
	    // Stays 100 when the matching total is zero, so an unknown or reset total never reaches
	    // the division.
	    int percent = 100;
	
        // Picks the pair to divide: loadedCount over the server count when loading from the
        // server, otherwise syncedCount over ContactSyncStatus.totalCount. Example: totalCount 200
        // and syncedCount 50 give 100*50/200 = 25, and integer division truncates, so 199 out of
        // 200 gives 99.
        if (ImageCompressConfig.loadingFromServer) {
            if (ImageCompressConfig.serverContactCount != 0) {
                percent = 100 * loadedCount / ImageCompressConfig.serverContactCount; 
            }
        } else {
            if (ContactSyncStatus.totalCount != 0) {
                percent = 100 * syncedCount / ContactSyncStatus.totalCount; 
            }
        }
	
        return percent;
    }

    /**
     * Builds the screen, registers listeners and receivers, restores the last tab, starts contact
     * sync when a phone number is bound, and starts the periodic, alarm and database startup work;
     * the steps depend on one another's order as noted below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTLog.i(logTag, logTag + "MainElrania onCreate...");
        // Tags crash reports with the user's id and the memory state at start-up.
        Crashlytics.setString("elrania_id", UserManager.getInstance().getElraniaId());
        Crashlytics.log("Memory info = " + MemoryInfoUtil.getMemoryInfo());
        // Only the setContentView call is timed, in nanoseconds, and the result is logged.
        long startTime = System.nanoTime();
        if (DtUtil.isSmallScreen()) {
            setContentView(R.layout.activity_main_4small);
        } else {
            setContentView(R.layout.activity_main);
        }
        long endTime = System.nanoTime();
        long cost = endTime - startTime;
        DTLog.d(logTag, "Performance main activity cost time=" + cost);
        
        // Must come before any broadcast is handled, because every is-refresh check compares the
        // current activity's class with the main activity class.
        DTApplication.getInstance().setCurrentActivity((Activity)this);
        DTApplication.getInstance().setMainElrania(this);

        // Event 281 is handled in handleEvent by reviewLayout; onDestroy removes this listener.
        EventCenter.getInstance().registerListener(Integer.valueOf(281), this);
        
        // Receivers registered without a handler run on the main thread, so none can fire before
        // onCreate returns, by which point currentLayout and contactsLayout are set.
        registerReceivers();
        
        // Must run before the next three lookups, which search inside the bottomBar it inflates.
        initBottomBar();
        // keypad call button in the bottom bar
        keypadCallBtnBig = (RelativeLayout)bottomBar.findViewById(R.id.keypad_call_btn_big);
        keypadCallBtnBg = (LinearLayout) bottomBar.findViewById(R.id.keypad_call_btn_big_bg);
        keypadCallBtnImg = (ImageView)bottomBar.findViewById(R.id.keypad_call_btn_big_img);
           
        // Emptied so the contacts layout built next starts from a fresh cache.
        LayoutUtil.contactsCache.clear();
        if (layoutMap == null) {
            layoutMap = new HashMap<Integer, BaseLayout>();
        }
            
        // Built and hidden first whatever tab is restored, because onPause and the receivers use
        // contactsLayout, and onPause calls it without a null check.
        contactsLayout = new LayoutContacts(this);
        contactsLayout.setLayoutVisibility(View.GONE) ;
        currentLayoutView = contactsLayout;
        layoutMap.put(R.id.ContactsLayout, contactsLayout);
            
        currentLayout = (LinearLayout)findViewById(R.id.ContactsLayout);
       
        // Index saved by saveCurrentLayoutType: 0 contacts, 1 messages, 2 keypad, 3 history, 4
        // more. A value outside 0 to 4 matches no branch and leaves contacts as the tab; for
        // example, 3 builds a HistoryLayout and selects the History tab.
        int key = CreditsUtil.getLastLayoutIndex();
        if (key == 0) {
            contactsLayout.setLayoutVisibility(View.VISIBLE);
        } else if (key == 1) {
    	    messagesLayout = new MessagesLayout(this);
    	    currentLayoutView = (BaseLayout) messagesLayout;
    	    layoutMap.put(R.id.MessagesLayout, (BaseLayout) messagesLayout);
    	    currentLayout = (LinearLayout) findViewById(R.id.MessagesLayout);
        } else if (key == 2) {
            keypadLayout = new KeypadLayout(this);
            currentLayoutView = (BaseLayout) keypadLayout;
                
            layoutMap.put(R.id.KeypadLayout, (BaseLayout) keypadLayout);
            currentLayout = (LinearLayout) findViewById(R.id.KeypadLayout);
        } else if (key == 3) {
            historyLayout = new HistoryLayout(this);
            currentLayoutView = (BaseLayout) historyLayout;
            layoutMap.put(R.id.HistoryLayout, (BaseLayout) historyLayout);
            currentLayout = (LinearLayout) findViewById(R.id.HistoryLayout);
        } else if (key == 4) {
            moreLayout = new MoreLayout(this);
            currentLayoutView = (BaseLayout) moreLayout;
            layoutMap.put(R.id.MoreLayout, (BaseLayout) moreLayout);
	        currentLayout = (LinearLayout) findViewById(R.id.MoreLayout);
        }

        // Shows and refreshes whichever layout was chosen above and marks its tab as selected.
        currentLayoutView.setLayoutVisibility(View.VISIBLE);
        currentLayoutView.refreshLayout();
        highlightTab(currentLayout);
        // Contact sync starts only if at least one of the three phone fields is non-empty and
        // contacts have never been synced; local contacts are loaded first if they are not loaded
        // yet.
        String cellPhone = UserManager.getInstance().getCellPhone();
        String callBackupCellPhone = UserManager.getInstance().getCallBackupCellPhone();
        String callBackupHomePhone = UserManager.getInstance().getCallBackupHomePhone();
        
        if(!cellPhone.isEmpty() ||
           !callBackupCellPhone.isEmpty() ||
           !callBackupHomePhone.isEmpty()) {
           if (!UserManager.getInstance().hasSyncedContacts()) {
               if (!UserManager.getInstance().isLocalContactsLoaded()) {
                   LocalContactLoader.load(this, null);
               }
               ContactCacheManager.syncContacts(this);        // phone number bound, sync contacts.
           }
        }
        
        // Asks for the account balance once per creation; the reply is handled elsewhere.
        TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
        
        PeriodicTaskScheduler.getInstance().start(30);
        // The launch intent is checked the same way onNewIntent checks later ones; the messages
        // check runs second, so if both extras are set the messages tab wins.
        Intent startIntent = getIntent();
        handleMissedCallIntent(startIntent);
        handleShowMessagesIntent(startIntent);
        
        DatabaseTasks.runStartupTasks();
        AlarmScheduler.getInstance().start(this); 
        
        // After an upgrade, the alarm scheduler is told 500 ms later through a Handler on this
        // thread, after the start call above.
        if (AppConnectionManager.getInstance().isAppUpgraded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlarmScheduler.getInstance().onAppUpgraded();
                }
            }, 500L);
        }
        
        // Restoring the keypad tab (index 2) turns on the enlarged call button; any other tab
        // makes sure it is off, which is needed because onCreate does not go through switchLayout.
        if (key == 2) {
    	    setKeypadLargeMode(true);
        } else {
    	    setKeypadLargeMode(false);
        }
         
        // A failed EventBus registration is only logged to Crashlytics; the activity keeps
        // running, but onEventMainThread then receives no events.
        try{
            EventBus.getDefault().register(this);
        } catch (Throwable ex) {
            Crashlytics.logException(ex);
        }
    }
      
    /**
     * Sets up three receivers, each matched in onDestroy by an unregister; each onReceive acts on
     * only some of its filter's actions, and the others are accepted and ignored.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        // statusReceiver reacts only to CONTACTS_SHOW and CONTACTS_UP_TO_DATE; the other two
        // actions here reach it with no effect.
        intentFilter.addAction(BroadcastActions.CONTACTS_SHOW);
        intentFilter.addAction(BroadcastActions.CONTACTS_UP_TO_DATE);
        intentFilter.addAction(BroadcastActions.CONTACTS_CHANGED);
        intentFilter.addAction(BroadcastActions.SYNC_CONTACTS);
        registerReceiver(statusReceiver, intentFilter);
        
        IntentFilter dataIntentFilter = new IntentFilter();
        // dataReceiver sends contact changes to contactsLayout and CREDITS_UPDATED to the "more"
        // or history tab.
        dataIntentFilter.addAction(BroadcastActions.ELRANIA_CONTACTS_UPDATED);
        dataIntentFilter.addAction(BroadcastActions.FRIENDS_UPDATED);
        dataIntentFilter.addAction(BroadcastActions.CONTACT_ADDED);
        dataIntentFilter.addAction(BroadcastActions.CONTACT_DELETED);
        dataIntentFilter.addAction(BroadcastActions.CONTACT_UPDATED);
        dataIntentFilter.addAction(BroadcastActions.FRIEND_ADDED);
        dataIntentFilter.addAction(BroadcastActions.FRIEND_DELETED);
        dataIntentFilter.addAction(BroadcastActions.GROUP_CHANGED);
        dataIntentFilter.addAction(BroadcastActions.FAVORITES_CHANGED);
        dataIntentFilter.addAction(BroadcastActions.BLOCK_LIST_CHANGED);
        dataIntentFilter.addAction(BroadcastActions.CONTACT_HEADER_CHANGED);
        dataIntentFilter.addAction(BroadcastActions.LOCAL_CONTACTS_LOADED);
        dataIntentFilter.addAction(BroadcastActions.SYSTEM_CONTACTS_LOADED);
        dataIntentFilter.addAction(BroadcastActions.SERVER_PUSH);
        dataIntentFilter.addAction(BroadcastActions.CONTACTS_MATCHED);
        dataIntentFilter.addAction(BroadcastActions.PROFILE_UPDATED);
        dataIntentFilter.addAction(BroadcastActions.ACCOUNT_CHANGED);
        dataIntentFilter.addAction(BroadcastActions.CREDITS_UPDATED);
        registerReceiver(dataReceiver, dataIntentFilter);
        
        IntentFilter uiIntentFilter = new IntentFilter();
        // uiReceiver acts only while contacts are refreshable, and then only on cleared, message,
        // invite, sync-done and count-reset actions.
        uiIntentFilter.addAction(BroadcastActions.CONTACTS_CLEARED);
        uiIntentFilter.addAction(BroadcastActions.NEW_MESSAGE);
        uiIntentFilter.addAction(BroadcastActions.MESSAGE_READ);
        uiIntentFilter.addAction(BroadcastActions.NEW_INVITE);
        uiIntentFilter.addAction(BroadcastActions.CALL_CHANCE_ADDED);
        uiIntentFilter.addAction(BroadcastActions.CALL_CHANCE_USED);
        uiIntentFilter.addAction(BroadcastActions.SHORTCUT_ADDED);
        uiIntentFilter.addAction(BroadcastActions.SHORTCUT_REMOVED);
        uiIntentFilter.addAction(BroadcastActions.SHORTCUT_CHANGED);
        uiIntentFilter.addAction(BroadcastActions.CONTACTS_SYNC_DONE);
        uiIntentFilter.addAction(BroadcastActions.CONTACTS_RELOAD);
        uiIntentFilter.addAction(BroadcastActions.PERMISSION_GRANTED);
        uiIntentFilter.addAction(BroadcastActions.FEW_CONTACTS);
        uiIntentFilter.addAction(BroadcastActions.RECOMMEND_UPDATED);
        uiIntentFilter.addAction(BroadcastActions.FREE_MINUTES_EXPIRED);
        uiIntentFilter.addAction(BroadcastActions.CONTACT_COUNT_RESET);
        uiIntentFilter.addAction(BroadcastActions.SHORTCUT_REFRESH);
        uiIntentFilter.addAction(BroadcastActions.BENEFIT_CHANGED);
        uiIntentFilter.addAction(BroadcastActions.FEED_UPDATED);
        uiIntentFilter.addAction(BroadcastActions.FEED_READ);
        uiIntentFilter.addAction(BroadcastActions.CALL_CHANCE_ADDED);
        uiIntentFilter.addAction(BroadcastActions.CALL_CHANCE_USED);
        uiIntentFilter.addAction(BroadcastActions.AUTO_RECHARGE_SUCCEEDED);
        uiIntentFilter.addAction(BroadcastActions.AUTO_RECHARGE_FAILED);
        uiIntentFilter.addAction(BroadcastActions.CHECKIN_UPDATED);
        uiIntentFilter.addAction(BroadcastActions.COUNTRY_CODE_CHANGED);
        uiIntentFilter.addAction(BroadcastActions.BENEFIT_RECEIVED);
        uiIntentFilter.addAction(BroadcastActions.BENEFIT_EXPIRED);
        registerReceiver(uiReceiver, uiIntentFilter);
    }

    public ImageView getKeypadCallBtnImg() {
        return keypadCallBtnImg;
    }
    
    public LinearLayout getKeypadCallBtnBg() {
        return keypadCallBtnBg;
    }

    /**
     * showBottomBar, hideBottomBar and isBottomBarVisible all accept a missing bottomBar; in that
     * case nothing changes and visibility reads as false.
     */
    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE); 
        }
    }
    
    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE); 
        }
    }
    
    public boolean isBottomBarVisible() {
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Rotation and enter animations run together on the call image; false makes each keep its own
     * interpolator, and the big button is made visible right after the animations start.
     */
    private void animateCallButton() {
        AnimationSet animationSet = new AnimationSet(false);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_rotate);
        Animation enterExpand = AnimationUtils.loadAnimation(this, R.anim.anim_call_btn_enter);

        animationSet.addAnimation(rotate);
        animationSet.addAnimation(enterExpand);
        keypadCallBtnImg.startAnimation(animationSet);
        keypadCallBtnBig.setVisibility(View.VISIBLE);
    }
    
    /**
     * Switches the bottom bar between normal and enlarged keypad mode. The visibility check on the
     * big button makes each switch happen once, so repeated calls do not keep doubling or halving
     * the height: 50 px becomes 100 px on entering and 50 px again on leaving. Small screens never
     * enter large mode.
     */
    public void setKeypadLargeMode(boolean large) {
        LinearLayout keypadItem = (LinearLayout)this.findViewById(R.id.KeypadLayout);;
        
        if (large && !DtUtil.isSmallScreen()) {
            if (keypadCallBtnBig.getVisibility() != View.VISIBLE) {
                if (bottomBar != null) {
                    ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
                    layoutParams.height = layoutParams.height * 2;
                    bottomBar.setLayoutParams(layoutParams);
                }
                // INVISIBLE rather than GONE keeps the keypad tab's space in the bar while the big
                // button covers it.
                keypadItem.setVisibility(View.INVISIBLE);
                animateCallButton();
            }
        } else {
            if (keypadCallBtnBig.getVisibility() == View.VISIBLE) {
                if (bottomBar != null) {
                    ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
                    // Undoes the doubling above; it runs only when the big button is showing,
                    // which means the height was doubled earlier.
                    layoutParams.height = layoutParams.height / 2;
                    bottomBar.setLayoutParams(layoutParams);
                }
                keypadItem.setVisibility(View.VISIBLE);
                keypadCallBtnBig.setVisibility(View.GONE); 
            }
        }
	    
    }
    
    /**
     * A tab view holds its icon as child 0, either directly or as child 0 of a RelativeLayout that
     * also holds a badge, and its label as child 1; the selected icon comes from LayoutUtil by tab
     * id, and the label turns the theme blue.
     */
    public void highlightTab(LinearLayout linearLayout) {
        ImageView btn = null;
    	if (linearLayout.getChildAt(0) instanceof RelativeLayout) {
    		RelativeLayout rLayout = (RelativeLayout) linearLayout.getChildAt(0);
    		btn = (ImageView)rLayout.getChildAt(0);
    	} else {
    		btn = (ImageView)linearLayout.getChildAt(0);
    	}
        
        btn.setImageResource(LayoutUtil.getSelectedIcon(linearLayout.getId()));
        TextView label = (TextView)linearLayout.getChildAt(1);
        label.setTextColor(getResources().getColor(R.color.app_theme_base_blue));
    }
    
    /**
     * Reverse of highlightTab: normal icon for the tab id and a dark gray label; the tab view must
     * have the same child layout.
     */
    public void unhighlightTab(LinearLayout linearLayout) {
    	ImageView btn = null;
    	if (linearLayout.getChildAt(0) instanceof RelativeLayout) {
    		RelativeLayout rLayout = (RelativeLayout) linearLayout.getChildAt(0);
    		btn = (ImageView)rLayout.getChildAt(0);
    	} else {
    		btn = (ImageView)linearLayout.getChildAt(0);
    	}
        
        btn.setImageResource(LayoutUtil.getNormalIcon(linearLayout.getId()));
        TextView label = (TextView)linearLayout.getChildAt(1);
        label.setTextColor(getResources().getColor(R.color.darkgray));
    }
   
      
    /**
     * Child 1 of the contacts tab's RelativeLayout is its badge: it reads "New" while
     * InviteManager has any new contacts and is hidden and emptied otherwise.
     */
    public void updateContactsBadge() {
        LinearLayout contactsLayout = (LinearLayout)findViewById(R.id.ContactsLayout);
          
        if (contactsLayout != null) {
            RelativeLayout bgv = (RelativeLayout) contactsLayout.getChildAt(0);
            Button badge = (Button) bgv.getChildAt(1);
            if (InviteManager.getInstance().getNewContacts().size() > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText("New");                
            } else {
                badge.setVisibility(View.GONE);
                badge.setText("");
            }
        }
    }
    
    /**
     * Sets the messages badge to newCount and the history badge to callCount; for example, 3
     * unread shows "3" and 0 hides the badge. The history badge stays hidden during any active
     * call state, and it is updated only if the messages tab view exists.
     */
    public void updateBadges(int newCount, int callCount)
    {

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.MessagesLayout);
        if (linearLayout != null) {
            RelativeLayout bgv = (RelativeLayout) linearLayout.getChildAt(0);
            Button badge = (Button) bgv.getChildAt(1);
            if (newCount > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(String.valueOf(newCount));
            } else {
                    badge.setVisibility(View.GONE);
                    badge.setText("");
            }

        
            linearLayout = (LinearLayout)findViewById(R.id.HistoryLayout);
            bgv = (RelativeLayout) linearLayout.getChildAt(0);
            badge = (Button) bgv.getChildAt(1);
            DTCall call = CallManager.getInstance().getCurrentCall();
            // Same call states that updateKeypadForCall treats as an active call: calling,
            // connected, reconnecting, disconnected and answering.
            if (call !=null && (call.getCallState() == DTCall.CallState.CALLING || call.isCallConnected() 
            		|| call.getCallState() == DTCall.CallState.RECONNECTING || call.getCallState() == DTCall.CallState.DISCONNECTED
            		||call.getCallState() == DTCall.CallState.ANSWERING)) {
            	badge.setVisibility(View.GONE);
            	badge.setText("");
            } else {
               if (callCount > 0) {
                   badge.setVisibility(View.VISIBLE);
                   badge.setText(String.valueOf(callCount));
               } else {
                     badge.setVisibility(View.GONE);
                     badge.setText("");
               }
            }
        }
    }
    
    /**
     * The need-refresh flag is cleared only when contactsLayout is showing the ELRANIA type;
     * otherwise it stays set and is checked again at the next onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (UserManager.getInstance().needRefreshElraniaContacts()){
            if (contactsLayout != null && contactsLayout.getContactsType() == LayoutContacts.LayoutContactsType.ELRANIA) {
                contactsLayout.refreshElraniaContacts();
                UserManager.getInstance().setNeedRefreshElraniaContacts(false);
            }
        }
    }
    
    /**
     * Refreshes the visible tab and saves it, forces the contacts tab during a call, then flushes
     * pending requests, reports and prompts, resumes the tab layouts, reopens a saved chat and may
     * show the come-back dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DTLog.d(logTag, "onResume");
        
        // reviewLayout runs before saveCurrentLayoutType so badges and keypad state are current
        // when the tab is saved.
        reviewLayout();
        saveCurrentLayoutType();
        // An ongoing call moves the user to the contacts tab; switchLayout does nothing if
        // contacts is already selected.
        if (CallManager.getInstance().getCurrentCall() != null) {
            LinearLayout contactLayout = (LinearLayout) findViewById(R.id.ContactsLayout);
            switchLayout(contactLayout);
        }
        
        // A retry takes priority; a plain pending request is sent only when no retry is needed.
        if (UserManager.getInstance().needRetryPendingRequest()) {
        	PendingRequestManager.retryPendingRequest();
        } else if (UserManager.getInstance().hasPendingRequest()) {
        	PendingRequestManager.sendPendingRequest();
        }

        if (isRefreshMoreView() ) {
        	moreLayout.refreshMoreView();
        }
        
        if (UserManager.getInstance().hasPendingReport()) {
            PendingReportManager.sendPendingReport();
        }
        
        DTLog.d(logTag, MemoryInfoUtil.getMemoryInfo());
        // Both resume hooks are called whether or not their tab is visible; keypad's is skipped
        // only if that tab was never opened.
        if (contactsLayout != null) {
            contactsLayout.onContactsResume();
        }
        if (keypadLayout != null) {
        	keypadLayout.onKeypadResume();
        }
        
        // continue chat
        if (CreditsUtil.getBoolean("chatStatusFlag")) {
        	// Reopens the chat saved in CreditsUtil. A group chat is opened by id with a null
        	// GroupModel, and any exception is logged and ignored, since the chat data may not be
        	// loaded yet.
        	try {
	        	String conversationUserId = CreditsUtil.getString("chatCurConversationUserId");
	        	if (!CreditsUtil.getBoolean("chatCurConversationIsGroup")) {
	        		MessageManager.getInstance().openChat(conversationUserId, this);
	        	}
            else {
            	MessageManager.getInstance().openGroupChat(conversationUserId, (GroupModel)null, (Activity) this);
            }
       		} catch (Exception e) {
       			DTLog.e(logTag, "data in ram not ready yet");
       		}
        }
        
        if (PendingPromptManager.hasPendingPrompt()) {
        	PendingPromptManager.showPendingPrompt();
        }
        
        // The offer-wall items are requested on every resume; the callback only logs how many tabs
        // came back.
        SuperOfferWallManager.getInstance().requestItems(new OnSuperWallItemReceived() {
	
			@Override
			public void onReceived(List<SuperWallTab> tabList) {
			    DTLog.i(logTag, "MainElrania super wall item size: " + tabList.size());
			}
		});
        
        // Messages get their resume hook only when they are the visible tab, matching onStop.
        if (messagesLayout != null && messagesLayout.equals(currentLayoutView) ) {
    		messagesLayout.onMessagesResume();
        }
        
        // The flag is set even when the app was not idle for long, so the long-idle check runs
        // only on the first resume after the class loads.
        if (!longRunPromptShown) {
            if(AlarmConfig.getInstance().isLongTimeNotRunning()){
    	        DTLog.i(logTag, " app is not running for long time prompt user" );
    	        ActivityLauncher.showComeBackDialog(this, true);
    	        AlarmConfig.getInstance().resetLongTimeNotRunning();
            }
            longRunPromptShown = true;
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent. A local-push intent records the
     * event twice in analytics and opens CheckinActivity, skipping the system-push dialog and the
     * missed-call check; show_messages is checked in both cases.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	DTLog.d(logTag, "onNewIntent===");
    	setIntent(intent);
    	
    	boolean openLocalPush = intent.getBooleanExtra("open_elrania_local_push", false);
    	UserManager.getInstance().setOpenedFromLocalPush(openLocalPush);
    	if (openLocalPush) {
    		AnalyticsTracker.getInstance().sendEvent("checkin", "checkin_one_month_open_elrania_push_click", null, 0L);
    		AnalyticsTracker.getInstance().sendEventValue("checkin", "checkin_one_month_open_elrania_push_click", 0L);
    		Intent checkinIntent = new Intent(this, CheckinActivity.class);
            this.startActivity(checkinIntent);
    	} else {
    	    showSystemPushDialog(intent);
    	    
    	    handleMissedCallIntent(intent);
    	}

	    handleShowMessagesIntent(intent);
    }
    
    /**
     * The show_messages extra defaults to false; when set, the messages tab is selected through
     * switchLayout.
     */
    private void handleShowMessagesIntent(Intent intent) {
        boolean showMessages = intent.getBooleanExtra("show_messages", false);
        DTLog.d(logTag, "handleIntent showMessages showMessages = "+showMessages);
        if (showMessages) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.MessagesLayout);
            switchLayout(linearLayout);
        }
    }

    /**
     * Shows a one-button dialog only when both the content and title extras are present; a touch
     * outside does not close it, and OK dismisses it.
     */
    private void showSystemPushDialog(Intent intent) {
	
        final String content = intent.getStringExtra("tag_sys_push_content");
        final String title = intent.getStringExtra("tag_sys_push_title");
        DTLog.i(logTag, 
    	   "maindingtone: system push: content=" + content + "  title=" + title);
        if (content == null || title == null)
       	    return;
        
        final SingleButtonDialog dialog = new SingleButtonDialog(
        		this, 
        		R.style.dialog, 
        		title, content, getString(R.string.ok) );
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
              dialog.dismiss();
            }
        } );
	    
    }

    /**
     * Selects the history tab and then refreshes it, because switchLayout does nothing if history
     * is already selected, and historyLayout may still be null if a call turned the switch aside.
     */
    private void handleMissedCallIntent(Intent intent) {
        boolean showMissedCall = intent.getBooleanExtra("show_missed_call", false);
        if (showMissedCall) {
            DTLog.d(logTag, "show missed call");
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.HistoryLayout);
            switchLayout(linearLayout);
            if (historyLayout != null) {
            	historyLayout.refreshHistory();
            }
        }
    }
    
    /**
     * Undoes onCreate: unregisters the three receivers and the EventCenter listener, marks the
     * activity type as destroyed, clears the current activity, empties all five tab caches and
     * resets the shared contact-sync counters before releasing views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.d(logTag, "onDestroy called---begin");
        unregisterReceiver(statusReceiver);
	    unregisterReceiver(dataReceiver);
	    unregisterReceiver(uiReceiver);
        EventCenter.getInstance().unregisterListener(this);
        
        ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_DESTROY;
        DTApplication.getInstance().setCurrentActivity((Activity) null);
            
        if (LayoutUtil.contactsCache != null) {
            LayoutUtil.contactsCache.clear();
        }
            
        if (LayoutUtil.keypadCache != null) {
            LayoutUtil.keypadCache.clear();
        }
            
        if (LayoutUtil.messagesCache != null) {
            LayoutUtil.messagesCache.clear();
        }
        
        if (LayoutUtil.historyCache != null) {
            LayoutUtil.historyCache.clear();
        }
            
        if (LayoutUtil.moreCache != null) {
            LayoutUtil.moreCache.clear();
        }
            
        // These counters are static, so they are zeroed here to let the next instance start its
        // sync count from the beginning.
        ContactCacheManager.syncIndex = 0;
        ContactSyncStatus.currentIndex = -1;
        // totalCount is reset to 0, so getLoadPercent takes the 100 default instead of dividing
        // by it.
        ContactSyncStatus.totalCount = 0;
        ContactCacheManager.syncTotal = 0;
        DTLog.d(logTag, String.format("onDestroy finish!"));
        FacebookShareManager.getInstance().release();
        // The root view tree and the loading indicator are released before the EventBus unregister
        // and the messages layout release.
        releaseViewTree((View) findViewById(R.id.layout_main_root));
        dismissLoading();
        EventBus.getDefault().unregister(this);
        if (messagesLayout != null) {
            messagesLayout.release();
        }
        System.gc();
    }
    
    /**
     * Every tab id from LayoutUtil gets the same click listener, so all tab taps go through
     * switchLayout; the ids must be found in the activity once the bottom bar is inflated.
     */
    private void initBottomBar() {
        bottomBar = LayoutUtil.inflateBottomBar(this, R.id.bottom, R.layout.bottom);
        List<Integer> values = LayoutUtil.getTabIds();
        for (int i = 0; i < values.size(); i++) {
            LinearLayout linearLayout = (LinearLayout)findViewById(values.get(i));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchLayout((LinearLayout) v);
                }
            });
        }
    }
    
    /**
     * Does nothing when the tapped tab is already selected. Leaving history first closes the chat
     * session view and removes pending messages. A keypad tab tagged 2 shows the active call and
     * keeps the current tab. Otherwise the tabs are restyled, the old content is hidden, the new
     * content is fetched or built, refreshed and shown, and the choice is saved.
     */
    public void switchLayout(LinearLayout linearLayout) {
        if (!linearLayout.equals(currentLayout)) {
            if (currentLayout.equals(findViewById(R.id.HistoryLayout))) {
                ChatSessionManager.getInstance().onLeaveHistory();
                MessageRemovalManager.getInstance().removePending();
            }
            
            boolean keypadCall = false;
	        // if keypad and there is active call, then show active call layout, tag 2 means calling
            if (linearLayout.equals(findViewById(R.id.KeypadLayout))) {
                // The tag is written by updateKeypadButton: 2 during a call, 1 otherwise, and null
                // before the first update.
                if (linearLayout.getTag() != null && (Integer)linearLayout.getTag() == 2) {
                    keypadCall = true;
		            CallManager.getInstance().showActiveCall();
                } 
            }
            if (!keypadCall) {
        	    highlightTab((LinearLayout) linearLayout);
			    unhighlightTab((LinearLayout) currentLayout);
		        
			   if (currentLayoutView != null) {
				   currentLayoutView.setLayoutVisibility(View.GONE);
			   }
			   
			   // A map miss means the tab was never opened; createLayoutFor builds the layout and
			   // stores it in the map.
			   currentLayoutView = layoutMap.get(linearLayout.getId());
			   if (currentLayoutView == null) { 
				   createLayoutFor(linearLayout);
			   }
			   currentLayout = (LinearLayout) linearLayout;
			   // currentLayout must be updated before reviewLayout, because updateKeypadButton
			   // picks the keypad icon by comparing against it.
			   reviewLayout();

			   // createLayoutFor can leave currentLayoutView null for an id that matches no tab;
			   // then nothing is shown, but the tab change is still saved.
			   if (currentLayoutView != null) {
				   currentLayoutView.setLayoutVisibility(View.VISIBLE);
		           // keypad button enlarge and rotate animation
		           if (linearLayout.equals(findViewById(R.id.KeypadLayout))) {
		        	    setKeypadLargeMode(true);
		           } else {
		        	    setKeypadLargeMode(false);
		           }
			   }
			   
			   // After the first real switch, contacts stop receiving refreshes while their tab is
			   // hidden.
			   firstLayoutPending = false;
			   saveCurrentLayoutType();
            }
        }
    }
    
    /**
     * Clears the tab's cache and builds a new layout for keypad, messages, history or "more". The
     * contacts branch reuses the map entry made in onCreate, and an id that matches no tab stores
     * null under that id.
     */
    public void createLayoutFor(LinearLayout linearLayout) {
        if (linearLayout.equals(findViewById(R.id.ContactsLayout))) {
            LayoutUtil.contactsCache.clear();
            currentLayoutView = layoutMap.get(R.id.ContactsLayout);
        } else if (linearLayout.equals(findViewById(R.id.KeypadLayout))) {
            LayoutUtil.keypadCache.clear();
            keypadLayout = new KeypadLayout(this);
            currentLayoutView = keypadLayout;
            // Opening the keypad tab for the first time may launch the out-call intro activity
            // over this screen.
            if (UserManager.getInstance().shouldShowOutCallIntro()) {
                startActivity(new Intent(this, IntroducingElraniaOutCallActivity.class));
            }		
        } else if (linearLayout.equals(findViewById(R.id.MessagesLayout))) {
            LayoutUtil.messagesCache.clear();
            messagesLayout = new MessagesLayout(this);
            currentLayoutView = messagesLayout;
        } else if (linearLayout.equals(findViewById(R.id.HistoryLayout))) {
            LayoutUtil.historyCache.clear();
            historyLayout = new HistoryLayout(this);
            currentLayoutView = historyLayout;
        } else if (linearLayout.equals(findViewById(R.id.MoreLayout))) {
            LayoutUtil.moreCache.clear();
            moreLayout = new MoreLayout(this);
            currentLayoutView = moreLayout;
        }
        
        layoutMap.put(linearLayout.getId(), currentLayoutView);
    }
    
    /**
     * Shared refresh used by onResume, switchLayout and event 281: it redraws the current content,
     * sets the keypad tab for any ongoing call, and recomputes all three badges from the session
     * and call-history managers.
     */
    public void reviewLayout() {
        DTLog.d(logTag, "reviewLayout");
        if (currentLayoutView != null) {
            currentLayoutView.refreshLayout();	
        }
        updateKeypadForCall();
        updateBadges(ChatSessionManager.getInstance().getUnreadCount(), CallHistoryManager.getInstance().getMissedCallCount());
        updateContactsBadge();
    }

    /**
     * Inverse of the index mapping in onCreate: it saves the selected tab as 0 to 4 and also sets
     * ImageCompressConfig.currentActivityType for that tab.
     */
    public void saveCurrentLayoutType() {
    	if (currentLayout.equals(findViewById(R.id.ContactsLayout))) {
	        ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_CONTACT;
	        CreditsUtil.setLastLayoutIndex(0);
        } else if (currentLayout.equals(findViewById(R.id.MessagesLayout))) {
            ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_MESSAGE;
            CreditsUtil.setLastLayoutIndex(1);
        } else if (currentLayout.equals(findViewById(R.id.KeypadLayout))) {
            ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_KEYPAD;
            CreditsUtil.setLastLayoutIndex(2);
        } else if (currentLayout.equals(findViewById(R.id.HistoryLayout))) {
            ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_HISTORY;
            CreditsUtil.setLastLayoutIndex(3);
        } else if (currentLayout.equals(findViewById(R.id.MoreLayout))) {
            ImageCompressConfig.currentActivityType = DTActivityType.ACTIVITY_TYPE_MORE;
            CreditsUtil.setLastLayoutIndex(4);
        }
    }
      
    /**
     * contactsLayout is created in onCreate, so this works any time after it.
     */
    public void refreshContactsList() {
    	contactsLayout.reloadContacts(false) ;
    }

    /**
     * Uses the same five call states as the history badge check in updateBadges to choose the
     * calling or normal look for the keypad tab.
     */
    private void updateKeypadForCall() {
    	DTCall call = CallManager.getInstance().getCurrentCall();
    	if (call !=null && (call.getCallState() == DTCall.CallState.CALLING || call.isCallConnected()
    			|| call.getCallState() == DTCall.CallState.RECONNECTING || call.getCallState() == DTCall.CallState.DISCONNECTED
    			||call.getCallState() == DTCall.CallState.ANSWERING)) {
    		updateKeypadButton(true);
    	} else {
    		updateKeypadButton(false);
    	}
    }
    
    /**
     * During a call, the keypad tab gets tag 2, a calling icon and the active-call label, with a
     * smaller font in some cases. With no call it gets tag 1, the keypad label at normal size, and
     * the selected or normal keypad icon depending on whether keypad is the current tab.
     */
    private void updateKeypadButton(boolean call) {
    	LinearLayout linearLayout = (LinearLayout)findViewById(R.id.KeypadLayout);
    	if (linearLayout != null) {
	        if (call) { 
	            linearLayout.setTag(2);
	            ((ImageView)linearLayout.getChildAt(0)).setImageResource(R.drawable.icon_menu_calling);
                TextView tv = (TextView)linearLayout.getChildAt(1);
                tv.setText(R.string.title_bottom_activecall);  
                // Language types -1 and 0 use the smaller size only when the device locale starts
                // with es, fr or pt, while types 2, 3 and 4 always use it; for example, type 0 on
                // a French device gets the small size.
                int type = LanguageUtil.getLanguageType();
                if (type == -1 || type == 0) {
                    String language = Locale.getDefault().getLanguage();
                    if (language.startsWith("es") || language.startsWith("fr") || language.startsWith("pt") ) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTApplication.getInstance().getResources().
                                getDimension(R.dimen.keypad_active_call_samll_textsize));
                    }
                }
                if (type == 2 || type == 3 || type == 4) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTApplication.getInstance().getResources().
                            getDimension(R.dimen.keypad_active_call_samll_textsize));
                }
	        } else {
	            linearLayout.setTag(1);
	            if (currentLayout.equals(findViewById(R.id.KeypadLayout))) {
	                ((ImageView)linearLayout.getChildAt(0)).setImageResource(R.drawable.icon_menu_keypad_s);
	            } else {
	                ((ImageView)linearLayout.getChildAt(0)).setImageResource(R.drawable.icon_menu_keypad);
	            }
	            
	            TextView tv = (TextView)linearLayout.getChildAt(1);
	            tv.setText(R.string.title_bottom_keypad);
	            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DTApplication.getInstance().getResources().
	                    getDimension(R.dimen.keypad_active_call_normal_textsize));
	        }
    	}
    }

    /**
     * Handles results of screens this activity started, by request code. Canceled 2030 moves to
     * the keypad and canceled 5300 reports the add-phone result. Successful codes reload or
     * refresh contacts, or pass a country or selection to the keypad. Every path except one then
     * forwards the result to FacebookShareManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (resultCode == Activity.RESULT_CANCELED) {
        	switch (requestCode) {
        	case 2030:
        		switchLayout((LinearLayout)findViewById(R.id.KeypadLayout));
        		break;
        	case 5300:
        	    ActivityLauncher.onAddPhoneNumberResult(this);
        		break;
        	default:
        		break;
        	}
        }
        
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 100:
                // With null data, code 100 returns at once, so
                // FacebookShareManager.onActivityResult is not called for it.
                if(data != null) {            
                    ContactDataLoader.reloadContacts();
                    break;
                }
                return;
            case 2030:
                // switchLayout creates keypadLayout, but while the keypad tab is tagged 2 it shows
                // the active call instead, and keypadLayout can stay null; the second check covers
                // that case.
                if (keypadLayout == null) {
                    switchLayout((LinearLayout)findViewById(R.id.KeypadLayout));
                }
                if (keypadLayout != null) {
                    // The CountryCode extra must parse as a decimal short, or Short.valueOf throws
                    // a NumberFormatException.
                    keypadLayout.setCountry(Short.valueOf(data.getStringExtra("CountryCode")), data.getStringExtra("CountryName"));
                }
                break;
            case 2050:
                if (keypadLayout == null) {
                    switchLayout((LinearLayout)findViewById(R.id.KeypadLayout));
                }
                if (keypadLayout != null) {
                    keypadLayout.onSelectResult(data);
                }
                break;
            case 4020:
                // Contact data is reset before reloading local contacts, so the refresh that
                // follows draws from the new load.
                if ( contactsLayout != null )
                {
                    contactsLayout.resetContactData();
                    LocalContactLoader.load(this, null);
                    contactsLayout.refreshLayout();
                    
                }
                break;
            case 4021:
                LocalContactLoader.load(this, null);
                if (contactsLayout != null) {
                    contactsLayout.refreshLayout();
                }
            	break;
            case 5010:
                ContactDataLoader.onContactAdded();
                break;
            case 5030:
                if (contactsLayout != null) {
                    contactsLayout.refreshContacts();
                }
                break;
            	
            case 5300:
        	    ActivityLauncher.onAddPhoneNumberResult(this);
                break;
            default :
                break;
            }
        }
        
        FacebookShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only raises progress for these two actions: CONTACTS_SHOW lifts syncedCount to 50 if it is
     * lower (80 stays 80), and CONTACTS_UP_TO_DATE sets it to 100.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
    	public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.CONTACTS_SHOW)) {
    		    if (syncedCount < 50) {
    			    syncedCount = 50;
    		    }
    	    } else if (intent.getAction().equals(BroadcastActions.CONTACTS_UP_TO_DATE)) {
                syncedCount = 100;
            }
        }
    };
    
    /**
     * True until the first switchLayout; it lets contacts refresh while a restored non-contacts
     * tab is shown, and it limits the reload on SYSTEM_CONTACTS_LOADED to start-up.
     */
    private boolean firstLayoutPending = true;
    /**
     * Contacts come first: when they are refreshable, only contact actions are handled and
     * CREDITS_UPDATED is dropped. reloadContacts(true) covers bulk changes and matches,
     * refreshContacts covers single-item changes, and both local and system loads are ignored
     * during a call. Credits reach the "more" or history tab only when contacts are not
     * refreshable.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
	    public void onReceive(Context context, Intent intent) {
	        if (isRefreshContactsView()) {
	    	    if (intent.getAction().equals(BroadcastActions.ELRANIA_CONTACTS_UPDATED)) {
                    contactsLayout.reloadContacts(true);
                } else if (intent.getAction().equals(BroadcastActions.FRIENDS_UPDATED)) {
                    contactsLayout.reloadContacts(true);
                } else if (intent.getAction().equals(BroadcastActions.CONTACT_ADDED)
                        || intent.getAction().equals(BroadcastActions.CONTACT_DELETED) 
                        || intent.getAction().equals(BroadcastActions.CONTACT_UPDATED)
                        || intent.getAction().equals(BroadcastActions.FRIEND_ADDED) 
                        || intent.getAction().equals(BroadcastActions.FRIEND_DELETED)
                        || intent.getAction().equals(BroadcastActions.GROUP_CHANGED) 
                        || intent.getAction().equals(BroadcastActions.FAVORITES_CHANGED) 
                        || intent.getAction().equals(BroadcastActions.BLOCK_LIST_CHANGED)) {
                    contactsLayout.refreshContacts();
                } else if (intent.getAction().equals(BroadcastActions.LOCAL_CONTACTS_LOADED) 
                        && CallManager.getInstance().getCurrentCall() == null) {
                    contactsLayout.refreshContacts();
                    contactsLayout.reloadContacts(false);
                } else if (intent.getAction().equals(BroadcastActions.SYSTEM_CONTACTS_LOADED)
                        && CallManager.getInstance().getCurrentCall() == null) {
                    contactsLayout.refreshContacts();
                    // After the first tab switch, a system contacts load only refreshes and no
                    // longer reloads.
                    if (firstLayoutPending) {
                        contactsLayout.reloadContacts(false);
                    } 
                } else if (intent.getAction().equals(BroadcastActions.CONTACTS_MATCHED)) {
                    contactsLayout.reloadContacts(true);
                } else if (intent.getAction().equals(BroadcastActions.PROFILE_UPDATED)) {
                    contactsLayout.refreshContacts();
                } else if (intent.getAction().equals(BroadcastActions.ACCOUNT_CHANGED)) {
                    contactsLayout.refreshContacts();
                }
            } else if (isRefreshMoreView()) {
                if (intent.getAction().equals(BroadcastActions.CREDITS_UPDATED)) {
                    moreLayout.refreshMoreView();
                }
            } else if (isRefreshHistoryView()) {
                if (intent.getAction().equals(BroadcastActions.CREDITS_UPDATED)) {
                    historyLayout.refreshHistory();
                }
            }                
        }
    };
        
    /**
     * Acts only while contacts are refreshable, so a new message received while another tab is
     * selected does not update the badges here; reviewLayout or event 281 updates them later.
     */
    private BroadcastReceiver uiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (isRefreshContactsView()) {
        		if (intent.getAction().equals(BroadcastActions.CONTACTS_CLEARED)) {
                    contactsLayout.refreshContacts();
                    // Clearing contacts also resets sync progress, so getLoadPercent drops back to
                    // 0 while totalCount is non-zero.
                    syncedCount = 0;
                } else if (intent.getAction().equals(BroadcastActions.NEW_MESSAGE) 
                		|| intent.getAction().equals(BroadcastActions.MESSAGE_READ)
                        || intent.getAction().equals(BroadcastActions.NEW_INVITE)) {
            		updateBadges(ChatSessionManager.getInstance().getUnreadCount(), CallHistoryManager.getInstance().getMissedCallCount());
                    updateContactsBadge();
                } else if (intent.getAction().equals(BroadcastActions.CONTACTS_SYNC_DONE)) {
                    syncedCount = 100;
                } else if (intent.getAction().equals(BroadcastActions.CONTACT_COUNT_RESET)) {
                	contactsLayout.resetContactData() ;
                }
        	}
        }
    };
    
    /**
     * Catches the back key. The current layout's onBackKey decides whether the task goes to the
     * background; the activity is not finished. Other keys get no handling here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
        	DTLog.d(logTag, "onKeyDown onBackPressed back key pressed");
    		// onBackKey's result decides whether the task moves to the background, after the
    		// coverage dump for build type 1. Returning false passes the key on to default handling.
    		boolean moveTask = currentLayoutView.onBackKey();

    		DTLog.d(logTag, "onKeyDown moveTaskToBack = " + moveTask);

    		if (moveTask) {
    			// Build type 1 writes coverage data before the task is sent to the background.
    			if (TpClient.getBuildType() == 1) {
    				EmmaInstrumentation.dumpCoverage();
    			}
    			moveTaskToBack(true);
    		}
        }
        return false; 
    }   
    
    /**
     * Only logs, so the default back behaviour of finishing the activity never runs here.
     */
    @Override
    public void onBackPressed() {
        DTLog.d(logTag, "onBackPressed");
    }
    
    /**
     * Contacts are paused before the framework pause; contactsLayout is always set after onCreate,
     * so no null check is made.
     */
    @Override  
    protected void onPause() {  
        contactsLayout.onContactsPause();
        super.onPause();
    } 
    
    /**
     * Pairs with onResume: the messages stop hook runs only if messages are the visible tab.
     */
    @Override
    protected void onStop()
    {
      	super.onStop();
      	if (messagesLayout != null && messagesLayout.equals(currentLayoutView) ) {
    		messagesLayout.onMessagesStop();
      	}
    }
    
    @Override
    public void handleResponse(int aEventType, Object aData) {
    }
    
    /**
     * Event 281, registered in onCreate, triggers a full reviewLayout; all other event types are
     * ignored.
     */
    @Override
    public void handleEvent(int aEventType, Object aData) {
    	   switch(aEventType) {
           case 281:
               reviewLayout(); 
        	   break;
           default:
        	   break;
        }
    }
    
    /**
     * EventBus calls this on the main thread because of the method name. Visible messages get the
     * data change; otherwise a visible history tab is refreshed, and any other tab ignores the
     * event.
     */
    public void onEventMainThread(MessageDataChangedEvent messageDate) {
        DTLog.i(logTag, "onEventMainThread message data changed");
        if (messagesLayout != null && messagesLayout.equals(currentLayoutView) ) {
    		messagesLayout.onMessageDataChanged();
        } else {
        	if (historyLayout != null && historyLayout.equals(currentLayoutView)) {
    		    historyLayout.refreshLayout();
        	}
        }
    }
    
    
    
}
