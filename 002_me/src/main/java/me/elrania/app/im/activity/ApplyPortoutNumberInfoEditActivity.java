/*
 * Edits the subscriber name and zip code for a port-out of one private phone number, prefilling
 * both fields from the PrivatePhoneItemOfMine passed in the intent. Text watchers flag special
 * characters and enable submit only when both trimmed fields are non-empty. On submit the input is
 * compared with any stored provider info: a mismatch shows an error dialog, while a match or no
 * stored info sends the request through ApplyPortoutNumberManager behind a waiting dialog. The
 * activity finishes when a DTApplyPortoutNumberResponse arrives on EventBus, and mHandler shows or
 * hides the soft keyboard after short delays.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTApplyPortoutNumberResponse;
import me.elrania.app.im.dialog.CustomAlertWithTitleMultiLineDialog;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.phonenumber.privatephone.ApplyPortoutNumberManager;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class ApplyPortoutNumberInfoEditActivity extends DTActivity implements View.OnClickListener {
    /**
     * Used both as the tracked screen name and as the log tag.
     */
    public static  final String  TAG = "ApplyPortoutNumberInfoEditActivity";
    private PrivatePhoneItemOfMine itemOfMine;

    private LinearLayout viewBack;
    private EditText edtName;
    private EditText edtZipCode;
    private Button btnSubmit;
    /**
     * Holds the trimmed name captured at submit; portout() reads this and portoutZipCode instead
     * of reading the fields again.
     */
    private String portoutName;
    private String portoutZipCode;

    /**
     * Message codes handled by mHandler's dispatchMessage.
     */
    private static final int MSG_WHAT_SHOW_SOFTINPUT = 0;
    private static final int MSG_WHAT_HIDE_SOFTINPUT = 1;

    /**
     * Used by the watchers' dialogs, portout() and mHandler; set to null in onDestroy.
     */
    private DTActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portout_edit_info);
        mActivity = this;
        EventTracker.getInstance().setScreenName(TAG);
        // Registration comes before the early finish below, so the unregister in onDestroy has a
        // matching register on that path too.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one used by startActivity at the end of the class.
            itemOfMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
        }

        // The screen needs a purchase info string; without one it closes before any view is set
        // up.
        if(itemOfMine == null || StringUtils.isEmpty(itemOfMine.portoutPurchaseInfo)){
            finish();
            return;
        }

        TZLog.i(TAG, "Port Out Step Three - Info Edit, portoutPurchaseInfo: " + itemOfMine.portoutPurchaseInfo + " phone number: " + itemOfMine.phoneNumber);
        initView();
    }

    private void initView() {
        viewBack = (LinearLayout)findViewById(R.id.view_back);
        edtName = (EditText)findViewById(R.id.edt_name);
        edtZipCode = (EditText)findViewById(R.id.edt_zip_code);
        btnSubmit = (Button)findViewById(R.id.btn_submit);

        viewBack.setOnClickListener(this);//点击事件
        btnSubmit.setOnClickListener(this);//点击事件

        // Each field gets its own watcher, so the special-character cleanup rewrites the field
        // that raised the dialog.
        edtName.addTextChangedListener(new StepOneInfoTextWatcher(edtName));
        edtZipCode.addTextChangedListener(new StepOneInfoTextWatcher(edtZipCode));
        // Starts the button disabled; the setText calls below fire the watchers, which check it
        // again.
        submitBtnEnable();
        // Only the zip code is limited, to 32 characters, and the filter is in place before the
        // prefilled zip code is set.
        edtZipCode.setFilters(new InputFilter[]{new MaxLengthInputFilter(32)});

        //前面如果填写过数据，这里展示出来
        edtName.setText(itemOfMine.subscriberName);
        edtZipCode.setText(itemOfMine.zipCode);
        //这里判断一下，如果填写过，才focus
        if(!StringUtils.isEmpty(itemOfMine.subscriberName)){
            edtName.requestFocus();
            edtName.setSelection(edtName.length());
        }
    }

    public class StepOneInfoTextWatcher implements TextWatcher{
        private EditText targetET;
        public StepOneInfoTextWatcher(EditText targetET){
            this.targetET = targetET;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, int before, final int count) {
            // The whole current text is checked, not only the inserted part, so a dialog opens on
            // any change that leaves a special character in the field.
            if(SpecialCharacterUtil.isContainsSpecialCharacters(s.toString())){
                DialogUtil.showContainsSpeicalCharDialog(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The start and count of the change that raised the dialog are passed
                        // along; the resulting setText fires this watcher again, which checks the
                        // new text once more.
                        String strForDeleteSpecialCharacters = SpecialCharacterUtil.getStrForDeleteSpecialCharacters(s.toString(),start,count);
                        targetET.setText(strForDeleteSpecialCharacters);
                        targetET.setSelection(strForDeleteSpecialCharacters.length());
                        // The keyboard is brought back after 200 ms through mHandler rather than
                        // right away.
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_SOFTINPUT,200);

                    }
                });

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入后判断按钮是否可用
            submitBtnEnable();
        }
    }

    /**
     * Disables first, then enables only if both trimmed fields are non-empty; for example a name
     * of "  " with zip "10001" leaves it disabled.
     */
    private  void submitBtnEnable(){
        btnSubmit.setEnabled(false);
        if(!StringUtils.isEmpty(edtName.getText().toString().trim()) && !StringUtils.isEmpty(edtZipCode.getText().toString().trim())){
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public  void onClick(View v){
        if(v.getId() == R.id.btn_submit){
            EventTracker.getInstance().trackEvent("PortOut", "StepInfoEdit", "Submit");
            TZLog.i(TAG, "Port Out onClick, submit");
            //获取输入框的值
            portoutName = edtName.getText().toString().trim();
            portoutZipCode = edtZipCode.getText().toString().trim();

            //这里需要判断一下PortOut名称和zip 是否和服务商信息一致，如果一致，直接进行下一步操作，不一致，弹框提示修改信息
            String[] providerInfo = ApplyPortoutNumberManager.getProviderInfoArray(itemOfMine.phoneNumber);
            if (providerInfo != null) {
                // Exact, case-sensitive match on trimmed input, so "john" against a stored "John"
                // shows the error dialog.
                if (providerInfo[0].equals(portoutName) && providerInfo[1].equals(portoutZipCode)) {
                    TZLog.i(TAG, "Port Out onClick, submit - provider info right port out");
                    portout();
                }else {
                    TZLog.i(TAG, "Port Out onClick, submit - show provider info error dialog");
                    // The title is formatted with the app name; the body text is built by the
                    // manager from the stored and entered values.
                    showProviderInfoErrorDialog(String.format(getString(R.string.private_phone_number_info_error_edit_tip), getString(R.string.app_name))
                            , ApplyPortoutNumberManager.getProviderInfoError(this, providerInfo, portoutName, portoutZipCode));
                }

            } else {
                // 如果没有服务商信息，那么继续port out operation
                TZLog.i(TAG, "Port Out onClick, submit - port out");
                portout();
            }




        }else if(v.getId() == R.id.view_back){
            //点击返回，放弃编辑返回上一个字界面
            EventTracker.getInstance().trackEvent("PortOut", "StepInfoEdit", "Back");
            TZLog.i(TAG, "Port Out onClick, back");
            finish();
        }
    }

    private void portout() {
        // Stops here, with no request and no waiting dialog, when the network check fails.
        if(!ToolsForConnect.CheckNetworkStatusForLogined(mActivity)){
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_SOFTINPUT,10);
        // Waits up to 20000 ms; on timeout only a toast is shown and the activity stays open.
        mActivity.showWaitingDialog(20000,
                R.string.wait, new DTActivity.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                InteTopupManager.getInstance().showTimeOutToast();
            }
        });
        TZLog.i(TAG, "Port Out info edit, start port out");
        // The reply comes later as a DTApplyPortoutNumberResponse event, handled by
        // handleDTApplyPortoutNumberResponse.
        ApplyPortoutNumberManager.getInstance().submitPortoutNumberInfo(itemOfMine,portoutName,portoutZipCode);
    }

    private void showProviderInfoErrorDialog(String title, String content) {
        CustomAlertWithTitleMultiLineDialog mAlertDialog = new CustomAlertWithTitleMultiLineDialog(this,
                title,
                content,
                getResources().getString(R.string.ok));
        mAlertDialog.show();
    }


    public class  MaxLengthInputFilter implements InputFilter{

        private int maxLength;

        public MaxLengthInputFilter(int max_length){
            this.maxLength = max_length;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is maxLength minus the part of dest that survives the replacement; e.g.
            // dest of 30 chars, nothing selected, pasting 5 gives remain 2, so a toast shows and
            // only the first 2 chars are kept.
            int remain = maxLength - (dest.length() - (dend -dstart));

            int input = end - start;
            if(remain < input){
                Toast.makeText(ApplyPortoutNumberInfoEditActivity.this,
                        getString(R.string.ported_out_zip_code_max_length), Toast.LENGTH_SHORT).show();
            }

            // With no room left, as when typing into a full 32-char field, the input is dropped
            // completely.
            if(remain <= 0){
                return "";
            }
            if(remain >= input){
                // Returning null keeps the input unchanged; deletions have input 0 and always get
                // here.
                return null;
            }else {
                return source.subSequence(start, start + remain);
            }

        }
    }


    //接收通知处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDTApplyPortoutNumberResponse(DTApplyPortoutNumberResponse resp) {
        // Finishes on any response, whatever its error code, on the main thread as set in
        // @Subscribe.
        TZLog.i(TAG, "Port Out info edit, response errorCode = " + resp.getErrCode());
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mActivity = null;
    }

    /**
     * Launcher that stores the item under the same extra key onCreate reads.
     */
    public static void startActivity(Activity fromActivity, PrivatePhoneItemOfMine inPrivatePhoneItemOfMine){
        Intent intent = new Intent(fromActivity, ApplyPortoutNumberInfoEditActivity.class);
        intent.putExtra("PrivatePhoneItemOfMine", inPrivatePhoneItemOfMine);
        fromActivity.startActivity(intent);
    }


    /**
     * Overrides dispatchMessage, so messages are handled here instead of in handleMessage; codes
     * other than the two constants are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
                case MSG_WHAT_SHOW_SOFTINPUT:{
                    ToolsForAll.ShowInputMethod(mActivity);
                    break;
                }

                case MSG_WHAT_HIDE_SOFTINPUT:{
                    ToolsForAll.hideSoftInputMethod(mActivity);
                    break;
                }
            }
        }
    };
}
