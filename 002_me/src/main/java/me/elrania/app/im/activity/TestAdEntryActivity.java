/*
 * Builds a scrollable column of buttons in code, without a layout file, where each button opens
 * one test page. onCreate calls addEntry once per page with a label and a Runnable, and addEntry
 * turns that pair into a button. The buttons therefore appear top to bottom in call order. The
 * column sits in a ScrollView, so entries below the screen height can still be reached.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.elrania.app.im.mvp.modules.ad.test.QATestChangeConfigurationsActivity;
import me.elrania.app.im.mvp.modules.ad.test.QATestMainActivity;
import me.elrania.app.im.mvp.test.AdTestModeActivity;
import me.elrania.app.im.mvp.test.BlackTestActivity;
import me.elrania.app.im.mvp.test.nativeadlist.AdListMockActivity;
import me.elrania.app.im.wallet.gettoken.test.TestReportActivity;

/**
 * Test page of the config screen: quick entries to the other test pages.
 */
public class TestAdEntryActivity extends DTActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TestAdEntryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout entries = new LinearLayout(this);
        entries.setOrientation(LinearLayout.VERTICAL);
        // Each Runnable runs only on a tap, so a target page is not touched until someone chooses
        // it. TestAdEntryActivity.this is needed because a plain this inside the anonymous class
        // would be the Runnable.
        addEntry(entries, "QA test", new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(TestAdEntryActivity.this, QATestMainActivity.class));
            }
        });
        addEntry(entries, "Change configurations", new Runnable() {
            @Override
            public void run() {
                QATestChangeConfigurationsActivity.launch(TestAdEntryActivity.this);
            }
        });
        addEntry(entries, "Ad test mode", new Runnable() {
            @Override
            public void run() {
                AdTestModeActivity.launchActivity(TestAdEntryActivity.this);
            }
        });
        addEntry(entries, "Black ad types", new Runnable() {
            @Override
            public void run() {
                BlackTestActivity.launchActivity(TestAdEntryActivity.this);
            }
        });
        addEntry(entries, "Native ad lists", new Runnable() {
            @Override
            public void run() {
                AdListMockActivity.startActivity(TestAdEntryActivity.this);
            }
        });
        // Both config entries open the same JSON page. The int decides which object it shows: 1
        // for the app common config, 2 for the ad common config.
        addEntry(entries, "App common config", new Runnable() {
            @Override
            public void run() {
                TestAdConfigJsonActivity.startActivity(TestAdEntryActivity.this, 1);
            }
        });
        addEntry(entries, "Ad common config", new Runnable() {
            @Override
            public void run() {
                TestAdConfigJsonActivity.startActivity(TestAdEntryActivity.this, 2);
            }
        });
        addEntry(entries, "Wallet report", new Runnable() {
            @Override
            public void run() {
                TestReportActivity.start(TestAdEntryActivity.this);
            }
        });
        // The column is wrapped in the ScrollView before setContentView, so the whole list scrolls
        // as one view.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(entries);
        setContentView(scrollView);
    }

    /**
     * open is final because the anonymous click listener captures it. The listener only runs it,
     * so the button never knows which page it opens.
     */
    private void addEntry(LinearLayout entries, String label, final Runnable open) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open.run();
            }
        });
        entries.addView(button);
    }
}
