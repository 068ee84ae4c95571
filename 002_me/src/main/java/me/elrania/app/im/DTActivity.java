/*
 * Base activity that DTGoogleMapActivity extends. Each instance joins a shared static list from
 * onCreate to onDestroy, applies a UI locale before subclasses inflate content, and records screen
 * metrics once into AppGlobals. Its start, resume, pause and stop callbacks are forwarded to the
 * ad manager, the ad tracker, the Kiip session and any current call. onDestroy undoes onCreate's
 * work: it leaves the list, releases the session, clears the application's current-activity
 * pointer if it still points here, and removes the global overlay view. The showLoading variants
 * and dismissLoading share one dialog and one timeout timer.
 */
package me.elrania.app.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.crashlytics.android.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.ad.AdActivityTracker;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.KiipSession;
import me.elrania.app.im.ad.KiipSessionListener;
import me.elrania.app.im.call.manager.Call;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.invite.InviteManager;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.AppGlobals;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.util.LanguageUtil;
import me.elrania.app.im.util.OverlayViewHolder;
import me.elrania.app.im.view.LoadingDialog;
import me.kiip.sdk.Poptart;

public class DTActivity extends FragmentActivity implements KiipSessionListener {

    /**
     * Read once per instance from DTLog.DBG; it gates the activityNames bookkeeping in both
     * onCreate and onDestroy.
     */
    private boolean					debugEnabled = DTLog.DBG;
    /**
     * Static and created lazily only while debugging; it holds class names of live activities.
     * Duplicates appear when a class has several instances, and remove in onDestroy drops one
     * occurrence.
     */
    private static ArrayList<String> activityNames;
    private LoadingDialog progressDialog;
    private DTTimer timeoutTimer;
    private KiipSession kiipSession;
    /**
     * Shared by all instances; it holds a strong reference to each activity from onCreate until
     * onDestroy, and the static finish, recreate and count helpers read it.
     */
    private static List<Activity> activeActivities = new ArrayList<Activity>();    
    
    /**
     * Set false in onCreate and true as the last step of onDestroy.
     */
    private boolean destroyed = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        destroyed = false;
        
        // Added first so the remove in onDestroy always has an entry to balance.
        activeActivities.add(this);
        
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onCreate. ");                 

        if (debugEnabled) {
        	if (activityNames == null) {
                activityNames = new ArrayList<String>();
            }
        }
        
        if (debugEnabled) {
            activityNames.add(this.getClass().getName());
        
            for (String name : activityNames) {
                DTLog.d("DTActivity", "LIST++" + name);
            }
        }
        
        try {
            long startTime = System.currentTimeMillis();
            // The stored language list takes priority. Only when applyStoredLanguage reports
            // nothing applied and a user index exists (not -1) is that index applied directly,
            // e.g. index 3 with a list lacking "fr" falls through to setLanguage(3), giving
            // Locale.FRANCE.
            if(!applyStoredLanguage()){
                if(LanguageUtil.getLanguageIndex() != -1) {
                    // apply the user selected language
                    setLanguage(LanguageUtil.getLanguageIndex());                    
                } 
            }                
            long endTime = System.currentTimeMillis();
            DTLog.d("DTActivity", "set language use " + (endTime - startTime) + " millseconds");
        } catch(Exception ex) {
            DTLog.e("DTActivity", "set language have exception." + ex.getMessage());
            d.a(ex);
        }   
        
        // A width of 0 means no activity has captured metrics yet. The first one fills width,
        // height and density, and later activities skip this, so the values reflect the
        // orientation at that moment.
        if(AppGlobals.screenWidth == 0){
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
                       
            AppGlobals.screenWidth = dm.widthPixels;
            AppGlobals.screenHeight = dm.heightPixels;
            AppGlobals.density = dm.density;   
            int densityDpi = dm.densityDpi;
            String displayString = "width=" + AppGlobals.screenWidth + ";height=" +AppGlobals.screenHeight + ";density="+ AppGlobals.density + ";densityDpi="+ densityDpi;
            DTLog.i("DTActivity", "DTActivity...onCreate..." + displayString);
        }
        
        // This activity is the session listener, so onStartSession and onEndSession arrive here.
        // onStart, onStop and onDestroy forward to the session while it is non-null.
        kiipSession = new KiipSession(this, this);
        kiipSession.init(true, "Kiip");       
        kiipSession.onActivityCreate(this); 
    }
    
    /**
     * Maps indexes 0–7 to a Locale, with 0 following the device default. Any other index leaves
     * config.locale unchanged but still calls updateConfiguration. The shared Resources
     * configuration is changed in place, so later resource lookups use it.
     */
    private void setLanguage(int localeIndex) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (localeIndex) {
        case 0:
            config.locale = Locale.getDefault();
            break;
        case 1:
            config.locale = Locale.ENGLISH;
            break;
        case 2:
            config.locale = new Locale("es", "ES");
            break;
        case 3:
            config.locale = Locale.FRANCE;
            break;
        case 4:
            config.locale = new Locale("pt", "PT");
            break;
        case 5:
            config.locale = new Locale("tr", "TR");
            break;
        case 6:
            config.locale = Locale.SIMPLIFIED_CHINESE;
            break;
        case 7:
            config.locale = Locale.TRADITIONAL_CHINESE;
            break;
        default:
            break;
        }
        resources.updateConfiguration(config, dm);
    }
    
    /**
     * Returns false with nothing changed when the stored language list is null or empty. With no
     * index or index 0 it checks the device language, first for "zh", then by substring against
     * the list; with indexes 2–7 it looks for that language's code in the list. Each passing check
     * applies index 1 and returns true; otherwise the result is false.
     */
    private boolean applyStoredLanguage() {
        boolean bHasSetLanguage = false;        
        String preferredLanguage = AppConfig.getInstance().getLanguageList();
        if (preferredLanguage != null && !preferredLanguage.isEmpty()) {
            if ((LanguageUtil.getLanguageIndex() == -1) || (LanguageUtil.getLanguageIndex() == 0)) {
                // no language index chosen, follow the system default language
                String localeLanguage = Locale.getDefault().getLanguage();                
                if (localeLanguage.contains("zh")) {
                    if(Locale.getDefault().toString().toLowerCase().equals("zh_cn")){
                        setLanguage(1);
                    }else {
                        setLanguage(1);
                    }
                    bHasSetLanguage = true;
                } else {
                    // A plain substring test, e.g. device language "pt" matches a list such as
                    // "en,pt-BR".
                    if (preferredLanguage.contains(localeLanguage)) {
                        setLanguage(1); // default to English
                        bHasSetLanguage = true;
                    }
                }
            } else {
                // apply user set locale language
                int localeIndex = LanguageUtil.getLanguageIndex();
                switch (localeIndex) {
                case 2: // spanish
                    if (preferredLanguage.contains("es")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                case 3: // french
                    if (preferredLanguage.contains("fr")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                case 4: // portuguese
                    if (preferredLanguage.contains("pt")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                case 5: // turkish
                    if (preferredLanguage.contains("tr")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                case 6: // simplified chinese
                    if (preferredLanguage.contains("zh-Hans")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                case 7: // traditional chinese
                    if (preferredLanguage.contains("zh-Hant")) {
                        setLanguage(1);
                        bHasSetLanguage = true;
                    }
                    break;
                default:
                    break;
                }
            }
        }
        return bHasSetLanguage;
    }    
    
    @Override
    protected void onStart() {
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onStart.");
        super.onStart();
        // Registration happens after super.onStart and is undone in onStop, so the ad manager only
        // holds started activities.
        AdManager.getInstance().onActivityStart(this);
        if (kiipSession != null) {
        	 kiipSession.onActivityStart(this); 
        }
        AdManager.getInstance().registerActivity(this);
    }
    
    @Override
    protected void onResume() {  
        // The tracker is told before super.onResume, matching onPause, which also notifies it
        // before the super call.
        AdActivityTracker.getInstance().onActivityResume(this);
        super.onResume();
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onResume.");
        // The background flag is cleared only if the screen is on; a resume while the screen is
        // off leaves the app marked as background.
        if(DTApplication.getInstance().isBackground() && isScreenOn2()){
            DTApplication.getInstance().setBackground(false);
        }        
        AdManager.getInstance().onActivityResume(this);
        // Save current activity in the application context
        DTApplication.getInstance().setCurrentActivity(this);
        
        // The splash screen is excluded, so the call hook only sees activities resumed after it.
        if(!(this instanceof SplashActivity))
        {
            Call call = CallManager.getInstance().getCurrentCall();
            if(call != null)
            {
                call.onActivityResume(this);
            }
        }
                                
        InviteManager.getInstance().refresh();
    }

    @Override
    protected void onPause() {
        AdActivityTracker.getInstance().onActivityPause(this);
        super.onPause();
        AdManager.getInstance().onActivityPause(this);
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onPause.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onStop.");
        // Checked after super.onStop. If no process of this package reports foreground importance,
        // the app is marked background, and onResume later clears the flag.
        if(!isAppInForeground())
            DTApplication.getInstance().setBackground(true);
        AdManager.getInstance().onActivityStop(this);
        AdManager.getInstance().unregisterActivity(this);
        if (kiipSession != null) {
            kiipSession.onActivityStop(this);
        }
    }

    @Override
    public void onBackPressed() {
        DTLog.d("DTActivity", "onBackPressed");
        // Finishes directly instead of using the default back handling.
        this.finish();
    }

    /**
     * Scans the running processes for one whose name equals the package name with
     * IMPORTANCE_FOREGROUND. A null process list gives false, and a process named with a ":suffix"
     * does not match.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String currentPackageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks != null) {
            for (ActivityManager.RunningAppProcessInfo app : tasks) {
                if (app.processName.equals(currentPackageName) && 
                        app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }
    
    public boolean isScreenOn2()
    {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);  
        boolean isScreenOn = powerManager.isScreenOn();  
        DTLog.i("DTActivity", String.format("isScreen on(%b)", isScreenOn));
        return isScreenOn; 
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timeout timer and closes the dialog so neither outlives the activity.
        dismissLoading();
        DTLog.d("DTActivity", "name is:  " + this.getClass().getName() + "-onDestroy.");
                
        activeActivities.remove(this);
        
        if (kiipSession != null) {
            kiipSession.release();
            kiipSession = null;
        }
        
        if (debugEnabled) {
            activityNames.remove(this.getClass().getName());
            for (String name : activityNames) {
                DTLog.d("DTActivity", "LIST--" + name);
            }
        }
        
        // Cleared only if still this instance, because another activity's onResume may already
        // have replaced it.
        if(DTApplication.getInstance().getCurrentActivity() == this) {
            DTApplication.getInstance().setCurrentActivity(null);
        }
        
        // overlayView is a static global, so the first activity destroyed while it is set removes
        // it through its own WindowManager. Exceptions are swallowed so destruction still
        // finishes.
        try {
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            if(OverlayViewHolder.overlayView != null) {                
                wm.removeView(OverlayViewHolder.overlayView);
                OverlayViewHolder.overlayView = null;
            }
        } catch(IllegalStateException ex) {

        } catch(Exception ex) {
            
        }
        
        destroyed = true;
    }
    
    /**
     * Depth-first teardown: it detaches each background drawable's callback, recurses into
     * children, then removes them. A null view is ignored and any exception is swallowed.
     */
    protected void releaseViewTree(View view)
    {
        try {
            if(view != null) {
                if(view.getBackground() != null) {
                    view.getBackground().setCallback(null);                
                } 
                
                if(view instanceof ViewGroup) {
                    for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                        releaseViewTree(((ViewGroup)view).getChildAt(i));
                    }
                    
                    ((ViewGroup)view).removeAllViews();
                }
            }        
        } catch (Exception e) {
        }
    }
    
    /**
     * Skips activities already finishing; entries stay in the list until each one's onDestroy
     * removes it.
     */
    public static void finishAllActivities()
    {
        for (Activity a : activeActivities) {
            if(a != null && !a.isFinishing())
            {
                a.finish();
            }
        }  
    }
       
    /**
     * Recreation runs onCreate again, which reapplies the stored or selected language.
     */
    public static void recreateAllActivities()
    {
        for (Activity a : activeActivities) {
            if(a != null && !a.isFinishing())
            {
                a.recreate();
            }
        }  
    }
    
    /**
     * Counts instances that have passed onCreate but not yet onDestroy.
     */
    public static int getActivityCount() {
        return activeActivities.size();
    }

    @Override
    public void onStartSession(KiipSession session, Poptart poptart, Exception ex) {
        DTLog.i("DTActivity", "onStartSession poptart = " + poptart);
        if(poptart != null)
            this.showPoptart2(poptart);
        
        if(ex != null)
            this.reportKiipError(ex);
        
    }

    @Override
    public void onEndSession(KiipSession session, Exception ex) {
        DTLog.d("DTActivity", "onEndSession ");
        
    }
    public KiipSession getKiipSession() {
        return kiipSession;
    }
    
    /**
     * Does nothing after onDestroy has nulled the session.
     */
    public void showPoptart2(Poptart poptart) {
        if(kiipSession != null)
            kiipSession.getKiip().showPoptart(poptart);
    }
    
    private void reportKiipError(Exception e) {
        if (kiipSession != null) {
            getKiipSession().reportError("Kiip Error", e);
        }
    }

    public void showLoading(int textId) {
        this.showLoadingWithCallback(textId, null);
    }

    public void showLoadingWithCallback(int textId, DialogCallback dialogCallback) {
        showLoadingWithMessage(0, textId, dialogCallback);
    }

    /**
     * Any earlier dialog and timer are dismissed first, so at most one of each exists. A textId of
     * 0 or less gives empty text, and a timeout of 0 or less becomes 15000 ms, e.g.
     * showLoading(id) passes 0 and so times out after 15 s.
     */
    public void showLoadingWithMessage(int timeout, int textId, DialogCallback callback) {
        dismissLoading();
        String text = "";
        
        if (textId > 0) {
            text = getResources().getString(textId);
        } 

        progressDialog = new LoadingDialog(this, text);
        progressDialog.show();

        if (timeout <= 0) {
            timeout = 15000;
        }
        timeoutTimer = new DTTimer(timeout, false, new DialogTimeoutListener(this, callback));
        timeoutTimer.start();

    }

    /**
     * Fields are nulled after stopping, so a repeat call, or a call with nothing shown, does
     * nothing.
     */
    public void dismissLoading() {
        if (timeoutTimer != null) {
            timeoutTimer.stop();
            timeoutTimer = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }
        
}
