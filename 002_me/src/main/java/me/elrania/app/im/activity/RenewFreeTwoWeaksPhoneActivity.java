/*
 * Offers the holder of a free private phone number ways to keep it before it expires, as pages
 * stacked inside one activity. onCreate reads the phone item from the intent, registers for event
 * 1296, asks for the virtual product list and builds the first page. The continue and why buttons
 * add the earn and conditions pages with Tools.AddPageView and record each one in
 * mRenewLayoutsMap. The back key and the back and done buttons call backView, which lets
 * Tools.MoveMap choose the page to return to and then rebinds that page's click listeners. When
 * the product list arrives, handleEvent stores it and posts a message so the purchase label is
 * refreshed, but only if the earn page is current.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.manager.UIMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.TimeUtil;
import me.elrania.app.im.util.Tools;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

import me.elrania.app.im.tracker.EventTracker;

public class RenewFreeTwoWeaksPhoneActivity extends DTActivity implements View.OnClickListener, Event{
	/**
	 * Passed to trackScreen in onCreate.
	 */
	private static final String screenTag = "RenewFreeTwoWeaksPhoneActivity";
	
	/**
	 * Set to this in onCreate and used as the context for strings and intents.
	 */
	private Activity mActivity;
	/**
	 * Comes from the intent extra; onCreate finishes the activity when it is missing, so the page
	 * builders assume it is non-null.
	 */
	private PrivatePhoneItemOfMine item;
	
	//这次续费页面tv id的map,主要用以返回上一页,判断是否直接退出
	private Map<Integer, LinearLayout> mRenewLayoutsMap;
	/**
	 * The page last added or returned to; the handler and rebindListeners both read it to decide
	 * which page is showing.
	 */
	private LinearLayout mCurrentLayout;
	
	//各个页面的返回/完成按钮
	private LinearLayout mDisplayBackLayout;
	private LinearLayout mEarnBackLayout;
	private LinearLayout mConditionsDone;
	
	//page1的view
	private TextView mDisplayExpire;
	
	private TextView mDisplayNumber;
	private TextView mDisplayAvoidLost;
	private TextView mDisplayWhy;
	
	private Button mDisplayContinue;
	
	//page2的view
	private LinearLayout mEarnAdLayout;
	private TextView mEarnAdTip;
	private TextView mEarnWhatCredit;
	private TextView mEarnPurchase;
	//page3的view
	private TextView mConditionsCheap;
	private TextView mConditionsVip;
	private TextView mConditionsQuality;
	
	private final int REFRESH_PRODUCT_RESPONSE = 1;
	/**
	 * Stays null until a response with error code 0 arrives, and while null getPriceStr uses its
	 * fixed prices.
	 */
	private DTGetVirtualProductListResponse mProductListInfo = null;
	
    /**
     * Receives the message posted by handleEvent. It redraws only while the earn page is current,
     * because the purchase label it updates belongs to that page.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_PRODUCT_RESPONSE) {
            	View currentView = getCurrentLayout(RenewFreeTwoWeaksPhoneActivity.this);
                if (null != currentView &&  currentView.getId() == R.id.renew_earn) {
                	refreshPurchase(RenewFreeTwoWeaksPhoneActivity.this);
                }
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renew_free_two_weaks_private_phone);
		
		EventTracker.getInstance().trackScreen(screenTag);
		
		mActivity = this;
		
		// Created if absent and then cleared, so the page stack always starts empty and the
		// display page becomes its only entry.
		if (null == mRenewLayoutsMap) {
			mRenewLayoutsMap = new HashMap<Integer, LinearLayout>();
		}
		
		mRenewLayoutsMap.clear();
		
		Intent intent = this.getIntent();
        if (null != intent) {
        	item = (PrivatePhoneItemOfMine)intent.getSerializableExtra("PrivatePhoneItemOfMine");
        	
        	if (null != item) {
        		// Registered before the request is sent, so the listener is already in place when
        		// the product list comes back.
        		UIMgr.getInstance().registerActivityEvent(1296, RenewFreeTwoWeaksPhoneActivity.this);
        		
        		// The request is only sent when the network check passes; otherwise no event
        		// arrives and prices keep their fallbacks.
        		requestElraniaProductList();
        		
        		initRenewDisplay();
                setDisplayListeners();
        	}
        	else {
        		finish();
        	}
        }
        else {
        	finish();
        }
	}

	/**
	 * Goes back one page while more than one page is recorded. Once only the display page is left,
	 * back closes the activity.
	 */
	private void backView() {
		if (mRenewLayoutsMap.size() > 1) {
			mCurrentLayout = Tools.MoveMap(mRenewLayoutsMap, mCurrentLayout, this);
			// The page now shown needs its own click listeners, chosen by its id in
			// rebindListeners.
			rebindListeners();
		}
		else {
			finish();
		}
	}
	
	private void initRenewDisplay() {
		Tools.AddPageView(RenewFreeTwoWeaksPhoneActivity.this, R.id.renew_display, R.layout.renew_free_two_weaks_private_phone_display);
		mCurrentLayout = (LinearLayout)findViewById(R.id.renew_display);
		Tools.PutMap(mRenewLayoutsMap, mCurrentLayout);
		
		mDisplayBackLayout = (LinearLayout)findViewById(R.id.renew_display_back);
		
		mDisplayExpire = (TextView)findViewById(R.id.renew_display_expires_days);
		
		mDisplayNumber = (TextView)findViewById(R.id.renew_display_phone_number);
		mDisplayAvoidLost = (TextView)findViewById(R.id.renew_display_avoid_lost);
		mDisplayWhy = (TextView)findViewById(R.id.renew_display_why);
		
		mDisplayContinue = (Button)findViewById(R.id.renew_display_continue);
		
		
		int daysBeforExpire = PrivatePhoneNumberManager.getInstance().getWillDaysForSpecalPrivatePhone(item);
		// For 5 days left, the inner format gives a red 5 followed by TimeUtil.getDay(5), which
		// fills the string's one slot; Html.fromHtml then renders the colour.
		String displayExpireString = String.format(getString(R.string.private_phone_buy_in_two_week_text1), new Object[] { String.format("<font color=\"#ff0000\">%d</font>", new Object[] { daysBeforExpire } ) + TimeUtil.getDay(daysBeforExpire) }); 
		mDisplayExpire.setText(Html.fromHtml(displayExpireString));
		
		mDisplayNumber.setText(DtUtil.getFormatedPrivatePhoneNumber(item.getPhoneNumber()));
	
		// The day count is passed as a string argument to the condition text.
		String displayAvoidLostString = mActivity.getString(R.string.new_free_num_trial_condition, new Object[]{ daysBeforExpire + "" });
		
		
		mDisplayAvoidLost.setText(Html.fromHtml(displayAvoidLostString));
		
		
		// setFlags replaces every paint flag, which clears anti-aliasing, so the next line turns
		// it back on.
		mDisplayWhy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mDisplayWhy.getPaint().setAntiAlias(true);
	}
	
	private void initRenewEarn() {
		Tools.AddPageView(RenewFreeTwoWeaksPhoneActivity.this, R.id.renew_earn, R.layout.renew_free_two_weaks_private_phone_earn);
		mCurrentLayout = (LinearLayout)findViewById(R.id.renew_earn);
		Tools.PutMap(mRenewLayoutsMap, mCurrentLayout);
		
		mEarnBackLayout = 	(LinearLayout)findViewById(R.id.renew_earn_back);
		mEarnAdLayout = (LinearLayout)findViewById(R.id.renew_earn_earn_ad_layout);
		mEarnAdTip = (TextView)findViewById(R.id.renew_earn_ad_tip);
		
		mEarnWhatCredit = (TextView)findViewById(R.id.renew_earn_what_credit);
		mEarnPurchase = (TextView)findViewById(R.id.renew_earn_purchase);
		
		// The credit amount in PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH is put into the note, which is
		// shown as HTML.
		String creditTip = getString(R.string.renew_free_two_weak_phone_earn_note, new Object[]{ PrivatePhoneNumberManager.PRIVATE_PHONE_FREE_TWO_WEAKS_ENOUGH });
		mEarnAdTip.setText(Html.fromHtml(creditTip));
		
		String creditStart = "(";
		String creditChinese = getString(R.string.what_is_credit);
		String creditEnd = ")";
        String creditDesc = String.format("<u><font color=\"#0000ff\">%s</font></u>", creditChinese);
        // Produces "(" + the underlined blue "what is credit" text + ")", rendered as a link-like
        // label.
        String whatCredit = String.format("%s%s%s", creditStart, creditDesc, creditEnd);
        
		mEarnWhatCredit.setText(Html.fromHtml(whatCredit));
		
		mEarnPurchase.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mEarnPurchase.getPaint().setAntiAlias(true);	
		
		// Fills the purchase label right away, possibly with a fallback price; the handler
		// replaces it once the product list arrives.
		setPurchase();
	}
	
	/**
	 * Adds the page explaining why the number should be kept, with three HTML-formatted reasons.
	 */
	private void initRenewConditions() {
		Tools.AddPageView(RenewFreeTwoWeaksPhoneActivity.this, R.id.renew_condition, R.layout.renew_free_two_weaks_private_phone_conditions);
		mCurrentLayout = (LinearLayout)findViewById(R.id.renew_condition);
		Tools.PutMap(mRenewLayoutsMap, mCurrentLayout);
		
		mConditionsDone = (LinearLayout)findViewById(R.id.renew_conditions_done);
		
		mConditionsCheap = (TextView)findViewById(R.id.renew_condition_cheap);
		mConditionsVip = (TextView)findViewById(R.id.renew_condition_vip);
		mConditionsQuality = (TextView)findViewById(R.id.renew_condition_quality);
		
		mConditionsCheap.setText(Html.fromHtml(mActivity.getString(R.string.renew_free_two_weak_phone_why_cheap)));
		mConditionsVip.setText(Html.fromHtml(mActivity.getString(R.string.renew_free_two_weak_phone_why_vip)));
		mConditionsQuality.setText(Html.fromHtml(mActivity.getString(R.string.renew_free_two_weak_phone_why_quality)));
	}
	
	private void setDisplayListeners() {
		 mDisplayBackLayout.setOnClickListener(this);
		 mDisplayContinue.setOnClickListener(this);
		 mDisplayWhy.setOnClickListener(this);
	}
	
	private void setEarnListeners() {
		mEarnBackLayout.setOnClickListener(this);
		mEarnAdLayout.setOnClickListener(this);
		mEarnPurchase.setOnClickListener(this);
		mEarnWhatCredit.setOnClickListener(this);
	}
	
	private void setConditionListeners() {
		mConditionsDone.setOnClickListener(this);
	}
	
	/**
	 * The purchase button leads here to the screen for buying credits.
	 */
	public void gotoPurchaseCreditsView() {
    	Intent intent = new Intent(mActivity, PurchaseActivity.class);
    	mActivity.startActivity(intent);
    }
	
	/**
	 * Used outside the China version to open the credit offers screen through
	 * GetCreditsActivity.launch.
	 */
	public void gotoSuperofferwallView() {
		GetCreditsActivity.launch(mActivity);
	}
	
	/**
	 * Used in the China version to start GetCreditsActivity with a plain intent.
	 */
	public void gotoGetCreditsView() {
    	Intent intent = new Intent(mActivity, GetCreditsActivity.class);
    	mActivity.startActivity(intent);
    }
	
	private void rebindListeners() {
		// Nothing is rebound when no page is current.
		if (null == mCurrentLayout) {
			return;
		}
		
		int pageId = mCurrentLayout.getId();
		if (pageId == R.id.renew_display) {
			setDisplayListeners();
		}
		else if (pageId == R.id.renew_earn) {
			setEarnListeners();
		}
		else if (pageId == R.id.renew_condition) {
			setConditionListeners();
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The display page's back button closes the activity directly, whatever pages are
		// recorded.
		if (id == R.id.renew_display_back) {
			finish();
		}
		else if (id == R.id.renew_display_continue) {
			// The page must be built before its listeners are set, because building it is what
			// assigns the view fields.
			initRenewEarn();
			setEarnListeners();
		}
		else if (id == R.id.renew_display_why) {
			initRenewConditions();
			setConditionListeners();
		}	
		else if (id == R.id.renew_conditions_done || id == R.id.renew_earn_back) {
			backView();
		}
		else if (id == R.id.renew_earn_purchase) {
        	gotoPurchaseCreditsView();
        }
		else if (id == R.id.renew_earn_earn_ad_layout) {
			// Picks the credit screen by app version, using one of the two helpers above.
			if (DtAppInfo.getInstance().isChinaVersion()) {
				gotoGetCreditsView();
			}
			else {
				gotoSuperofferwallView();
			}
        }
		else if (id == R.id.renew_earn_what_credit) {
			// Opens the FAQ page in WebViewActivity, passing the title resource, the URL and
			// need_place_host through the bundle.
			Bundle bundle = new Bundle();
			bundle.putInt("Title", R.string.faq);
			bundle.putString("URL", Resources.FAQ_URL);
			bundle.putBoolean("need_place_host", true);
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}
	
	/**
	 * Scans every product in selfProductList, and the last one whose amount matches wins, giving
	 * currency prefix plus price. Only when the list or paymentTypes is missing, or nothing
	 * matches, does it fall back to fixed prices. For example, 200 in CN gives "￥25" and elsewhere
	 * "$3.99". Amounts other than 200 and 500 return an empty string.
	 */
	private String getPriceStr(int amount) {
		String priceStr = "";
		if (null != mProductListInfo) {
			ArrayList<DTVirtualProduct> selfProductList = mProductListInfo.selfProductList;
			if ((null != selfProductList) && (null != mProductListInfo.paymentTypes)) {
				for (DTVirtualProduct dtVirtualProduct : selfProductList) {
					if (dtVirtualProduct.amount == amount) {
						priceStr = ToolsForAll.getCurrencyPriceStr(dtVirtualProduct.currency) + dtVirtualProduct.price;
					}
				}
			}
		}
		
		//没有拿到产品列表时使用默认价格
		if ((null == priceStr) || (priceStr.isEmpty())) {
			String isoCode = DTSystemContext.getISOCode();
			// The country code is accepted in upper or lower case.
			if (("CN".equals(isoCode)) || ("cn".equals(isoCode))) {
				if (amount == 200) {
					priceStr = "￥25";
				}
				else if (amount == 500) {
					priceStr = "￥68";
				}
			}
			else {
				if (amount == 200) {
					priceStr = "$3.99";
				}
				else if (amount == 500) {
					priceStr = "$9.99";
				}
			}
		}
		
		return priceStr;
	}
	
	private void setPurchase() {
		String currentPurchase = getString(R.string.private_phone_buy_free_btn_text);
		// Formats the button text with the amount 200 and its price string, for example 200 and
		// "$3.99" when no list has arrived outside CN.
		final String purchase = String.format(currentPurchase, new Object[]{ 200, getPriceStr(200) });
		if (null != mEarnPurchase) {
			mEarnPurchase.setText(Html.fromHtml(purchase));
		}
	}
	
	private void requestElraniaProductList() {
		// The product list is requested only when the network check passes; no dialog is shown
		// otherwise.
		if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
	        TpClient.getInstance().getVirtualProductList(1);
		}
	}	
	
	@Override
	public void handleEvent(int id, final Object result) {
		switch (id) {
			case 1296:
				// The waiting dialog is dismissed for every response. Only a non-null response
				// with error code 0 replaces mProductListInfo, so failures keep earlier data.
				dismissWaitingDialog();
				final DTGetVirtualProductListResponse response = (DTGetVirtualProductListResponse)result;
				if ((null != response) && (0 == response.getErrCode())) {
					mProductListInfo = response;
					// The label refresh is not done here but goes through mHandler.
					mHandler.sendEmptyMessage(REFRESH_PRODUCT_RESPONSE);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Static access used by the handler to read the current page.
	 */
	public static LinearLayout getCurrentLayout(RenewFreeTwoWeaksPhoneActivity activity) {
		return activity.mCurrentLayout;
	}
	
	/**
	 * Static access used by the handler to rebuild the purchase label.
	 */
	public static void refreshPurchase(RenewFreeTwoWeaksPhoneActivity activity) {
		activity.setPurchase();
	}
	
	/**
	 * This screen takes no action on UI refresh events.
	 */
	@Override
	public void handleRefreshUI(int id, final Object result) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for back, so the default back handling never runs and back walks the
		// page stack instead. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
