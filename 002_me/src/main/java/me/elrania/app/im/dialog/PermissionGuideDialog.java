/*
 * Shows a guide that makes visible the storage, phone and notification rows matching the
 * permission list passed in. The user cannot cancel it by Back or an outside tap, so it closes
 * through its allow and skip buttons. The chosen button is reported to PermissionGuideListener
 * after dismissing; the dialog itself requests no permission.
 */
package me.elrania.app.im.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import me.elrania.app.im.core.R;

public class PermissionGuideDialog extends SuperDialog implements View.OnClickListener {

    private Context context;
    /**
     * Permission names that decide which rows become visible. A null or empty list leaves every
     * row as the layout sets it.
     */
    private List<String> permissions;


    private RelativeLayout rlPermissionStorage;
    private RelativeLayout rlPermissionPhone;
    private RelativeLayout rlPermissionNotification;
    private PermissionGuideListener guideListener;
    public interface PermissionGuideListener{
        void guideAgree();
        void guideSkip();
    }


    public PermissionGuideDialog(Context context, List<String> permissions, PermissionGuideListener guideListener) {
        super(context, R.style.PermissionGuideDialog);
        this.permissions = permissions;
        this.context = context;
        this.guideListener = guideListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_guide);
        initView();
    }

    private void initView() {
        rlPermissionStorage = (RelativeLayout)findViewById(R.id.rl_permission_storage);
        rlPermissionPhone = (RelativeLayout)findViewById(R.id.rl_permission_phone);
        rlPermissionNotification = (RelativeLayout)findViewById(R.id.rl_permission_notification);

        findViewById(R.id.btn_allow_access).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // With cancel and outside touch both off, a user close always goes through a button and
        // therefore through one of the listener's callbacks.
        setCancelable(false);

        showDenyPermissions();

    }


    /**
     * Compares each entry with equals. WRITE_EXTERNAL_STORAGE shows the storage row,
     * READ_PHONE_STATE or READ_PHONE_NUMBERS shows the phone row, and POST_NOTIFICATIONS shows the
     * notification row. Other names are ignored, repeats set the same row visible again, and no
     * row is hidden here.
     */
    private void showDenyPermissions() {
        if(permissions != null && permissions.size()>0){
            for(int i=0;i<permissions.size();i++){
                String permission = permissions.get(i);
                if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    rlPermissionStorage.setVisibility(View.VISIBLE);
                }else if(permission.equals(Manifest.permission.READ_PHONE_STATE) || permission.equals(Manifest.permission.READ_PHONE_NUMBERS)){
                    rlPermissionPhone.setVisibility(View.VISIBLE);
                }else if(permission.equals(Manifest.permission.POST_NOTIFICATIONS)){
                    rlPermissionNotification.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_allow_access){
            // Dismisses before the callback runs. guideListener is called without a null check, so
            // the constructor must receive a non-null one.
            dismiss();
            guideListener.guideAgree();
        }else if(id == R.id.btn_skip){
            dismiss();
            guideListener.guideSkip();
        }
    }
}
