/*
 * Spreads the result of an "upload my profile" request to every listener registered with the
 * single instance, calling them in the order they were registered. Registering the same callback
 * twice (by equals) adds it once. Callbacks stay referenced until they are unregistered.
 */
package me.elrania.app.im.newprofile.manager;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.DTUploadMyProfileResponse;

public class NewProfileMgr {
    private ArrayList<UploadProfileCallback> mUploadProfileCallbacks = new ArrayList<>();

    private NewProfileMgr() {

    }

    private static class NewProfileMgrHolder {
        private static NewProfileMgr INSTANCE = new NewProfileMgr();
    }

    public static NewProfileMgr getInstance() {
        return NewProfileMgrHolder.INSTANCE;
    }

    /**
     * Calls each registered callback on the caller's thread with the same response object.
     */
    public void onUploadProfileResponse(DTUploadMyProfileResponse response) {
        for (int i = 0; i < mUploadProfileCallbacks.size(); i++) {
            mUploadProfileCallbacks.get(i).onUploadMyProfileResponse(response);
        }
    }

    public void registerUploadProfileCallback(UploadProfileCallback callback) {
        if (!mUploadProfileCallbacks.contains(callback)) {
            mUploadProfileCallbacks.add(callback);
        }
    }

    public void unregisterUploadProfileCallback(UploadProfileCallback callback) {
        mUploadProfileCallbacks.remove(callback);
    }

    public interface UploadProfileCallback {
        void onUploadMyProfileResponse(DTUploadMyProfileResponse response);
    }

}
