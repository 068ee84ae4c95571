/*
 * Process-wide singleton that passes each native response on to the activation, deactivation and
 * UI managers, and keeps the last list of already activated devices. It also starts a push-to-talk
 * session with a user once the blocked and deleted friend checks pass.
 */
package me.elrania.app.im.manager;

import android.app.Activity;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.ptt.DTPttUtil;
import me.elrania.app.im.util.SoundManager;
import me.syvovik.app.im.datatype.DTDeviceElement;

public class ServiceMgr {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private volatile static ServiceMgr instance;

    private ArrayList<DTDeviceElement> lastDevicesAlreadyActived = new ArrayList<DTDeviceElement>();
    
    private ServiceMgr() {
    }

    public static ServiceMgr getInstance() {
        if (instance == null) {
            synchronized (ServiceMgr.class) {
                if (instance == null) {
                    instance = new ServiceMgr();
                }
            }
        }
        return instance;
    }

    public ArrayList<DTDeviceElement> getLastDevicesAlreadyActived() {
        return lastDevicesAlreadyActived;
    }

    /**
     * Every response reaches ActivationManager, DeactivateMgr and UIMgr in that order. Only handle
     * 258 is first given to AppConnectionManager, with data cast to DTLoginResponse.
     */
    public void handleResponse(int handle, Object data) {
        if (handle == 258) AppConnectionManager.getInstance().onLoginResponse((me.syvovik.app.im.datatype.DTLoginResponse) data);
        ActivationManager.getInstance().onResponse(data);
        DeactivateMgr.getInstance().onResponse(data);
        UIMgr.getInstance().handleEvent(handle, data);
    }

    public void setLastDevicesAlreadyActived(ArrayList<DTDeviceElement> lastDevicesAlreadyActived) {
        this.lastDevicesAlreadyActived = lastDevicesAlreadyActived;
    }


    public void startPushToTalkWithUser(long userId, boolean force, Activity activity){
        if(!DTPttUtil.canPushToTalk()){
            return;
        }
        // Passing force skips both reminder dialogs; when either dialog is shown, the call stops
        // there.
        if(!force){
            if(UnblockUserManager.showBlockedFriendReminderDialog(activity,userId)){
                return;
            }
            if(ContactManager.showDeletedFriendReminderDialog(activity,userId)){
                return;
            }
        }

        // When a chat screen for a different user is in front, the current activity is finished
        // before the view switches to this user's chat.
        if(!ChatMgr.getInstance().isInChatUIofUser(String.valueOf(userId))){
            if(ChatMgr.getInstance().isChatUIDisplayInFront()){
                if(DTApplication.getInstance().getCurrentActivity() != null) {
                    DTApplication.getInstance().getCurrentActivity().finish();
                }
            }
        }
        ChatMgr.getInstance().chanageViewToChat(String.valueOf(userId), activity);
        SoundManager.getInstance().play(R.raw.walkietalkie);
        DTPttManager.getInstance().startTalk(userId,force);
    }
}
