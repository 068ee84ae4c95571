/*
 * Shows the ad config's blocked provider types and lets the entry field replace them. On the
 * keyboard's Done action, the text is parsed into an int array and stored with setBlackAdTypes.
 * Then an UpdateAdTestUtilEvent is posted and the shown list is refreshed. Bad input leaves the
 * stored list unchanged and marks the field with a sample format.
 */
package me.elrania.app.im.mvp.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.UpdateAdTestUtilEvent;

/**
 * Test page of the config screen: the black list of ad providers. Entering provider types
 * (comma separated) replaces the list until the next ad config arrives.
 */
public class BlackTestActivity extends DTActivity {

    private TextView blackListText;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, BlackTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackadlist_test);
        findViewById(R.id.config_activity_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.config_title)).setText("Black ad types");
        blackListText = (TextView) findViewById(R.id.tv_black_adlist);
        final EditText blackListEdit = (EditText) findViewById(R.id.et_black_adlist);
        blackListEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the system handles them.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                try {
                    AdConfig.getInstance().setBlackAdTypes(parseTypes(blackListEdit.getText().toString()));
                    EventBus.getDefault().post(new UpdateAdTestUtilEvent());
                    showBlackList();
                } catch (NumberFormatException e) {
                    blackListEdit.setError("1,2,3");
                }
                return true;
            }
        });
        showBlackList();
    }

    private void showBlackList() {
        // Prints the array in brackets, for example [1, 2, 3].
        blackListText.setText(Arrays.toString(AdConfig.getInstance().getBlackAdTypes()));
    }

    private static int[] parseTypes(String text) {
        String trimmed = text.trim();
        // Blank text gives an empty array, which clears the list.
        if (trimmed.isEmpty()) {
            return new int[0];
        }
        // Example: " 1, 2 ,3 " trims to "1, 2 ,3" and splits into three parts, which become [1, 2,
        // 3]. Trailing empty parts are dropped, so "1,2," gives [1, 2], but an inner one, as in
        // "1,,2", makes parseInt throw.
        String[] parts = trimmed.split(",");
        int[] types = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            types[i] = Integer.parseInt(parts[i].trim());
        }
        return types;
    }
}
