/*
 * Walks the user through renewing a private phone number over three in-activity pages: a summary
 * page, an earn-credits page and a conditions page. Each page is inflated into the same activity
 * and recorded in layoutHistory, so back steps through pages before finishing. One onClick handles
 * every page, and after a page is popped bindPageClicks reattaches the click listeners for
 * whichever page is current. When the phone item arrives in the intent, onCreate listens for event
 * 1296 and asks for the virtual product list. A successful reply is stored in virtualProductList
 * and passed on as handler message 1. updatePurchaseText then prices the purchase link from that
 * stored list, or from built-in prices while it is absent.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.config.ActivityRouter;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;

public class RenewFreeTwoWeaksPhoneActivity extends DTActivity implements View.OnClickListener, ResponseListener {
    /**
     * Views of the summary page, looked up in setupDisplayPage.
     */
    private LinearLayout displayBackLayout;
    private TextView expiresDaysText;
    private TextView phoneNumberText;
    private TextView avoidLostText;
    private TextView whyText;
    private Button continueButton;
    /**
     * Views of the earn page, looked up in setupEarnPage; they stay null until that page has been
     * shown once.
     */
    private LinearLayout earnAdLayout;
    private TextView adTipText;
    private TextView whatCreditText;
    private TextView purchaseText;
    private LinearLayout earnAdBackLayout;
    private LinearLayout conditionsDoneLayout;
    private TextView cheapText;
    private TextView vipText;
    private TextView qualityText;
    private PrivatePhoneItemOfMine privatePhoneItem;
    /**
     * Pages shown so far, pushed and popped through LayoutUtil; goBackPage finishes the activity
     * once it holds one page or fewer.
     */
    private Map<Integer, LinearLayout> layoutHistory;
    /**
     * Page on screen now; bindPageClicks reads its id to decide which listeners to attach.
     */
    LinearLayout currentLayout;
    private Activity activity;
    private final int startMode = 1;
    /**
     * Stays null until a reply with error code 0 arrives in onEventReceived; setLanguage falls
     * back to built-in prices while it is null.
     */
    private DTGetVirtualProductListResponse virtualProductList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renew_free_two_weaks_private_phone);
        activity = this;
        if (layoutHistory == null) {
            layoutHistory = new HashMap<>();
        }
        // The map is cleared so the summary page pushed below is the first and only entry, which
        // is what lets goBackPage finish from it.
        layoutHistory.clear();
        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra there is nothing to renew, so both else branches finish the
            // activity before any page is built.
            privatePhoneItem = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
            if (privatePhoneItem != null) {
                // 1296: virtual product list response
                EventCenter.getInstance().addListener(1296, this);

                // The list only sets the purchase price on the earn page, so the summary page is
                // built straight away without waiting for the reply.
                requestProductList();

                setupDisplayPage();
                bindDisplayClicks();

            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Inflates the summary page, records it in the history and fills in the number, the credits
     * needed to renew and the expiry days.
     */
    private void setupDisplayPage() {
        LayoutUtil.showLayout(this, R.id.renew_display, R.layout.renew_free_two_weaks_private_phone_display);
        currentLayout = (LinearLayout) findViewById(R.id.renew_display);
        LayoutUtil.pushLayout(layoutHistory, currentLayout);
        displayBackLayout = (LinearLayout) findViewById(R.id.renew_display_back);
        expiresDaysText = (TextView) findViewById(R.id.renew_display_expires_days);
        phoneNumberText = (TextView) findViewById(R.id.renew_display_phone_number);
        avoidLostText = (TextView) findViewById(R.id.renew_display_avoid_lost);
        whyText = (TextView) findViewById(R.id.renew_display_why);
        continueButton = (Button) findViewById(R.id.renew_display_continue);


        // The same credit count appears in both texts below, once in red in the headline and once
        // in the expiry tip.
        int credits = PrivatePhoneManager.getInstance().getRenewCredits(privatePhoneItem);

        // The credit count is wrapped in a red font tag before it goes into the resource format,
        // so Html.fromHtml renders only the number in red.
        String expiresText = String.format(getString(R.string.private_phone_buy_in_two_week_text1), String.format("<font color=\"#ff0000\">%d</font>", credits));
        expiresDaysText.setText(Html.fromHtml(expiresText));
        phoneNumberText.setText(DtUtil.getFormatedPrivatePhoneNumber(privatePhoneItem.getPhoneNumber()));


        int expiresDays = PrivatePhoneManager.expireDays;
        String avoidLostNote = activity.getString(R.string.renew_free_two_weak_phone_expire_tip,
                expiresDays,
                credits);
        avoidLostText.setText(Html.fromHtml(avoidLostNote));

        // setFlags replaces every paint flag, which drops anti-aliasing, so the next line turns it
        // back on.
        whyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        whyText.getPaint().setAntiAlias(true);

    }

    private void bindDisplayClicks() {
        displayBackLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        whyText.setOnClickListener(this);
    }

    /**
     * Inflates the earn page on top of the summary page; the caller binds its clicks afterwards.
     */
    private void setupEarnPage() {
        LayoutUtil.showLayout(this, R.id.renew_earn, R.layout.renew_free_two_weaks_private_phone_earn);
        currentLayout = (LinearLayout) findViewById(R.id.renew_earn);
        LayoutUtil.pushLayout(layoutHistory, currentLayout);

        earnAdBackLayout = (LinearLayout) findViewById(R.id.renew_earn_back);
        earnAdLayout = (LinearLayout) findViewById(R.id.renew_earn_earn_ad_layout);

        adTipText = (TextView) findViewById(R.id.renew_earn_ad_tip);
        whatCreditText = (TextView) findViewById(R.id.renew_earn_what_credit);
        purchaseText = (TextView) findViewById(R.id.renew_earn_purchase);

        int expiresDays = PrivatePhoneManager.expireDays;
        String adTipNote = getString(R.string.renew_free_two_weak_phone_earn_note, expiresDays);
        adTipText.setText(Html.fromHtml(adTipNote));

        // Builds "(" + underlined blue link text + ")" as HTML, so only the words inside the
        // parentheses look like a link.
        String whatCreditNote = String.format("%s%s%s", "(", String.format("<u><font color=\"#0000ff\">%s</font></u>", getString(R.string.what_is_credit)), ")");
        whatCreditText.setText(Html.fromHtml(whatCreditNote));


        purchaseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        purchaseText.getPaint().setAntiAlias(true);

        // Fills the purchase link right away, using built-in prices if the product list has not
        // arrived yet.
        updatePurchaseText();
    }

    /**
     * Formats the purchase link for a fixed 200 credits and the price that setLanguage finds for
     * that amount.
     */
    final void updatePurchaseText() {
        String purchaseFormat = getString(R.string.private_phone_buy_free_btn_text);
        int credits = 200;
        String cost = setLanguage(credits);
        String purchaseNote = String.format(purchaseFormat, credits, cost);
        // purchaseText is null until setupEarnPage has run, so an earlier call formats the text
        // but leaves no view to set it on.
        if (purchaseText != null) {
            purchaseText.setText(Html.fromHtml(purchaseNote));
        }
    }

    /**
     * Returns the display price for a credit amount. First it looks in the product list: each
     * product whose amount matches overwrites the result, so the last match wins. A list with null
     * payment types is skipped entirely. If nothing matched, it uses a built-in price chosen by
     * the ISO code; for example, 200 credits with no list and code "US" gives "$3.99". Amounts
     * other than 200 or 500 with no match give an empty string.
     */
    private String setLanguage(int credits) {
        String language = "";
        if (virtualProductList != null && virtualProductList.getSelfProductList() != null && virtualProductList.getPaymentTypes() != null) {

            for (DTVirtualProduct vp : virtualProductList.getSelfProductList()) {
                language = vp.getAmount() == credits ? CurrencyUtil.getCurrencySymbol(vp.getCurrency()) + vp.getPrice() : language;
            }
        }
        if (language == null || language.isEmpty()) {
            String isoCode = DTSystemContext.getISOCode();
            // The code is compared in both upper and lower case because DTSystemContext may report
            // either.
            if ("CN".equals(isoCode) || "cn".equals(isoCode)) {
                if (credits == 200) {
                    language = "\uffe525";
                } else if (credits == 500) {
                    language = "\uffe568";
                }
            } else {
                if (credits == 200) {
                    language = "$3.99";
                } else if (credits == 500) {
                    language = "$9.99";
                }
            }
        }
        return language;
    }

    /**
     * Listeners for the earn page; call only after setupEarnPage, since these fields are null
     * before it.
     */
    private void bindEarnClicks() {
        earnAdBackLayout.setOnClickListener(this);
        earnAdLayout.setOnClickListener(this);
        purchaseText.setOnClickListener(this);
        whatCreditText.setOnClickListener(this);
    }

    private void setupConditionsPage() {
        LayoutUtil.showLayout(this, R.id.renew_condition, R.layout.renew_free_two_weaks_private_phone_conditions);
        currentLayout = (LinearLayout) findViewById(R.id.renew_condition);
        LayoutUtil.pushLayout(layoutHistory, currentLayout);

        conditionsDoneLayout = (LinearLayout) findViewById(R.id.renew_conditions_done);

        cheapText = (TextView) findViewById(R.id.renew_condition_cheap);
        vipText = (TextView) findViewById(R.id.renew_condition_vip);
        qualityText = (TextView) findViewById(R.id.renew_condition_quality);

        String why = activity.getString(R.string.renew_free_two_weak_phone_why_cheap);
        cheapText.setText(Html.fromHtml(why));

        why = activity.getString(R.string.renew_free_two_weak_phone_why_vip);
        vipText.setText(Html.fromHtml(why));

        why = activity.getString(R.string.renew_free_two_weak_phone_why_quality);
        qualityText.setText(Html.fromHtml(why));

    }

    private void bindConditionsClick() {
        conditionsDoneLayout.setOnClickListener(this);
    }

    /**
     * Without a network no request goes out, so event 1296 never comes and the built-in prices
     * stay in use.
     */
    private void requestProductList() {
        if (NetworkUtil.isNetworkAvailable()) {
            TpClient.getInstance().getVirtualProductList(1);
        }
    }

    /**
     * Restores the listeners of the page that is current after a pop, choosing the bind method by
     * the page's layout id.
     */
    private void bindPageClicks() {
        if (currentLayout != null) {
            int currentLayoutId = currentLayout.getId();
            if (currentLayoutId == R.id.renew_display) {
                bindDisplayClicks();
            } else if (currentLayoutId == R.id.renew_earn) {
                bindEarnClicks();
            } else if (currentLayoutId == R.id.renew_condition) {
                bindConditionsClick();
            }
        }
    }

    /**
     * Pops back to the previous page while more than one is recorded; on the summary page alone it
     * finishes the activity.
     */
    private void goBackPage() {
        if (layoutHistory.size() > 1) {

            currentLayout = LayoutUtil.popLayout(layoutHistory, currentLayout, this);
            bindPageClicks();
        } else {
            finish();
        }
    }

    /**
     * Returns true for back, which walks the page stack instead of the default finish. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();

        // The summary page's back control finishes at once instead of going through goBackPage,
        // since that page is always the first one in the history.
        if (clickId == R.id.renew_display_back) {
            finish();
        } else if (clickId == R.id.renew_display_continue) {
            // Each forward step inflates and pushes its page, then binds its listeners; the same
            // order is needed for the conditions page below.
            setupEarnPage();
            bindEarnClicks();
        } else if (clickId == R.id.renew_display_why) {
            setupConditionsPage();
            bindConditionsClick();
        } else if (clickId == R.id.renew_conditions_done || clickId == R.id.renew_earn_back) {
            goBackPage();
        } else if (clickId == R.id.renew_earn_purchase) {
            applyStoredLanguage();
        } else if (clickId == R.id.renew_earn_earn_ad_layout) {
            // The user's preference picks the target: GetCreditsActivity when getting credits is
            // preferred, otherwise the offer wall.
            if (UserManager.getInstance().isGetCreditsPreferred() == true) {
                applyStoredLanguage();
            } else {
                openSuperOfferwall();
            }
        } else if (clickId == R.id.renew_earn_what_credit) {
            // Opens the FAQ in WebViewActivity, passing the title resource id and the URL as
            // "Title" and "URL" extras.
            Bundle bundle = new Bundle();
            bundle.putInt("Title", R.string.faq);
            bundle.putString("URL", ActivityRouter.FAQ_URL);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Starts GetCreditsActivity; it is used both by the purchase link and by the ad entry when
     * getting credits is preferred.
     */
    public void applyStoredLanguage() {
        Intent intent = new Intent(activity, GetCreditsActivity.class);
        activity.startActivity(intent);
    }

    public void openSuperOfferwall() {
        Intent intent = new Intent(activity, SuperofferwallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onOtherEvent(int event, Object response) {
    }

    @Override
    public void onEventReceived(int event, Object object) {
        switch (event) {
            // The loading indicator is dismissed on any reply, but only a non-null reply with
            // error code 0 replaces the stored list.
            case 1296: {
                dismissLoading();
                DTGetVirtualProductListResponse response = (DTGetVirtualProductListResponse) object;
                if (response != null && response.getErrCode() == 0) {
                    virtualProductList = response;
                    // View work is handed to handler as message 1 instead of being done in this
                    // callback.
                    handler.sendEmptyMessage(1);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Created along with the activity and given a reference to it; onEventReceived posts message 1
     * to it.
     */
    public Handler handler = new RenewFreeTwoWeaksPhoneHandler(this);

}
