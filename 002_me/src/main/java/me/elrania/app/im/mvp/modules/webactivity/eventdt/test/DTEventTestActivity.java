/*
 * Test screen for firing client events by hand. A type is picked from a dialog list and shown on a
 * button. Pressing Open either sends the typed content through DTEventEmptyActivity or opens
 * DTEventWebViewActivity with the entered URL. Static helpers recursively delete the hybrid
 * resource disk cache. Static accessors read and write this activity's fields for a given
 * instance; the list item listener uses them to store and show the chosen type.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventEmptyActivity;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForToggleButton;
import me.dt.fasthybrid.utils.Utils;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

public class DTEventTestActivity extends DTActivity implements View.OnClickListener {

    public static final String TAG = "DTEventTestActivity";

    private EditText edtURL;
    private Button btnType;
    private EditText edtContent;

    /**
     * Rebuilt each time the type dialog is opened; the item listener dismisses whichever instance
     * is current.
     */
    private AlertDialog alertListDialog;

    /**
     * Each entry is a label and a number separated by a single space; the item listener relies on
     * that form.
     */
    private List<String> mDataArray;
    /**
     * Null until an item is picked in the type dialog.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_event_test);

        edtURL = (EditText) findViewById(R.id.edt_url);
        edtContent = (EditText) findViewById(R.id.edt_content);

        findViewById(R.id.portout_view_back).setOnClickListener(this);
        btnType = (Button) findViewById(R.id.btn_type);
        btnType.setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);

        // Filled here so the list already exists before btn_type can open the dialog that reads
        // it.
        initTypeData();

    }

    public void setToggleButtonPadding(ToggleButton button, boolean padding) {
        ToolsForToggleButton.SetToggleButtonPadding(getResources(), button, padding);
    }

    private void initTypeData() {
        mDataArray = new ArrayList<>();
        mDataArray.add("INFO_USER 100");
        mDataArray.add("INFO_CLIENT 101");
        mDataArray.add("PAGE_USER_ACCOUNT 1000");
        mDataArray.add("PAGE_USER_PHONE_BIND 1001");
        mDataArray.add("PAGE_USER_EMAIL_BIND 1002");
        mDataArray.add("PAGE_USER_PROFILE 1003");
        mDataArray.add("PAGE_USER_FRIEND_ADD 1004");
        mDataArray.add("PAGE_USER_FEEDBACK 1005");
        mDataArray.add("PAGE_USER_CONTACT_FRIEND 1006");
        mDataArray.add("PAGE_USER_CONTACT_SEND 1007");
        mDataArray.add("PAGE_USER_GROUP_CHAT 1008");
        mDataArray.add("PAGE_USER_SINGLE_CHAT 1009");
        mDataArray.add("PAGE_NUMBER_COUNTRY_CHOOSE 1100");
        mDataArray.add("PAGE_NUMBER_US_CHOOSE 1101");
        mDataArray.add("PAGE_PURCHASE_CREDIT 1200");
        mDataArray.add("PAGE_FREE_CREDIT 1300");
        mDataArray.add("PAGE_LOTTERY 1400");
        mDataArray.add("PAGE_WALLET_INVITE 1500");
        mDataArray.add("PAGE_WALLET_RIGHT 1501");
        mDataArray.add("PAGE_WALLET_INVITE_TASK 1502");
        mDataArray.add("PAGE_SMS_SEND 1600");
        mDataArray.add("PAGE_PHONE_KEYPAD 1700");
        mDataArray.add("PAGE_SECRETARY 1800");
        mDataArray.add("PAGE_WEB_VIEW 1900");
        mDataArray.add("FUNC_SHARE_ALL 5000");
        mDataArray.add("FUNC_SHARE_WHATSAPP 5001");
        mDataArray.add("FUNC_SHARE_FACEBOOK 5002");
        mDataArray.add("FUNC_SHARE_TWITTER 5003");
        mDataArray.add("FUNC_SHARE_WECHAT 5004");
        mDataArray.add("FUNC_AD_TABLE 5400");
        mDataArray.add("FUNC_AD_PRELOAD 5401");
        mDataArray.add("FUNC_LOCAL_PUSH 5500");
    }

    private void showAlertTypeListDialog() {
        // Inflated without a parent; the dialog hosts the view through setView.
        View view = getLayoutInflater().inflate(R.layout.item_list_view_common_event_test, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.alert_dialog);
        alertListDialog = alertBuilder
                .setTitle("选择要执行的 Type")
                .setView(view)
                .create();

        ListView listView = (ListView) view.findViewById(R.id.listView);
        // The adapter is backed by mDataArray itself, so list positions map directly onto list
        // indexes.
        ArrayAdapter stringArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_list_common_event_test, mDataArray);
        listView.setAdapter(stringArrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里直接获取索引, 然后从list集合中获取相应的值
                String data = mDataArray.get(position);
                if (TextUtils.isEmpty(data)) {
                    ToastUtil.showMessage(DTEventTestActivity.this,"Item data empty!");
                    return;
                }

                // Keeps the part after the space: "PAGE_LOTTERY 1400" gives "1400", which is
                // stored in the type field and then read back for the button label.
                setType(DTEventTestActivity.this, data.split(" ")[1]);
                btnType.setText("Type = " + getType(DTEventTestActivity.this));
                alertListDialog.dismiss();//dissmiss对话框
            }
        });

        alertListDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Three buttons share this handler: back closes the screen, btn_type opens the type
        // picker, and btn_open launches an event.
        if (id == R.id.portout_view_back) {
            finish();
        } else if (id == R.id.btn_type) {
            showAlertTypeListDialog();
        } else  if (id == R.id.btn_open) {
            String url = edtURL.getText().toString().trim();
            // An empty URL field falls back to a fixed test address.
            if (TextUtils.isEmpty(url)) {
                url = "https://jsbridge.elrania.tzwebsitetest.com/jsbridge";
            }

            String content = edtContent.getText().toString().trim();
            // Non-empty content is sent as ARG_DATA, together with the url, to
            // DTEventEmptyActivity; empty content opens the web view with the url instead.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            if (!TextUtils.isEmpty(content)) {
                bundle.putString(DTEventEmptyActivity.ARG_DATA, content);
                DTEventEmptyActivity.start(this,bundle);
            } else {
                DTEventWebViewActivity.start(this, url);
            }
        }
    }

    /**
     * Resolves the "hybrid_cache_resources" directory through Utils.getDiskCacheDir and deletes it
     * recursively on the calling thread. It uses the application context, so no activity instance
     * is needed.
     */
    public static void clearPreloadCache () {
        File file = Utils.getDiskCacheDir(DTApplication.getInstance().getApplicationContext(), "hybrid_cache_resources");
        TZLog.d(TAG, "Point, clearPreloadCache dir="+file.getAbsolutePath());
        deleteDir(file);
    }

    /**
     * Runs the cache deletion in doInBackground, then shows a "Complete!" toast in onPostExecute.
     */
    private void clearPreloadTempFileAsync() {
        new AsyncTask<Integer, Integer, Void>(){
            @Override
            public Void doInBackground(Integer... integers) {
                clearPreloadCache();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ToastUtil.showMessage(DTEventTestActivity.this, "Complete!");
            }
        }.execute(null, null, null);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful.
     *                 If a deletion fails, the method stops attempting to
     *                 delete and returns "false".
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted before their parent because File.delete() does not remove a
        // non-empty directory. A plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failure stops the walk, so any remaining entries stay on disk.
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Returns the raw entry list of the given instance; it is null until that instance's onCreate
     * has run.
     */
    public static List getDataArray(DTEventTestActivity mActivity) {
        return mActivity.mDataArray;
    }

    /**
     * Writes the field that getType reads; the dialog's item listener calls both.
     */
    public static void setType(DTEventTestActivity mActivity, String type) {
        mActivity.type = type;
    }

    public static Button getBtnType(DTEventTestActivity mActivity) {
        return mActivity.btnType;
    }

    public static AlertDialog getAlertListDialog(DTEventTestActivity mActivity) {
        return mActivity.alertListDialog;
    }

    public static String getType(DTEventTestActivity mActivity) {
        return mActivity.type;
    }

}
