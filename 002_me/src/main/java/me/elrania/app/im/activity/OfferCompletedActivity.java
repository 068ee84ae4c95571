/*
 * Shows a finished-offer screen with the elapsed time formatted as hh:mm:ss; both the back view
 * and the OK button just close it.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

import org.apache.commons.lang.StringUtils;

public class OfferCompletedActivity extends DTActivity{
    private LinearLayout mBackLayout;
    private Button mBtnOk;
    private TextView mTvTime;

    /**
     * Accepts a seconds count as an Integer or a numeric String; any other type counts as 0, and a
     * non-numeric String makes Integer.valueOf throw. Each part is zero-padded to two digits and
     * hours are not wrapped, so 3725 gives s=5, m=62, then h=1, m=2, i.e. "01:02:05", and 45 gives
     * "00:00:45".
     */
    public static String formatTime(Object mchronometerTime) {
        int time = 0;

        if (mchronometerTime instanceof Integer) {
            time = (Integer) mchronometerTime;
        }
        if (mchronometerTime instanceof String) {
            time = Integer.valueOf((String) mchronometerTime);
        }
        int s = time % 60;
        int m = time / 60;
        if (m > 0) {
            int h = m / 60;
            m = m % 60;
            if (h > 0) {
                return (h >= 10 ? "" + h : "0" + h) + ":"
                        + (m >= 10 ? "" + m : "0" + m) + ":"
                        + (s >= 10 ? "" + s : "0" + s);
            } else {
                return "00:"
                        + (m >= 10 ? "" + m : "0" + m) + ":"
                        + (s >= 10 ? "" + s : "0" + s);
            }
        } else {
            return "00:00:" + (s >= 10 ? "" + s : "0" + s);
        }
    }

    /**
     * The time is formatted before it goes into the extra, so onCreate reads it back as a String
     * under "offer_time".
     */
    public static void launchActivity(Activity activity, int finishTime) {
        Intent intent = new Intent(activity, OfferCompletedActivity.class);
        intent.putExtra("offer_time", formatTime(finishTime));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_completed);
        mBackLayout = (LinearLayout) findViewById(R.id.btn_back);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mTvTime = (TextView) findViewById(R.id.tv_time);

        String finishTime = getIntent().getStringExtra("offer_time");
        // A missing or empty extra leaves the text view with its layout value.
        if (!StringUtils.isEmpty(finishTime)) {
            mTvTime.setText(finishTime);
        }

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
