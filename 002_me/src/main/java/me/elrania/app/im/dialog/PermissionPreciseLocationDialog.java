/*
 * Shows a prompt about precise location access that cannot be cancelled by Back or an outside tap.
 * It dismisses itself before reporting the allow or skip choice to PermissionDialogListener.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.elrania.app.im.core.R;

public class PermissionPreciseLocationDialog extends SuperDialog implements View.OnClickListener {

    private Context context;

    private PermissionDialogListener listener;

    public interface PermissionDialogListener {
        void guideAgree();
        void guideSkip();
    }


    public PermissionPreciseLocationDialog(Context context, PermissionDialogListener listener) {
        super(context, R.style.PermissionGuideDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_precise_location);
        initView();
    }

    /**
     * Because Back and outside touches are disabled, the dialog closes only through its two
     * buttons.
     */
    private void initView() {
        findViewById(R.id.btn_allow_access).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_allow_access){
            dismiss();
            // listener is invoked without a null check, so the constructor must receive a non-null
            // one.
            listener.guideAgree();
        }else if(id == R.id.btn_skip){
            dismiss();
            listener.guideSkip();
        }
    }
}
