/*
 * A process-wide singleton that passes JS-bridge event data to one shared DTPerformAction and
 * keeps the web view size used for ad sizing. After performAction runs, the JSToClientData that
 * DTPerformAction holds is what getPerformActionType, checkPageBackNeeded and isNavigatorType
 * read, so these queries describe the last action performed. performLocalAction replays event data
 * saved in preferences and then clears it.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.util;

import android.app.Activity;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import me.elrania.app.im.mvp.modules.webactivity.event.util.SharedPreferencesUtilForEvent;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.data.DTPerformAction;
import me.elrania.app.im.util.ScreenUtils;
import me.dt.fasthybrid.data.BasePerformAction;
import me.dt.fasthybrid.data.js.JSToClientData;

public class DTEventManager {
    private static final String TAG = "DTEventManager";
    private DTPerformAction dtPerformAction = new DTPerformAction();

    private DTEventManager(){

    }

    /**
     * The holder class creates the instance when it is first loaded, giving lazy, thread-safe
     * initialisation without locking.
     */
    public static DTEventManager getInstance(){
        return DTEventManager.EventManagerHolder.INSTANCE;
    }

    public void performLocalAction(Activity activity){
        String eventData = SharedPreferencesUtilForEvent.getEventData();
        performAction(activity, eventData);
        // The saved data is cleared even when performAction returns false, so a stored event is
        // replayed at most once.
        SharedPreferencesUtilForEvent.setEventData("");
    }

    public boolean performAction(Activity activity, String eventData){
        return performAction(activity, eventData, null,null);
    }

    public boolean performAction(Activity activity, String eventData, CallBackFunction bridge, BasePerformAction.OnPerformAppActionListener listener){
        // The field is recreated if it has been set to null, so the delegate call below never sees
        // a null action object.
        if(this.dtPerformAction == null){
            this.dtPerformAction = new DTPerformAction();
        }

        return this.dtPerformAction.performAction(activity, eventData, bridge, listener);
    }

    public double getWebViewWidth() {
        return webViewWidth;
    }

    public void setWebViewWidth(double webViewWidth) {
        this.webViewWidth = webViewWidth;
    }

    public double getWebViewHeight() {
        return webViewHeight;
    }

    public void setWebViewHeight(double webViewHeight) {
        this.webViewHeight = webViewHeight;
    }

    private double webViewWidth;
    private double webViewHeight;

    /**
     * Width is the web view width minus 20dp of padding on each side, and height keeps a 315:295
     * ratio. Example: webViewWidth 1080 with 20dp = 60px gives width 960 and height
     * (int)(960*295/315.0) = 899. Until setWebViewWidth is called the width is 0, so the result is
     * negative.
     */
    public int[] getNativePopAdSize(){
        int [] array = new int[2];
        float padding = 20.0F;
        int width = (int)(webViewWidth - ScreenUtils.convertDip2Px(padding) * 2);
        array[0] = width;
        array[1] = (int)(width * 295 / 315.0);

        return array;
    }

    public String getPerformActionType(){
        if(dtPerformAction == null || dtPerformAction.getJsToClientData() == null){
            return null;
        }
        return dtPerformAction.getJsToClientData().type;
    }

    public JSToClientData getJSToClientData(){
        if(dtPerformAction == null){
            return null;
        }
        return dtPerformAction.getJsToClientData();
    }

    public boolean checkPageBackNeeded(){
        String type = getPerformActionType();
        if(TextUtils.isEmpty(type)){
            return false;
        }

        // Any type code beginning with "50", for example "5001", asks for the page to go back.
        return type.startsWith("50");
    }

    public boolean isNavigatorType(){
        String type = getPerformActionType();
        if(TextUtils.isEmpty(type)){
            return false;
        }

        // Only the exact code "5600" counts as a navigator action.
        return type.equals("5600");
    }

    public static final class EventManagerHolder{
        public final static DTEventManager INSTANCE = new DTEventManager();
    }
}
