/*
 * Shows a list of card entries that the caller passes in as a string array extra, and lets the
 * user leave the screen. start() packs the array into the intent. onCreate reads it back and
 * finishes at once if it is missing or empty; otherwise it binds a list adapter that reads the
 * same array field. The back area and the continue button both end the screen, the first through
 * onBackPressed and the second through finish().
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

import lib.tracking.app.core.analytics.Analytics;

public class PayByCreditCardUnderVerifyActivity extends DTActivity implements View.OnClickListener {
    public final String TAG = PayByCreditCardUnderVerifyActivity.class.getSimpleName();

    public Activity context;

    public static final String CARD_INFO_ARRAY_ARG = "card_info_array";
    public String[] cardInfoArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_creditcard_under_verify);
        Analytics.getInstance().trackScreen(TAG);

        //get intent data
        Intent receiveIntent = getIntent();
        if (null != receiveIntent) {
            cardInfoArray = receiveIntent.getStringArrayExtra(CARD_INFO_ARRAY_ARG);
        }

        // Null and zero-length arrays are treated alike: the screen closes before any view is
        // wired, so the adapter can rely on a non-null, non-empty array.
        if (null == cardInfoArray || 0 == cardInfoArray.length) {
            TZLog.i(TAG, "Credit Card Optimize, cardInfoArray empty");
            finish();
            return;
        }

        // context must be assigned before initView, because the CardInfoAdapter constructor reads
        // it to build its inflater.
        context = this;

        initView();
    }

    private void initView() {
        //return layout
        LinearLayout viewLayoutBack = (LinearLayout)this.findViewById(R.id.view_back);
        viewLayoutBack.setOnClickListener(this);

        ListView listView = (ListView) this.findViewById(R.id.list_view);
        CardInfoAdapter adapter = new CardInfoAdapter();
        listView.setAdapter(adapter);

        Button btnContinue = (Button) this.findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(this);
    }

    /**
     * Builds one row per array entry; count, item and id come straight from cardInfoArray and the
     * position, so row 2 returns cardInfoArray[2] with id 2.
     */
    public class CardInfoAdapter extends BaseAdapter {

        public LayoutInflater mInflater;

        public CardInfoAdapter() {
            mInflater = LayoutInflater.from(context);
        }
        public int getCount() {
            return cardInfoArray.length;
        }

        public Object getItem(int position) {
            return cardInfoArray[position];
        }
        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder {
        }
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PayByCreditCardUnderVerifyActivity.CardInfoAdapter.ViewHolder holder;
            // A new row is inflated only when no recycled view is given; recycled rows carry the
            // holder stored in their tag here.
            if (view == null) {
                holder = new PayByCreditCardUnderVerifyActivity.CardInfoAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.item_creditcard_under_verify, null);
                TextView tvCardInfo = (TextView) view.findViewById(R.id.tv_card_info);
                TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder);
            }else {
                holder = (PayByCreditCardUnderVerifyActivity.CardInfoAdapter.ViewHolder) view.getTag();
            }

            String cardInfo = cardInfoArray[i];

            return view;
        }

    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_back) {
            onBackPressed();
        } else if (viewId == R.id.btn_continue) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Entry point for callers: the array travels under CARD_INFO_ARRAY_ARG, the same key onCreate
     * reads.
     */
    public static void start(Activity activity, String[] cardInfoArray) {
        Intent intent = new Intent(activity, PayByCreditCardUnderVerifyActivity.class);
        intent.putExtra(CARD_INFO_ARRAY_ARG, cardInfoArray);

        activity.startActivity(intent);
    }

}
