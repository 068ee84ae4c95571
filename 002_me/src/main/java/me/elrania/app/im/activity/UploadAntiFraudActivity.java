/*
 * Opening the screen records a view event and then asks AntiFraudMgr to upload telephone
 * information, wrapped in a runWithPermission request whose success and failure callbacks both
 * lead to the same upload. The activity also intercepts touch dispatch so that a tap outside the
 * focused EditText hides the soft keyboard before the event is passed on.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import me.elrania.app.im.antifraud.AntiFraudMgr;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import me.elrania.app.permission.PermissionHelper.PermissionResult;

import me.elrania.app.im.tracker.EventTracker;

public class UploadAntiFraudActivity extends DTActivity {

   
    private static final String screenTag = "UploadAntiFraudActivity";
  
    
    /**
     * shouldShowPermissionTips returns true in this class, so the request is always made here
     * unless a subclass overrides it. The request carries an empty permission array under the
     * "select_number" key. A true return from runWithPermission starts the upload directly here,
     * separately from the callbacks.
     */
    private void CheckAntiFraudPermission() {
        if (!shouldShowPermissionTips()) {
            return;
        }
        // The upload runs whether or not the permission is granted.
        if (runWithPermission("select_number", false, new String[0], new PermissionCallback(){

            @Override
            public void onSuccess(PermissionResult result) {
                triggerUpload(UploadAntiFraudActivity.this);
            }

            @Override
            public void onFail(PermissionResult result, boolean neverAskAgain) {
                triggerUpload(UploadAntiFraudActivity.this);
            }
        })){

            uploadAntiFraudData();
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private upload method through the
     * given instance; a null argument throws NullPointerException.
     */
    public static void triggerUpload(UploadAntiFraudActivity outerInstance){

        outerInstance.uploadAntiFraudData();

    }
    

    private void uploadAntiFraudData(){

        AntiFraudMgr.getInstance().uploadTelephoneInformation();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, motionEvent)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // currentFocus is not null here, because isShouldHideInput returns false for a
                    // null view.
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                            0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        return onTouchEvent(motionEvent);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * window-relative box. The comparisons are strict, so edges count as outside. Example: an
     * EditText at left 100, top 200, width 300, height 50 spans x 100..400 and y 200..250. A touch
     * at (150, 220) returns false, while a touch at (400, 220) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        if (!(event.getX() > ((float) left)) || !(event.getX() < ((float) right))
                || !(event.getY() > ((float) top))
                || !(event.getY() < ((float) bottom))) {
            return true;
        }
        return false;
    }
    
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().sendView("UploadAntiFraudActivity");
        
        CheckAntiFraudPermission();

    }


    public boolean shouldShowPermissionTips() {
        return true;
    }
}
