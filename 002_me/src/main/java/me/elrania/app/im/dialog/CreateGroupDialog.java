/*
 * Shows a fixed-width confirmation dialog for starting a group or broadcast conversation and, on
 * confirm, opens MessageComposeGroupActivity. The constructor's type selects the SMS wording in
 * initView and is passed on as the "group_type" extra. The isSms flag, together with the remote
 * SMS broadcast switch, decides whether the broadcast choice is hidden. On confirm, setIntentData
 * copies the host activity's share action, MIME type and stream extras onto the new intent, so
 * content shared into the host carries through to the compose screen.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.MessageComposeGroupActivity;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;

public class CreateGroupDialog extends SuperDialog implements View.OnClickListener {

    private Context mContext;
    private int groupType;
    private boolean mIsSms=false;
    /**
     * The context must be an Activity, because onClick casts it in order to start the compose
     * screen for a result.
     */
    public CreateGroupDialog(Context context, int type,boolean isSms) {
        super(context, R.style.TranslucentFloatDialog);
        this.groupType = type;
        mContext = context;
        mIsSms = isSms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_create_group);

        initView();
    }

    private void initView() {

        Button ok_btn = (Button) findViewById(R.id.btn_ok);
        ok_btn.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        TextView groupTv = findViewById(R.id.tv_group);
        TextView broadcastTv = findViewById(R.id.tv_broadcast);
        TextView broadcastTipTv = findViewById(R.id.tv_broadcast_tip);

        // SMS group types use the SMS wording
        if( groupType == 9 || groupType == 7 ){
            groupTv.setText(R.string.dialog_group_sms);
            broadcastTv.setText(R.string.dialog_broadcast_sms);
            broadcastTipTv.setText(R.string.dialog_broadcast_sms_tip);
        }

        ImageView broadcastIV = findViewById(R.id.iv_broadcast);
        broadcastIV.setImageResource(R.drawable.icon_broadcast_rect);
        // hide the broadcast option for sms when its entrance is closed
        if( mIsSms && !AppConfigClientHelper.INSTANCE.isSMSBroadcastEntranceOpen() ){
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            findViewById(R.id.iv_broadcast).setVisibility(View.GONE);
            findViewById(R.id.tv_broadcast).setVisibility(View.GONE);
            findViewById(R.id.tv_broadcast_tip).setVisibility(View.GONE);

            // With the broadcast rows gone, anchor the OK button under the group tip so it does
            // not keep its position below the hidden views.
            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)ok_btn.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW,R.id.tv_group_tip);
        }


        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 78% of the screen width, truncated by the int cast; with 1080 pixels this gives
        // 842.
        lp.width = (int) (Global.WidthPixels * 0.78);
        window.setAttributes(lp);

    }

    private Intent setIntentData(Activity activity) {
        Intent msgIntent = new Intent(activity, MessageComposeGroupActivity.class);

        Intent intent = activity.getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Action and type are forwarded only when both exist; for a normal launch of the host, the
        // compose intent carries neither.
        if (action != null && type != null) {
            msgIntent.setAction(action);
            msgIntent.setType(type);

            // ACTION_SEND carries a single stream item and ACTION_SEND_MULTIPLE a list; any other
            // action passes on only its action and type, with no extras.
            if (action.equals(Intent.ACTION_SEND)) {
                Bundle extras = new Bundle();
                Parcelable data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                extras.putParcelable(Intent.EXTRA_STREAM, data);
                msgIntent.putExtras(extras);
            } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                ArrayList<Parcelable> data = intent
                        .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                msgIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, data);
            }
        }

        return msgIntent;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Dismiss before launching so the dialog is not still showing over the host when the
            // compose screen returns.
            this.dismiss();
            Activity activity = (Activity) mContext;

            Intent intent = setIntentData(activity);
            intent.putExtra("group_type", groupType);
            // The result comes back to the host activity's onActivityResult under request code
            // 7001.
            activity.startActivityForResult(intent, 7001);
        } else if (id == R.id.iv_close) {
            this.dismiss();
        }
    }
}
