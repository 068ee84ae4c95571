/*
 * Shows the details of one international top-up promotion, passed in as a Serializable extra by
 * start. onCreate finishes at once if the promotion is missing, and otherwise sets the title bar
 * and adds the detail view built by promDetailsInfo. That view lists the title, the country name
 * for the ISO code, the carrier, the USD amount and the start and end times. The promotion's
 * description is loaded as HTML into a WebView below.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.intetopup.InteTopupPromotion;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

import me.elrania.app.im.tracker.EventTracker;

public class InteTopupPromThumbnailActivity extends DTActivity {
    private static final String screenTag = "InteTopupPromThumbnailActivity";

    private WebView mThumbinalMore;
    private LinearLayout mThumbnailDetail;
    private AlwaysMarqueeTextView mPromTitle;
    private LinearLayout mBackLayout;
    private InteTopupPromotion mPromotion;

    public static final String INTENT_PROM_INFO = "prom_info";


    public static void start(Activity activity, InteTopupPromotion promotion) {
        Intent intent = new Intent(activity, InteTopupPromThumbnailActivity.class);
        intent.putExtra(INTENT_PROM_INFO, promotion);
        activity.startActivity(intent);
    }


    /**
     * Inflated without a parent, so the root's XML layout params are not applied and addView in
     * onCreate uses the container's defaults.
     */
    private View promDetailsInfo(InteTopupPromotion promotion) {
        final Context context = this;

        View promSingle = LayoutInflater.from(context).inflate(R.layout.layout_intetopup_prom_detail_info, null);

        AlwaysMarqueeTextView textViewTitle = promSingle.findViewById(R.id.inte_topup_promo_info_title_value);
        textViewTitle.setText(promotion.getTitle());

        AlwaysMarqueeTextView textViewCountry = promSingle.findViewById(R.id.inte_topup_promo_info_country_value);
        textViewCountry.setText(ToolsForCountryCode.GetCountryNameForIsoCode(promotion.getIsoCountryCode()));

        AlwaysMarqueeTextView textViewOperator = promSingle.findViewById(R.id.inte_topup_promo_info_operator_value);
        textViewOperator.setText(promotion.getCarrier());

        AlwaysMarqueeTextView textViewAmount = promSingle.findViewById(R.id.inte_topup_promo_info_amount_value);
        // Amounts are formatted as USD with two decimals and prefixed by the currency from
        // InteTopupManager, whatever the promotion's country.
        String amountFromVal = InteTopupManager.getCurrency("USD") + InteTopupManager.getFormatPrice("USD", promotion.getAmountFrom(), 2);
        // Above 100 only the lower bound is shown ("from"); for example 5 to 50 shows both values
        // with the from-to string, while 5 to 200 shows only 5.
        if (promotion.getAmountTo() > 100) {
            textViewAmount.setText(getString(R.string.inte_topup_amount_from, amountFromVal));
        } else {
            String amountToVal = InteTopupManager.getCurrency("USD") + InteTopupManager.getFormatPrice("USD", promotion.getAmountTo(), 2);
            textViewAmount.setText(getString(R.string.inte_topup_amount_from_to, amountFromVal, amountToVal));
        }

        // Each time string is the system-formatted date, two spaces, then the locale time from
        // ToolsForTime for the same value.
        String strStartsTime = InteTopupManager.getInstance().getTimeToSystemFormat(promotion.getDateFrom());
        strStartsTime += "  " + ToolsForTime.timeFormatLocale(promotion.getDateFrom());
        String strEndsTime = InteTopupManager.getInstance().getTimeToSystemFormat(promotion.getDateTo());
        strEndsTime += "  " + ToolsForTime.timeFormatLocale(promotion.getDateTo());

        AlwaysMarqueeTextView textViewStarts = promSingle.findViewById(R.id.inte_topup_promo_info_starts_value);
        textViewStarts.setText(strStartsTime);

        AlwaysMarqueeTextView textViewEnds = promSingle.findViewById(R.id.inte_topup_promo_info_ends_value);
        textViewEnds.setText(strEndsTime);


        return promSingle;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inte_topup_prom_thumbnail);

        EventTracker.getInstance().trackScreen(screenTag);

        // The promotion is read only from the launch intent; a null intent or extra ends the
        // screen before any view is looked up.
        Intent intent = getIntent();
        if (intent != null) {
            mPromotion = (InteTopupPromotion) intent.getSerializableExtra(INTENT_PROM_INFO);
        }
        if (null == mPromotion) {
            finish();
            return;
        }

        mBackLayout = findViewById(R.id.prom_thumbnail_back);
        mThumbnailDetail = findViewById(R.id.prom_thumbnail_detail);
        mPromTitle = findViewById(R.id.prom_thumbnail_title);
        mThumbinalMore = findViewById(R.id.prom_thumbnail_more_info);

        mPromTitle.setText(mPromotion.getTitle());
        mThumbnailDetail.addView(promDetailsInfo(mPromotion));

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript is on and single-column layout is requested for the description HTML, which
        // is loaded with a null base URL.
        WebSettings webSettings = mThumbinalMore.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Match-parent width with wrap-content height lets the WebView grow to its content inside
        // the linear layout.
        mThumbinalMore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mThumbinalMore.loadDataWithBaseURL(null, mPromotion.getDescription(), "text/html", "UTF-8", null);
    }
}
