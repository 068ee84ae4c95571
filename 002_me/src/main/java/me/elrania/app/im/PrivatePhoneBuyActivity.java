/*
 * Runs the purchase screen for a private phone number, either one the user already owns (itemMine)
 * or one offered for application (itemApply), and picks one of several layouts from the "TypeUI"
 * intent extra. onCreate reads the extras, registers for three command types and a broadcast,
 * requests the product list and balance, then setupPageForType inflates a layout onto the shared
 * LayoutUtil.layoutStack and binds its click handlers. Each order path with a balance check goes
 * through checkMyBalance, and a shortfall swaps in the low-balance layout; onRestart or a balance
 * broadcast retries the order from there. Server replies arrive in onCommandResult, which posts to
 * handler to refresh the page or reload the balance, or moves to another activity.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.syvovik.app.im.datatype.DTGetVirtualProductListResponse;
import me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.datatype.DTVirtualProduct;
import me.syvovik.app.im.datatype.PrivatePhoneInfoCanApply;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.EventCenter;
import me.elrania.app.im.manager.PhonePriceManager;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.privatephone.ConfirmSpanListener;
import me.elrania.app.im.privatephone.PrivatePhoneDialogs;
import me.elrania.app.im.privatephone.PrivatePhoneItemDiff;
import me.elrania.app.im.privatephone.PrivatePhoneManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CallFeeTextUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.LayoutUtil;
import me.elrania.app.im.util.NetworkUtil;

public class PrivatePhoneBuyActivity extends DTActivity implements OnClickListener, ResponseListener {

	/**
	 * Tag passed to every DTLog call in this class.
	 */
	static String logTag = "PrivatePhoneBuyActivity";
	/**
	 * Holds this instance; the continue branch of onClick starts the next screen and finishes
	 * through it.
	 */
	Activity activity;
	private LinearLayout backLayout;
	private TextView topTitle;
	
	/**
	 * Layout most recently inflated and pushed. Comparing it with the view found by
	 * private_purchase_low_balance is how refreshMyBalance, checkLowBalanceOnRestart,
	 * refreshPageForType and the 632 error branch tell whether the low-balance view is showing.
	 */
	private LinearLayout currentLayout;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	
	private TextView text1;
	private TextView phoneText;
	private TextView text2;
	private TextView creditsText;
	private TextView freeHintText;

	private Button textButton;
	
	private LinearLayout purchaseLayout;
	private ImageView purchaseImg;
	private TextView purchaseText;
	
	private LinearLayout noteLayout;
	private TextView noteTip;
	private TextView lowTipText;
	
	private Button premiumPurchaseButton;
	
	/**
	 * Read from the "TypeUI" extra with default 0, which matches no case in setupPageForType, so
	 * no layout gets inflated. It also selects the retry in checkLowBalanceOnRestart, and a failed
	 * status check with statusType 1 sets it to 13.
	 */
	private int typeUI;
	private String phoneNumber;
	/**
	 * Taken from the owned item when there is one, otherwise from the "PayType" extra (default 0).
	 * orderPrivateNumberForRenew branches on it and case 1 of setupPageForType maps it to a pay
	 * flag.
	 */
	private int payType;
	private String searchCode;
	/**
	 * Stays null until a 1296 reply with error code 0 arrives; until then getPriceText uses its
	 * fixed fallback strings.
	 */
	private DTGetVirtualProductListResponse virtualProductList = null;
	/**
	 * Set by checkNumberStatus before the request and read when the 2053 reply arrives. A value
	 * other than 1 sends a success to GetCreditsActivity, while a value of 1 on error marks the
	 * number unavailable.
	 */
	private int statusType = 0;
	/**
	 * Built just before a status check and forwarded as the "jsonAction" extra;
	 * gotoGetCreditsViewForJsonAction does nothing while it is null or empty.
	 */
	private String jsonAction = "";
	/**
	 * Forwarded as the "Credit" extra; only the gotoGetCreditsView methods assign it.
	 */
	private int creditAmount;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only fires while this activity
	 * exists.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits delivery to this action; the check keeps any other intent
			// from triggering a refresh.
			if (BroadcastActions.PRIVATE_PHONE_BUY_UPDATE.equals(intent.getAction())) {
				refreshMyBalance();
			}
		}
	};
	
	/**
	 * Phone the user already holds, from the "PrivatePhoneItemOfMine" extra; null when a new
	 * number is being bought.
	 */
	PrivatePhoneItemOfMine itemMine;
	private PrivatePhoneInfoCanApply itemApply;
	private int applyPayType;
	private final int payFlagNewNumber = 1;	
	private final int payFlagRenew = 3;	
	private final int payFlagSpecialNum = 5;
	/**
	 * Because this field is a final int with a constant initializer, orderByPayFlag can use it as
	 * a case label. orderPrivateNumber and orderPrivateNumberForSpecialNum pass it when both an
	 * owned and an applicable item are present.
	 */
	private final int payFlagChangeNum = 6;
	/**
	 * From the "TransferGiftToOfficial" extra; together with pay type 3 it makes
	 * isGiftTransferable true.
	 */
	private boolean transferGiftToOfficial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DTLog.i(logTag, "onCreate...");
		setContentView(R.layout.activity_private_phone_purchase);
		activity = this;

		AnalyticsTracker.getInstance().trackScreen("private_phone_buy");
		AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_buy_view", null, 0L);
		AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_buy_view", 0L);

		// The receiver must be registered here because onDestroy unregisters it unconditionally.
		registerReceiver(receiver, new IntentFilter(BroadcastActions.PRIVATE_PHONE_BUY_UPDATE));
		
		// These three types are what onCommandResult handles: the product list, the order result
		// and the number status. The unregisterListener call in onDestroy removes all three.
		EventCenter.getInstance().registerListener(Integer.valueOf(1296), this);
		EventCenter.getInstance().registerListener(Integer.valueOf(2050), this);
		EventCenter.getInstance().registerListener(Integer.valueOf(2053), this);

		// Requested early so getPriceText can show real prices. The 1296 reply posts message 6,
		// and refreshPageForType then rebinds the price text on the page already shown.
		loadVirtualProductList();

	    Intent intent = getIntent();
	    if (intent != null) {
	    	itemMine = (PrivatePhoneItemOfMine) intent.getSerializableExtra("PrivatePhoneItemOfMine");
	    	itemApply = (PrivatePhoneInfoCanApply) intent.getSerializableExtra("PrivatePhoneInfoCanApply");
	    	typeUI = intent.getIntExtra("TypeUI", 0);
			searchCode = intent.getStringExtra("SearchCode");
			transferGiftToOfficial = intent.getBooleanExtra("TransferGiftToOfficial", false);
			DTLog.i(logTag, "onCreate typeUI = " + typeUI);
			// Computed from the applicable item whenever one was passed, even if an owned item is
			// also present.
			if (itemApply != null) {
				applyPayType = PrivatePhoneManager.getInstance().getApplyPayFlag(itemApply);
			}
			
			// An owned item takes precedence: phoneNumber and payType come from it even when an
			// applicable item was also passed. Without either item the activity finishes before
			// any layout is built. In both valid branches the balance request goes out before the
			// page is built, and the balance is then read from UserManager whenever an order is
			// tried.
			if (itemMine != null) {
				phoneNumber = itemMine.getPhoneNumber();
				payType = itemMine.getPayType();
				requestMyBalance();
				resetPage();
			} else {
				if (itemApply == null) {
					DTLog.e(logTag, "onCreate PrivatePhoneInfoCanApply == null");
					finish();
				} else {
					phoneNumber = itemApply.getPhoneNumber();
					// Only this branch reads the "PayType" extra; with an owned item the pay type
					// comes from the item itself.
					payType = intent.getIntExtra("PayType", 0);
					requestMyBalance();
					resetPage();
				}				
			}
	    } else {
			// Without an intent there is nothing to show, so the activity closes at once.
			DTLog.e(logTag, "onCreate intent == null");
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		DTLog.i(logTag, "onStart...");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DTLog.i(logTag, "onRestart...");
		// Coming back, for example from the credits screen, retries the pending order, but only if
		// the low-balance view is still on top.
		checkLowBalanceOnRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DTLog.i(logTag, "onDestory...");
		// The stack is shared through LayoutUtil, so clearing it keeps layouts of this instance
		// from leaking into the next one.
		LayoutUtil.layoutStack.clear();
		EventCenter.getInstance().unregisterListener(this);
		unregisterReceiver(receiver);
		
		// The replaced phone stays set only when the cannot-renew continue button handed itemMine
		// to the next screen and set orderPlaced; in every other exit it is cleared.
		if (!orderPlaced) {
			PrivatePhoneManager.getInstance().setReplacedPhone((PrivatePhoneItemOfMine)null);
		}
	}

	/**
	 * Clearing the stack first makes the freshly built page the only entry, so
	 * LayoutUtil.restoreLayout later restores that page.
	 */
	final void resetPage() {
		LayoutUtil.layoutStack.clear();
		
		setupPageForType();
	}
	
	/**
	 * Sends the request only when connected and does not wait for the result. Later checks read
	 * the balance from UserManager, and a PRIVATE_PHONE_BUY_UPDATE broadcast triggers
	 * refreshMyBalance.
	 */
	final void requestMyBalance() {
		if (NetworkUtil.isConnected()) {
			TpClient.getInstance().getMyBalance();
		}
	}

	/**
	 * Restores the top layout from the stack, then rebuilds the buy page so its strings are loaded
	 * again in the stored language.
	 */
	public void applyStoredLanguage() {
		currentLayout = LayoutUtil.restoreLayout(LayoutUtil.layoutStack, currentLayout, this);
		refreshBuyPage();
	}

	/**
	 * Only the buy layout is rebuilt, through setupPageForType, which inflates it again; the
	 * low-balance view and a null layout are left alone.
	 */
	public void refreshBuyPage() {
		if (currentLayout == null) {
			return;
		}
		
		if (currentLayout.getId() == R.id.private_purchase_buy) {
			setupPageForType();
		}
	}
	
	/**
	 * Rounds the balance and passes when it is at least the price. For example, a rounded balance
	 * of 500.0 against price 500 gives compare 0 and returns true. With 300.0 the method shows the
	 * low-balance view with the text "300.0" and returns false, so the caller places no order.
	 */
	private boolean checkMyBalance(String logStr, int price) {
		float myBalance = CallFeeTextUtil.roundBalance(UserManager.getInstance().getBalance());
		DTLog.i(logTag, "checkMyBalance, logStr" + logStr + "; price:" + price + "; myBalance:" + myBalance);
				
		if (Float.compare(myBalance, price) >= 0) {
			return true;
		} else {
			initLowBalanceView("" + myBalance);
			return false;
		}
	}
	
	/**
	 * Runs from the balance broadcast. It rewrites the tip with the new formatted balance, in
	 * plain text without the red HTML that initLowBalanceView uses, and then retries the order.
	 */
	final void refreshMyBalance() {
		if (!(currentLayout != null && currentLayout.equals(this.findViewById(R.id.private_purchase_low_balance)))) {
			return;
		}
		
		if (lowTipText != null) {
			float myBalance = UserManager.getInstance().getBalance();
			String myBalanceStr = CallFeeTextUtil.formatBalance(myBalance);
			DTLog.d(logTag, "refreshMyBalance...myBalance=" + myBalance + "; myBalanceStr=" + myBalanceStr);

			String tip1 = String.format(getString(R.string.private_phone_buy_low_balance_text1), myBalanceStr);
			lowTipText.setText(tip1);	
		}
		
		checkLowBalanceOnRestart();
	}
	
	/**
	 * Picks the same order path the page's purchase button would use. A retry that is still short
	 * of credit goes back through checkMyBalance, which only rebinds the existing low-balance
	 * view.
	 */
	private void checkLowBalanceOnRestart() {
		if (!(currentLayout != null && currentLayout.equals(this.findViewById(R.id.private_purchase_low_balance)))) {
			return;
		}
		DTLog.i(logTag, "checkLowBalanceForOnRestart...typeUI=" + typeUI);
		// Types 5 and 6 retry at the fixed special price for that type rather than the owned
		// item's order price.
		if (typeUI == 5) {
			int price = PrivatePhoneItemDiff.getSpecialPrice(5);
			orderPrivateNumberForSpecialNum(itemMine, itemApply, price);
		} else if (typeUI == 6) {
			int price = PrivatePhoneItemDiff.getSpecialPrice(6);
			orderPrivateNumberForSpecialNum(itemMine, itemApply, price);
		} else if (typeUI == 7) {
			orderPrivateNumberForRenew(itemMine);
		} else if (isGiftTransferable(itemMine)) {
			transferGiftPhoneToOfficial(itemMine);
		} else {
			// cachedPrice is 0 when no buy view recorded one, and the manager's order price is
			// used in that case.
			if (cachedPrice == 0) {
				cachedPrice = PrivatePhoneManager.getInstance().getOrderPrice();
			}
			orderPrivateNumber(itemMine, itemApply, cachedPrice);
		}
	}

	/**
	 * Inflates and pushes the low-balance layout only the first time; later calls take the refresh
	 * branch and just rebind its widgets and text.
	 */
	private void initLowBalanceView(String myBalanceStr) {
		DTLog.i(logTag, "initPrivatePhoneLowBalance, myBalanceStr:" + myBalanceStr);
		if(currentLayout != null && currentLayout.equals(this.findViewById(R.id.private_purchase_low_balance))) {
			DTLog.i(logTag, "initPrivatePhoneLowBalance...refresh");
		} else {
			DTLog.i(logTag, "initPrivatePhoneLowBalance...init add");
			LayoutUtil.inflateLayout(this, R.id.private_purchase_low_balance, R.layout.activity_private_phone_low_balance);
			currentLayout = (LinearLayout) this.findViewById(R.id.private_purchase_low_balance);
			LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
		}
		
		LinearLayout lowBackLayout = (LinearLayout)this.findViewById(R.id.private_low_back);
		
		lowTipText =(TextView)this.findViewById(R.id.private_low_tip);
		Button earnButton = (Button)this.findViewById(R.id.private_low_earn_btn);
		TextView buyText = (TextView)this.findViewById(R.id.private_low_buy_text);
		buyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		buyText.getPaint().setAntiAlias(true);
		
		String tempMyBalance = myBalanceStr;
		// The balance string is formatted, wrapped in a red font tag and rendered through
		// Html.fromHtml. Newlines are turned into <br> first because HTML rendering would collapse
		// them.
		String myBalanceStr2 = String.format("<font color=\"#ff0000\">%s</font>", CurrencyUtil.formatAmount(tempMyBalance));
		String tip1 = String.format(getString(R.string.private_phone_buy_low_balance_text1), myBalanceStr2).replaceAll("\n", "<br>");
		lowTipText.setText(Html.fromHtml(tip1));	
		
		String tempBtnStr = getString(R.string.private_phone_buy_free_btn_text);
		// The offer link is always for 200 credits, with its price text from getPriceText.
		String priceStr = getPriceText(200);
		buyText.setText(String.format(tempBtnStr, 200, priceStr));
		
		earnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoGetCredits();
			}
		});
		
		buyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSuperOfferwall();
			}
		});
		
		lowBackLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back from this view leaves the purchase flow for the choose screen and finishes
				// this activity.
				gotoPrivatePhoneChoose();				
			}
		});
	}
	
	/**
	 * Binds the fields used by setupPremiumView, so it must run before that method.
	 */
	private void initPremiumView() {
		DTLog.d(logTag, "initPrivatePhonePremium");
		LayoutUtil.inflateLayout(this, R.id.private_purchase_buy, R.layout.activity_private_phone_buy_premium);
		currentLayout = (LinearLayout) this.findViewById(R.id.private_purchase_buy);
		LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
		
		backLayout = (LinearLayout) this.findViewById(R.id.private_buy_premium_back);
		phoneText = (TextView)this.findViewById(R.id.private_buy_premium_text_phone);
		creditsText = (TextView)this.findViewById(R.id.private_buy_premium_text_credits);
		premiumPurchaseButton = (Button)this.findViewById(R.id.private_buy_premium_purchase);
		noteTip = (TextView)this.findViewById(R.id.private_buy_premium_note_tip);
	}
	
	/**
	 * The displayed price starts as the special price for typeUI. When only an owned item is
	 * present it becomes that item's order price, and when an applicable item is present the
	 * special price stays.
	 */
	private void setupPremiumView(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply itemApply, int typeUI) {
		int price = PrivatePhoneItemDiff.getSpecialPrice(typeUI);
		if (itemApply != null) {
			phoneText.setText(PrivatePhoneItemDiff.formatApplyNumber(itemApply));
			PrivatePhoneManager.getInstance().getApplyPayFlag(itemApply);
		} else if (itemMine != null) {
			phoneText.setText(PrivatePhoneItemDiff.formatNumber(
					itemMine.getCountryCode(),
					itemMine.getAreaCode(),
					itemMine.getPhoneNumber()));
			PrivatePhoneManager.getInstance().getMinePayFlag(itemMine);
			price = itemMine.getOrderPrice();
		}
		// The price is an int but is inserted with %s, which prints it as decimal text inside the
		// red font tag.
		String creditsStr = this.getResources().getString(R.string.private_phone_buy_hint_text,String.format("<font color=\"#ff0000\">%s</font>",price)).replaceAll("\n", "<br>");
		creditsText.setText(Html.fromHtml(creditsStr));
		
		String certainText = getString(R.string.private_phone_us_note_cretain);
		String noteTipStr = String.format(getString(R.string.private_phone_us_note_tip), certainText);
		// The link in the note repeats the purchase. The owned-only case charges
		// itemMine.getOrderPrice(); the other cases charge the special price for typeUI.
		SpannableString spanStr = PrivatePhoneItemDiff.createSpanText(
				new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						orderPrivateNumberForSpecialNum(itemMine, itemApply, PrivatePhoneItemDiff.getSpecialPrice(typeUI));
					}
				},
				noteTipStr, 
				certainText);
		if (itemApply != null) {
			spanStr = PrivatePhoneItemDiff.createSpanText(
					new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							orderPrivateNumberForSpecialNum(itemMine, itemApply, PrivatePhoneItemDiff.getSpecialPrice(typeUI));
						}
					},
					noteTipStr, 
					certainText);
		} else if (itemMine != null) {
			spanStr = PrivatePhoneItemDiff.createSpanText(
					new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							orderPrivateNumberForSpecialNum(itemMine, itemApply, itemMine.getOrderPrice());
						}
					},
					noteTipStr, 
					certainText);
		}

		// A null span would leave the note tip without a link; when there is one, the movement
		// method is what makes it clickable and the transparent highlight hides the tap color.
		if (spanStr != null) {
			noteTip.setText(spanStr);
			noteTip.setHighlightColor(Color.TRANSPARENT);
			noteTip.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		// The price is copied into a final local so the click listener charges the value that was
		// displayed.
		final int orderPrice = price;
		premiumPurchaseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				orderPrivateNumberForSpecialNum(itemMine, itemApply, orderPrice);
			}
		});
	}
	
	/**
	 * Clears the stack before pushing, so this confirmation screen becomes the only restorable
	 * layout.
	 */
	private void initUsFinishView(PrivatePhoneInfoCanApply item, int payFlag) {
		DTLog.d(logTag, "initPrivatePhoneUsFinish");
		LayoutUtil.layoutStack.clear();
		LayoutUtil.inflateLayout(this, R.id.private_purchase_buy, R.layout.activity_private_phone_us_finish);
		currentLayout = (LinearLayout) this.findViewById(R.id.private_purchase_buy);
		LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
		
		LinearLayout usBackLayout = (LinearLayout) this.findViewById(R.id.private_us_back);
		TextView usPhoneText = (TextView)this.findViewById(R.id.private_us_text_phone);
		usPhoneText.setText(PrivatePhoneItemDiff.formatApplyNumber(item));
		TextView usNoteTip2 = (TextView)this.findViewById(R.id.private_us_note_tip2);

		String tip2String = getString(R.string.private_phone_us_note_tip2);
		String certainText = getString(R.string.private_phone_us_note_cretain);
		String tempInfoStr2 = String.format(tip2String, certainText);
		// The "certain" part of the note becomes a link whose listener is given the pay flag
		// computed from payType in setupPageForType.
		SpannableString spanStr = PrivatePhoneItemDiff.createSpanText(
				new ConfirmSpanListener(this, payFlag)
				, tempInfoStr2, certainText);
		if (spanStr != null) {
			usNoteTip2.setText(spanStr);
			usNoteTip2.setHighlightColor(Color.TRANSPARENT);
			usNoteTip2.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		Button usFinishButton = (Button)this.findViewById(R.id.private_us_finish);
		
		usFinishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DTLog.i(logTag, "usFinishButton");
				// Finishing moves to the manager screen for the applicable number, which also
				// refreshes the private number list first.
				gotoPrivatePhoneMgrGet(item, item.getPhoneNumber());
			}
		});
		
		usBackLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike gotoPrivatePhoneChoose, this back path starts the choose screen without
				// the "SearchCode" extra.
				startActivity(new Intent(PrivatePhoneBuyActivity.this, PrivatePhoneChooseActivity.class));
				finish();
			}
		});
	}
	
	/**
	 * Binds every widget that setupNoUsView, setupPurchaseView, setupRenewView, setupTwoWeekView,
	 * setupBuyOutTwoWeekView and setupOtherOwnedView write to. Each of those must run after this
	 * method, or they dereference unbound fields.
	 */
	private void initBuyView() {
		DTLog.i(logTag, "initPrivatePhoneBuy");
		LayoutUtil.inflateLayout(this, R.id.private_purchase_buy, R.layout.activity_private_phone_buy);
		currentLayout = (LinearLayout) this.findViewById(R.id.private_purchase_buy);
		LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
		
		backLayout = (LinearLayout) this.findViewById(R.id.private_buy_back);
		topTitle = (TextView)this.findViewById(R.id.private_buy_top_title);
		
		topLayout = (LinearLayout)this.findViewById(R.id.private_buy_top_layout);
		bottomLayout = (LinearLayout)this.findViewById(R.id.private_buy_bottom_layout);
		
		text1 =(TextView)this.findViewById(R.id.private_buy_text_1);
		phoneText = (TextView)this.findViewById(R.id.private_buy_text_phone);
		text2 = (TextView)this.findViewById(R.id.private_buy_text_2);
		creditsText = (TextView)this.findViewById(R.id.private_buy_text_credits);
		textButton = (Button)this.findViewById(R.id.private_buy_text_btn);
		freeHintText = (TextView)this.findViewById(R.id.private_buy_free_hint_text);
		
		purchaseLayout = (LinearLayout)this.findViewById(R.id.private_buy_purchase);
		purchaseImg = (ImageView)this.findViewById(R.id.private_buy_purchase_img);
		purchaseText = (TextView)this.findViewById(R.id.private_buy_purchase_text);
		
		noteLayout = (LinearLayout)this.findViewById(R.id.private_buy_note_layout);
		noteTip = (TextView)this.findViewById(R.id.private_buy_note_tip);
	}
	
	/**
	 * Reached only from case 7 with a non-null itemMine, which this method reads directly. Back
	 * and continue are both handled in onClick.
	 */
	private void initUkCannotRenewView() {
		DTLog.i(logTag, "initUKCanotRenewPage");
		LayoutUtil.inflateLayout(this, R.id.private_purchase_buy, R.layout.activity_private_phone_canot_renew);
		currentLayout = (LinearLayout) this.findViewById(R.id.private_purchase_buy);
		LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);

		backLayout = (LinearLayout) this.findViewById(R.id.private_canot_renew_back);
		TextView phoneNum = (TextView) this.findViewById(R.id.private_phone_canot_renew_number);
		Button button = (Button) this.findViewById(R.id.private_phone_canot_renew_continue);
		String string = DtUtil.getFormatedPrivatePhoneNumber(itemMine.getPhoneNumber());
		phoneNum.setText(string);
		backLayout.setOnClickListener(this);
		button.setOnClickListener(this);
	}
	
	/**
	 * Called through handler message 6 once the product list arrives. It rebinds text on the
	 * widgets already inflated, without inflating again, so the price strings from getPriceText
	 * pick up real product prices. Only types 2, 11 and 12 are rebound here.
	 */
	final void refreshPageForType() {
		if (currentLayout != null && currentLayout.equals(this.findViewById(R.id.private_purchase_low_balance))) {
			// In the low-balance view only that view is refreshed, with the current formatted
			// balance.
			initLowBalanceView(CallFeeTextUtil.formatBalance(UserManager.getInstance().getBalance()));
		} else {
			switch (typeUI) {
			case 2:
				setupNoUsView(itemApply);
				break;
			case 11:
				setupTwoWeekView(PrivatePhoneManager.getInstance().getTwoWeekPrice(itemMine), itemMine);
				break;
			case 12:
				setupBuyOutTwoWeekView(itemMine);
				break;
			default:
				break;
			}
			
			if(backLayout != null) {
				backLayout.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Price last shown on a buy page, so the purchase button and the low-balance retry charge the
	 * same amount; 0 means no page has set it yet.
	 */
	int cachedPrice = 0;
	private void setupPageForType() {
		switch (typeUI) {
		// Case 1 builds no buy view, so backLayout keeps whatever an earlier layout bound, or
		// stays null.
		case 1:
		{
			int payFlag = PrivatePhoneItemDiff.getPayFlag(payType);
			initUsFinishView(itemApply, payFlag);
			break;
		}

		// Cases 2 and 3 first release the applicable number under the rules in releaseApplyPhone,
		// then inflate the shared buy layout and fill it for their case.
		case 2:
			releaseApplyPhone(itemApply);
			initBuyView();
			setupNoUsView(itemApply);
			break;

		case 3:
			releaseApplyPhone(itemApply);
			initBuyView();
			setupPurchaseView(itemApply);
			break;
			
		case 5:	
			initPremiumView();
			setupPremiumView(itemMine, itemApply, 5);
			break;
			
		case 6:
			initPremiumView();
			setupPremiumView(itemMine, itemApply, 6);
			break;
		
		// An owned phone whose package service id is one of the two listed gets the cannot-renew
		// page. Any other owned phone is released and shown the renew page, and a null itemMine
		// builds nothing.
		case 7:
			if (itemMine != null) {
				String serviceId = itemMine.getPackageServiceId();
				if( "DT02001".equals(serviceId) || "DT02002".equals(serviceId)){
					initUkCannotRenewView();
				} else {
				   	releaseMinePhone(itemMine);
					initBuyView();
					setupRenewView(itemMine);
				}
			}
		    break;
		
		case 11:
			initBuyView();
			setupTwoWeekView(PrivatePhoneManager.getInstance().getTwoWeekPrice(itemMine), itemMine);
			break;
		    
		case 12:
			releaseMinePhone(itemMine);
			initBuyView();
		    setupBuyOutTwoWeekView(itemMine);
		    break;
		    
		case 13:
		    initBuyView();
		    setupOtherOwnedView(itemMine);
		    break;

		default:
			break;
		}
		
		// Every view that binds backLayout routes its click to onClick, which handles the back ids
		// of the buy and premium layouts.
		if (backLayout != null) {
			backLayout.setOnClickListener(this);
		}
	}
	
	/**
	 * True only for an owned phone of pay type 3 when the intent asked for the gift transfer.
	 */
	private boolean isGiftTransferable(PrivatePhoneItemOfMine item) {
		return  item != null &&
				item.getPayType() == 3 
				&& transferGiftToOfficial;
	}
	
	/**
	 * Fills the shared buy layout for renewing an owned number, hiding the bottom offer section
	 * and the text button.
	 */
	private void setupRenewView(PrivatePhoneItemOfMine item) {
		DTLog.d(logTag, "setListenerForRenew");

		topLayout.setVisibility(View.VISIBLE);
		topLayout.setBackgroundResource(R.color.bg_default);
		bottomLayout.setVisibility(View.GONE);
		topTitle.setText(R.string.private_phone_renew_phone_num);
		
		text1.setText(getString(R.string.private_phone_buy_no_us_text1));
		phoneText.setText(PrivatePhoneItemDiff.formatNumber(
    			item.getCountryCode(),
    			item.getAreaCode(),
    			item.getPhoneNumber()));
		
		text2.setVisibility(View.VISIBLE);
		text2.setText(R.string.private_phone_buy_no_us_text_btn);
		textButton.setVisibility(View.GONE);
		
		// Pay types 5 and 6 show the fixed renew price for that type; any other type shows the
		// item's own order price.
		int price = item.getPayType() != 5 && item.getPayType() != 6 ?
				 item.getOrderPrice() : PrivatePhoneItemDiff.getRenewPrice(item.getPayType());
		String hintStrTemp = String.format(getString(R.string.private_phone_buy_credits), String.format("<font color=\"#ff0000\">%d</font>", price));
		creditsText.setText(Html.fromHtml(hintStrTemp));
		
		this.noteLayout.setVisibility(View.VISIBLE);		
		String tip3 = getString(R.string.private_phone_us_note_tip);
		String cretain=getString(R.string.private_phone_us_note_cretain);
		String tipStrTemp = String.format(tip3, cretain);
			
		// Both the note link and the purchase button go through orderPrivateNumberForRenew, which
		// picks its price from the payType field.
		SpannableString spanStr = PrivatePhoneItemDiff.createSpanText(
				new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						orderPrivateNumberForRenew(item);
					}
				},
				tipStrTemp, 
				cretain);
		if (spanStr != null) {
			noteTip.setText(spanStr);
			noteTip.setHighlightColor(Color.TRANSPARENT);
			noteTip.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		purchaseImg.setVisibility(View.GONE);
		purchaseText.setText(R.string.private_phone_purchase_btn_text);
		
		purchaseLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				orderPrivateNumberForRenew(item);
			}
		});
	}
	
	/**
	 * Fills the shared buy layout with the bottom offer section visible and records the manager's
	 * order price in cachedPrice for the purchase button and the low-balance retry.
	 */
	private void setupNoUsView(PrivatePhoneInfoCanApply item) {
    	topLayout.setVisibility(View.VISIBLE);
    	topLayout.setBackgroundResource(R.color.gray_white);
		bottomLayout.setVisibility(View.VISIBLE);
		text2.setVisibility(View.GONE);
		purchaseImg.setVisibility(View.VISIBLE);
		noteLayout.setVisibility(View.GONE);
	
		text1.setText(getString(R.string.private_phone_buy_no_us_text1));
		phoneText.setText(PrivatePhoneItemDiff.formatApplyNumber(item));
		textButton.setText(R.string.private_phone_buy_no_us_text_btn);
		
		int price = PrivatePhoneManager.getInstance().getOrderPrice();
		cachedPrice = price;
		DTLog.i(logTag, "setListenerForNoUS, order, price:" + price);
		String hintStrTemp = String.format(getString(R.string.private_phone_buy_credits), String.format("<font color=\"#ff0000\">%d</font>", price));
		creditsText.setText(Html.fromHtml(hintStrTemp));
		
		// Local variable; the field of the same name is not changed here. 500 credits is the
		// amount advertised in the hint and on the offer button.
		int creditAmount = 500;
		String hintStr = String.format(getString(R.string.private_phone_buy_no_us_text_free_hint), String.format("<font color=\"#ff0000\">%d</font>", creditAmount));
		freeHintText.setText(Html.fromHtml(hintStr));
			
		String tempBtnStr = getString(R.string.private_phone_buy_free_btn_text);
		String priceStr = getPriceText(creditAmount);
		String btnStr = String.format(tempBtnStr, creditAmount, priceStr);
		purchaseText.setText(btnStr);
		
		textButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the displayed order price as the credit amount, with pay flag 12, so an
				// apply json action is built before the status check.
				gotoGetCreditsView(price, 12, item);
			}
		});
		
		purchaseLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no owned item this goes to orderByPayFlag with flag 2; with one it goes to
				// the two-week order.
				orderPrivateNumber(itemMine, item, cachedPrice);
			}
		});
	}
	
	/**
	 * uiPayFlag starts at 3 and becomes 9 or 8 when the applicable number's pay flag is 3 or 2, in
	 * which case the price is monthly. For example, a flag of 2 loads the monthly price into
	 * cachedPrice, switches to the per-month credits string and gives the confirm link flag 8.
	 */
	private void setupPurchaseView(PrivatePhoneInfoCanApply item) {
		int uiPayFlag = 3;
		DTLog.i(logTag, "setListenerForPurchase");
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setBackgroundResource(R.color.bg_default);
		bottomLayout.setVisibility(View.GONE);
		
		text1.setText(getString(R.string.private_phone_buy_no_us_text1));
		phoneText.setText(PrivatePhoneItemDiff.formatApplyNumber(item));
		
		text2.setVisibility(View.VISIBLE);
		text2.setText(R.string.private_phone_buy_no_us_text_btn);
		textButton.setVisibility(View.GONE);
		
		String creditsStr = getString(R.string.private_phone_buy_credits);
		
		int lastPayFlag = PrivatePhoneManager.getInstance().getApplyPayFlag(item);
		
		if (lastPayFlag == 3) {
			cachedPrice = PhonePriceManager.getInstance().getUkNumberPrice();
			uiPayFlag = 9;
			creditsStr = getString(R.string.private_phone_buy_credits_per_month);
		} else if (lastPayFlag == 2) {
			cachedPrice = PhonePriceManager.getInstance().getMonthlyPrice();
			creditsStr = getString(R.string.private_phone_buy_credits_per_month);
			uiPayFlag = 8;
		}
		// If neither branch set a price, or the loaded price is 0, the manager's general order
		// price is used so the page never shows 0 when that price is available. A price left from
		// an earlier page is kept.
		if (cachedPrice == 0) {
			cachedPrice = PrivatePhoneManager.getInstance().getOrderPrice();
		}
		
		String hintStrTemp = String.format(creditsStr, String.format("<font color=\"#ff0000\">%d</font>", cachedPrice));
		creditsText.setText(Html.fromHtml(hintStrTemp));
		
		noteLayout.setVisibility(View.VISIBLE);
		String tip3 = getString(R.string.private_phone_us_note_tip);
		String cretain = getString(R.string.private_phone_us_note_cretain);
		String tipStrTemp = String.format(tip3, cretain);
				
		SpannableString spanStr = PrivatePhoneItemDiff.createSpanText(
				new ConfirmSpanListener(this, uiPayFlag),
				tipStrTemp, 
				cretain);
		// When no span could be built, the link is drawn with HTML font styling, and the whole
		// note layout takes the click, giving the same confirm action.
		if (spanStr == null) {
			DTLog.i(logTag, "initPrivatePhoneUsFinish...spanStr == null");
			tipStrTemp = String.format(tip3,
					String.format("<font color=\"#008ef0\" style=\"TEXT-DECORATION: underline\">%1$s</font>", cretain));
			noteTip.setText(Html.fromHtml(tipStrTemp));
			
			// without a span the whole note layout acts as the link
			final int spanPayFlag = uiPayFlag;
			noteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new ConfirmSpanListener(PrivatePhoneBuyActivity.this, spanPayFlag).onClick(v);
				}
			});
		} else {
			noteTip.setText(spanStr);
			noteTip.setHighlightColor(Color.TRANSPARENT);
			noteTip.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		purchaseImg.setVisibility(View.GONE);
		purchaseText.setText(R.string.private_phone_purchase_btn_text);
			
		purchaseLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				orderPrivateNumber(itemMine, item, cachedPrice);
			}
		});
	}
	
	/**
	 * The displayed price is the two-week price passed in; the purchase button reads that price
	 * again from the manager when clicked.
	 */
	private void setupTwoWeekView(int price, PrivatePhoneItemOfMine item) {
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setBackgroundResource(R.color.gray_white);
		bottomLayout.setVisibility(View.VISIBLE);
		creditsText.setVisibility(View.GONE);
		purchaseImg.setVisibility(View.VISIBLE);
		noteLayout.setVisibility(View.GONE);
		
		phoneText.setText(PrivatePhoneItemDiff.formatNumber(
    			item.getCountryCode(),
    			item.getAreaCode(),
    			item.getPhoneNumber()));
		textButton.setText(R.string.private_phone_buy_in_two_week_text_btn);
		
		String temp1 = getString(R.string.private_phone_buy_in_two_week_text1);
		String str1 = String.format(temp1, String.format("<font color=\"#ff0000\">%d</font>", price));
		text1.setText(Html.fromHtml(str1));
			
		// The 200-credit amount appears in text2, in the free hint, and on the offer button with
		// its priced label.
		int creditAmount = 200;
		String tempStr = getString(R.string.private_phone_buy_in_two_week_text2);
		String str = String.format(tempStr, 
				String.format("<font color=\"#ff0000\">%d</font>", creditAmount),
				String.format("<font color=\"#ff0000\">%d</font>", price));
		text2.setText(Html.fromHtml(str));
		text2.setVisibility(View.VISIBLE);
		
		String tempHintStr = getString(R.string.private_phone_buy_in_two_week_text_free_hint);
		String hintStr = String.format(tempHintStr, 
				String.format("<font color=\"#ff0000\">%d</font>", creditAmount));
		freeHintText.setText(Html.fromHtml(hintStr));
		
		String tempBtnStr = getString(R.string.private_phone_buy_free_btn_text);
		String priceStr = getPriceText(creditAmount);
		String btnStr = String.format(tempBtnStr, creditAmount, priceStr);
		purchaseText.setText(btnStr);
		
		textButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the itemMine field rather than the item parameter; setupPageForType and
				// refreshPageForType pass itemMine, so both refer to the same phone.
				gotoGetCreditsViewForTwoWeek(creditAmount , itemMine);
			}
		});
		
		purchaseLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				orderPrivateNumberForTwoWeek(itemMine, PrivatePhoneManager.getInstance().getTwoWeekPrice(itemMine));
			}
		});
	}
	
	/**
	 * Shows the manager's order price for keeping a two-week number and offers 500 free credits,
	 * similar to the no-US page but for an owned phone.
	 */
	private void setupBuyOutTwoWeekView(PrivatePhoneItemOfMine item) {
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setBackgroundResource(R.color.gray_white);
		bottomLayout.setVisibility(View.VISIBLE);
		text2.setVisibility(View.GONE);
		purchaseImg.setVisibility(View.VISIBLE);
		noteLayout.setVisibility(View.GONE);
		
		topTitle.setText(R.string.private_phone_renew_phone_num);
		
		text1.setText(R.string.private_phone_buy_out_two_week_text1);
		phoneText.setText(PrivatePhoneItemDiff.formatNumber(
    			item.getCountryCode(),
    			item.getAreaCode(),
    			item.getPhoneNumber()));
		textButton.setText(R.string.private_phone_buy_out_two_week_text_btn);
		
		int price = PrivatePhoneManager.getInstance().getOrderPrice();
    	String hintStrTemp = String.format(getString(R.string.private_phone_buy_credits), String.format("<font color=\"#ff0000\">%d</font>", price));
    	creditsText.setText(Html.fromHtml(hintStrTemp));
    	
    	int creditAmount = 500;
	    String hintStr = String.format(getString(R.string.private_phone_buy_no_us_text_free_hint), String.format("<font color=\"#ff0000\">%d</font>", creditAmount));
	    freeHintText.setText(Html.fromHtml(hintStr));
		
		String tempBtnStr = getString(R.string.private_phone_buy_free_btn_text);
		String priceStr = getPriceText(creditAmount);
		String btnStr = String.format(tempBtnStr, creditAmount, priceStr);
		purchaseText.setText(btnStr);
		
		textButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the order price as the credit amount; the json action is built with phone
				// type 2.
				gotoGetCreditsViewForTwoWeek(price, item);
			}
		});
		
		purchaseLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A gift phone marked for transfer goes through transferGiftPhoneToOfficial.
				// Otherwise orderPrivateNumber runs, which with an owned item and no applicable
				// item places a two-week order at the current manager price.
				if (isGiftTransferable(item)) {
					transferGiftPhoneToOfficial(item);
				} else {
					orderPrivateNumber(item, itemApply, PrivatePhoneManager.getInstance().getOrderPrice());
				}
			}
		});
	}

	/**
	 * Shows that the number belongs to someone else and offers only a continue button, which
	 * returns to the choose screen; no order can be placed from here.
	 */
	private void setupOtherOwnedView(PrivatePhoneItemOfMine item) {
		topLayout.setVisibility(View.VISIBLE);
		topLayout.setBackgroundResource(R.color.bg_default);
		bottomLayout.setVisibility(View.GONE);
		noteLayout.setVisibility(View.GONE);
		
		text1.setText(R.string.private_phone_buy_out_two_week_text1);
		phoneText.setText(PrivatePhoneItemDiff.formatNumber(
    			item.getCountryCode(),
    			item.getAreaCode(),
    			item.getPhoneNumber()));
		text2.setVisibility(View.VISIBLE);
		text2.setText(R.string.private_phone_buy_out_two_week_other_owned_text2);
		textButton.setVisibility(View.GONE);
		creditsText.setVisibility(View.GONE);
		purchaseImg.setVisibility(View.GONE);
		purchaseText.setText(R.string.btn_continue);
		
		purchaseLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				gotoPrivatePhoneChoose();
			}
		});
	}
	
	/**
	 * Uses the item's order price, or the manager's price when that is 0, checks the balance and
	 * orders with giftOrSplit false. A null item does nothing.
	 */
	final void transferGiftPhoneToOfficial(PrivatePhoneItemOfMine mine) {
		DTLog.d(logTag, "transferGiftPhoneToOfficial");
		if (mine != null) {
			int price = mine.getOrderPrice();
			if (price == 0) {
				price = PrivatePhoneManager.getInstance().getOrderPrice();
			}
			DTLog.d(logTag, "transferGiftPhoneToOfficial, orderPrice:" + price);
			if (checkMyBalance("transferGiftPhoneToOfficial", price)) {
				if (NetworkUtil.checkNetwork(this)) {
					showWaitDialog();
					DTLog.d(logTag, "transferGiftPhoneToOfficial, start order");
					PrivatePhoneManager.getInstance().orderMineNumber(mine, false, price);
				}
			}
		}
	}

	/**
	 * This method does no balance check of its own; orderPrivateNumber checks before calling it,
	 * and the two-week purchase button calls it directly.
	 */
	private void orderPrivateNumberForTwoWeek(PrivatePhoneItemOfMine item, int price) {
		DTLog.d(logTag, "orderPrivateNumberForTwoWeek, price：" + price);
		if (item == null) {
			return;
		}
		
		if (NetworkUtil.checkNetwork(this)) {		
			showWaitDialog();
			PrivatePhoneManager.getInstance().orderTwoWeekNumber(item, price);
		}
	}
	
	/**
	 * Pay types 5 and 6 renew at the fixed renew price with giftOrSplit true. Types 3, 2 and 7
	 * renew at the manager's order price with giftOrSplit false. Any other pay type does nothing.
	 */
	final void orderPrivateNumberForRenew(PrivatePhoneItemOfMine item) {
		DTLog.d(logTag, "orderPrivateNumberForRenew");
		
		if (payType == 5 || payType == 6) {
			int price = PrivatePhoneItemDiff.getRenewPrice(payType);
			if (checkMyBalance("orderPrivateNumberForRenew", price)) {
				orderMineNumber(item, true, price);
			}
		} else if (payType == 3 || payType == 2 || payType == 7) {
			int price = PrivatePhoneManager.getInstance().getOrderPrice();
			DTLog.d(logTag, "orderPrivateNumberForRenew, order price:" + price);
			if (checkMyBalance("orderPrivateNumberForRenew", price)) {
				orderMineNumber(item, false, price);
			}
		}
	}
	
	/**
	 * Orders a new applicable number at the given price; the wait dialog is shown only when the
	 * network check passes.
	 */
	private void orderApplyNumber(PrivatePhoneInfoCanApply item, int price) {
		if (item == null) {
			return;
		}
		
		if (NetworkUtil.checkNetwork(this)) {
			showWaitDialog();
			PrivatePhoneManager.getInstance().orderSpecialNumber(item, price);
		}
	}
	
	/**
	 * Sends the order for an owned number; the 2050 reply dismisses the wait dialog.
	 */
	private void orderMineNumber(PrivatePhoneItemOfMine item, boolean giftOrSplit, int price) {
		if (item == null) {
			return;
		}
		
		if (NetworkUtil.checkNetwork(this)) {
			showWaitDialog();
			PrivatePhoneManager.getInstance().orderMineNumber(item, giftOrSplit, price);
		}
	}
	
	/**
	 * Checks the balance before choosing a route. Owned only renews that number with giftOrSplit
	 * true, owned plus applicable changes to the new number, and applicable only orders it as a
	 * special number.
	 */
	final void orderPrivateNumberForSpecialNum(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply itemApply, int price) {
		if (!checkMyBalance("orderPrivateNumberForSpecialNum", price)) {
			return;
		}
		
		if (itemMine != null) {
			DTLog.i(logTag, "orderPrivateNumberForSpecialNum...itemMine != null");
			if (itemApply == null) {
				DTLog.i(logTag, "orderPrivateNumberForSpecialNum...itemApply == null");
				orderMineNumber(itemMine, true, price);
			} else {
				DTLog.i(logTag, "orderPrivateNumberForSpecialNum...itemApply != null...changeNum");
				orderByPayFlag(payFlagChangeNum, itemApply, price);
			}
		} else {
			DTLog.i(logTag, "orderPrivateNumberForSpecialNum...itemMine == null");
			orderApplyNumber(itemApply, price);
		}
	}
	
	/**
	 * Each route checks the balance first. Owned only places a two-week order, owned plus
	 * applicable changes the number with payFlagChangeNum, and applicable only orders with flag 2.
	 */
	final void orderPrivateNumber(PrivatePhoneItemOfMine itemMine, PrivatePhoneInfoCanApply itemApply, int price) {
		DTLog.i(logTag, "orderPrivateNumber, itemMine:" + itemMine + "; itemApply:" + itemApply + "; price:" + price);
		if (itemMine != null) {
			if (itemApply == null) {
				if (checkMyBalance("orderPrivateNumber", price)) {
					orderPrivateNumberForTwoWeek(itemMine, price);
				}
			} else {
				if (checkMyBalance("orderPrivateNumber", price)) {
					orderByPayFlag(payFlagChangeNum, itemApply, price);
				}
			}
		} else {
			if (checkMyBalance("orderPrivateNumber", price)) {
				orderByPayFlag(2, itemApply, price);
			}
		}
	}
	
	/**
	 * Returns early on a null item or a flag of zero or below. Otherwise, when the network check
	 * passes, it shows the wait dialog before sending.
	 */
	private void orderByPayFlag(int payFlag, PrivatePhoneInfoCanApply item, int price) {
		if (item == null) {
			DTLog.i(logTag, "orderPrivateNumber, item is null, return.");
			return;
		}
		
		if (payFlag <= 0) {
			DTLog.i(logTag, "orderPrivateNumber, invalid payFlag, return.");
			return;
		}
		
		if (NetworkUtil.checkNetwork(this)) {
			showWaitDialog();
			DTLog.i(logTag, "orderPrivateNumber, payFlag:" + payFlag + ", phonenum:" 
					+ item.getPhoneNumber() + ", price:"+ price);
			
			switch(payFlag) {
			case 2:
				PrivatePhoneManager.getInstance().orderNumber(item, price);
				break;
			// The change uses the itemMine field, not a parameter. Without an owned phone no
			// request is sent, so the dialog shown above is dismissed here; the special flag is
			// true only for types 5 and 6.
			case payFlagChangeNum:
				if (itemMine != null) {
					boolean isSpecialType = typeUI == 5 || typeUI == 6;
					PrivatePhoneManager.getInstance().changeNumber(item, itemMine, isSpecialType);
				} else {
					dismissWaitingDialog();
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Releases the owned number unless its package service id is one of the two ids that lead to
	 * the cannot-renew page.
	 */
	private void releaseMinePhone(PrivatePhoneItemOfMine phone) {
		if (phone == null) {
			return;
		}
		
		String serviceId = phone.getPackageServiceId();
		if(!"DT02001".equals(serviceId) && !"DT02002".equals(serviceId)){
			PrivatePhoneManager.getInstance().releasePhone(phone.getCountryCode(),
					phone.getAreaCode(),
					phone.getPhoneNumber());
		}
	}
	
	/**
	 * Releases only numbers whose pay flag is neither 3 nor 2 and whose phone type is 2; all other
	 * numbers are left held.
	 */
	private void releaseApplyPhone(PrivatePhoneInfoCanApply phone) {
		if (phone == null) {
			return;
		}
		
		int payFlag = PrivatePhoneManager.getInstance().getApplyPayFlag(phone);
		if (payFlag != 3 &&
				payFlag != 2) {
			int phoneType = phone.getPhoneType();
			if (phoneType == 2) {
				PrivatePhoneManager.getInstance().releasePhone(phone.getCountryCode(),
						phone.getAreaCode(),
						phone.getPhoneNumber());
			} 
		}
	}

	/**
	 * Without an applicable item the activity just finishes. Otherwise types 11 to 13 finish,
	 * types 5 and 6 return to the premium choose screen, and the rest return to the UK apply
	 * screen when the pay flag is 3 or to the general choose screen otherwise.
	 */
	public void handleBack() {
    	if(itemApply == null) {
    		finish();
    	} else {
    		if (typeUI == 11 ||
    				typeUI == 12 ||
    				typeUI == 13) {
    			finish();
			} else if (typeUI == 5 ||
					typeUI == 6) {
				gotoPremiumChoose();
			} else if (itemApply != null){
				if (PrivatePhoneManager.getInstance().getApplyPayFlag(itemApply) == 3) {
					gotoApplyUkPrivatePhone();
				} else {
					gotoPrivatePhoneChoose();
				}
			}
    	}		
	}
	
	/**
	 * Set only by the cannot-renew continue button; onDestroy checks it to decide whether the
	 * replaced phone stays set.
	 */
	private boolean orderPlaced;
	@Override
	public void onClick(View v) {
		// Handles the back and continue ids that the init methods route here.
		switch (v.getId()) {
			case R.id.private_buy_back:
			case R.id.private_buy_premium_back:
				handleBack();
				break;
				
			case R.id.private_canot_renew_back:
				finish();
				break;
				
			case R.id.private_phone_canot_renew_continue:
				Intent intent = null;
				// Country code 1 leads to the general choose screen and 44 to the UK apply screen;
				// the owned phone is recorded as the one being replaced before leaving.
				if (itemMine.getCountryCode() == 1) {
					intent = new Intent(activity, PrivatePhoneChooseActivity.class);
				} else if (itemMine.getCountryCode() == 44) {
					intent = new Intent(activity, ApplyUKPrivatePhoneActivity.class);
				}
				
				PrivatePhoneManager.getInstance().setReplacedPhone(itemMine);
				orderPlaced = true;
				activity.startActivity(intent);
				activity.finish();
				
				break;

			default:
				break;
		}
	}

	/**
	 * Back is consumed so it follows handleBack's routing instead of the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void gotoGetCredits() {
		Intent intent = new Intent(this, GetCreditsActivity.class);
		startActivity(intent);
	}

	public void gotoSuperOfferwall() {
		Intent intent = new Intent(this, SuperofferwallActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Stores the credit amount and a renew json action built with phone type 2, then starts a
	 * status check with statusType 0. A successful 2053 reply then opens GetCreditsActivity.
	 */
	private void gotoGetCreditsViewForTwoWeek(int inCredit, PrivatePhoneItemOfMine item) {
		DTLog.i(logTag, "gotoGetCreditsViewForTwoWeek credit " + inCredit + " phoneNumber = " + item.getPhoneNumber());
		
		creditAmount = inCredit;
		jsonAction = PrivatePhoneManager.getInstance().getRenewJsonAction(item.getCountryCode(), item.getAreaCode(), item.getPhoneNumber(), 2);
		checkNumberStatus(item.getCountryCode(), item.getAreaCode(), 2, item.getPhoneNumber(), 0);
	}
	
	/**
	 * Pay flag 11 builds a renew action and 12 an apply action; any other flag leaves jsonAction
	 * as it was. The status check always follows with statusType 0.
	 */
	private void gotoGetCreditsView(int credit, int payFlag, PrivatePhoneInfoCanApply item) {
		DTLog.i(logTag, "gotoGetCreditsView credit = " + credit + " payFlag = " + payFlag + " phoneNumber = " + item.getPhoneNumber());
		creditAmount = credit;
		switch (payFlag) {
		case 11:
			jsonAction = PrivatePhoneManager.getInstance().getRenewJsonAction(item.getCountryCode(), item.getAreaCode(), item.getPhoneNumber(), item.getPhoneType());
			break;

		case 12:
			jsonAction = PrivatePhoneManager.getInstance().getApplyJsonAction(item.getCountryCode(),item.getAreaCode(), item.getPhoneNumber(), item.getPhoneType());
			break;

		default:
			break;
		}
		checkNumberStatus(item.getCountryCode(),item.getAreaCode(), item.getPhoneType(), item.getPhoneNumber(), 0);
	}

	/**
	 * statusType is recorded only when the network check passes, together with the request; the
	 * 2053 reply reads it.
	 */
	private void checkNumberStatus(int countryCode,int areaCode, int phoneType, String number, int inStatusType) {
		DTLog.i(logTag, "checkNumberStatus number = " + number + " statusType = " + inStatusType + " phoneType = " + phoneType);
		if (NetworkUtil.checkNetwork(this)) {
			showWaitDialog();
			statusType = inStatusType;
			PrivatePhoneManager.getInstance().checkNumberStatus(countryCode,areaCode, phoneType, number);
		}
	}
	
	/**
	 * Hands the stored action and credit amount to GetCreditsActivity and closes this screen.
	 */
	public void gotoGetCreditsViewForJsonAction() {
		DTLog.i(logTag, "gotoGetCreditsViewForJsonAction jsonAction = " + jsonAction + " intentCredit = " + creditAmount);
		if (jsonAction != null && !jsonAction.isEmpty()) {
			Intent intent = new Intent(this, GetCreditsActivity.class);
			intent.putExtra("jsonAction", jsonAction);
			intent.putExtra("Credit", creditAmount);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Passes the search code back so the choose screen can resume the same search.
	 */
	public void gotoPrivatePhoneChoose() {
		Intent intent = new Intent(this, PrivatePhoneChooseActivity.class);
		intent.putExtra("SearchCode", searchCode);
		startActivity(intent);
		finish();
	}

	public void gotoApplyUkPrivatePhone() {
		Intent uiIntent = new Intent(this, ApplyUKPrivatePhoneActivity.class);
		startActivity(uiIntent);
		finish();
	}

	public void gotoPremiumChoose() {
		Intent intent = new Intent(this, PrivatePhoneChoosePremiumActivity.class);
		intent.putExtra("SearchCode", searchCode);
		startActivity(intent);
		finish();
	}

	/**
	 * Requests a fresh private number list and broadcasts the change before opening the manager
	 * screen for the new number.
	 */
	public void gotoPrivatePhoneMgrGet(PrivatePhoneInfoCanApply item, String phoneNum) {
		TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
		DTApplication.getInstance().sendBroadcast(new Intent(BroadcastActions.PRIVATE_NUMBER_LIST_CHANGED));
		
		Intent intent = new Intent(this, PrivatePhoneMgrGetActivity.class);
		intent.putExtra("PrivatePhoneInfoCanApply", item);
		intent.putExtra("PrivatePhoneNum", phoneNum);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Each case dismisses the wait dialog first. UI work is posted to handler for the 1296 reply
	 * and for some error paths, and other paths act directly.
	 */
	@Override
	public void onCommandResult(int commandType, Object data) {
		switch (commandType) {
		case 1296:
			DTLog.i(logTag, "DTGetElraniaProductListResponse...");
			dismissWaitingDialog();
			DTGetVirtualProductListResponse res = (DTGetVirtualProductListResponse) data;
			// Only a reply with error code 0 is kept; the page refresh goes through handler
			// message 6.
			if (res != null && res.getErrCode() == 0) {
				virtualProductList = res;
				handler.sendEmptyMessage(6);
			}
			break;
			
		case 2050:
			DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...");
			dismissWaitingDialog();
			DTOrderPrivateNumberResponse response = (DTOrderPrivateNumberResponse) data;

			if (response != null && response.getErrCode() == 0) {
				AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_buy_order_private_number_ok", null, 0L);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_buy_order_private_number_ok", 0L);
				
				DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...phoneNum=" + response.getPhoneNumber());
				// On success the manager screen opens for the applicable item with the number from
				// the reply.
				gotoPrivatePhoneMgrGet(itemApply, response.getPhoneNumber());
			} else if (response != null) {
				int errorCode = response.getErrCode();
				DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...errCode=" + errorCode);
				AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_buy_order_private_number_error", "ErrCode", errorCode);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_buy_order_private_number_error", errorCode);
				
				switch (errorCode) {
				// Error 630 shows the number-taken dialog with the formatted number, the search
				// code and the current type.
				case 630: {
					PrivatePhoneDialogs.showNumberTakenDialog(
							PrivatePhoneBuyActivity.this,
							DtUtil.getFormatedPrivatePhoneNumber(phoneNumber),
							searchCode,
							this.itemMine,
							typeUI
					);
					break;
				}
				// Error 632 reloads the balance through handler message 3. If the low-balance view
				// is already showing the method returns; otherwise checkMyBalance with the price
				// for typeUI brings up that view when the balance is short.
				case 632: {
					handler.sendEmptyMessage(3);
					
					if (currentLayout != null
							&& currentLayout.equals(this.findViewById(R.id.private_purchase_low_balance))) {
						DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...in lowBalance view");
						return;
					}
					
					int price = PrivatePhoneItemDiff.getPriceForType(typeUI);
					
					if (itemMine != null) {
						DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...itemMine != null");
						if (itemApply == null) {
							DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...item == null");
							checkMyBalance("ORDER_PRIVATE_NUMBER", price);
						} else {
							DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...item != null...changeNum");
							checkMyBalance("ORDER_PRIVATE_NUMBER", price);
						}
					} else {
						DTLog.i(logTag, "ORDER_PRIVATE_NUMBER...ErrorCode_632...itemMine == null");
						checkMyBalance("ORDER_PRIVATE_NUMBER", price);
					}
					break;
				}
				default:
					break;
				}
			}
			break;
		case 2053:
			DTRestCallBase rb = (DTRestCallBase) data;
			dismissWaitingDialog();
			DTLog.i(logTag, "STATUS...statusType=" + statusType);
			
			if (rb != null && rb.getErrCode() == 0) {
				AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_buy_check_status_ok", null, 0L);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_buy_check_status_ok", 0L);
				
				// With statusType 1, a success does nothing more here.
				if (statusType != 1) {
					gotoGetCreditsViewForJsonAction();
				}

			} else {
				AnalyticsTracker.getInstance().trackEvent("private_phone", "private_phone_buy_check_status_error", null, 0L);
				AnalyticsTracker.getInstance().logEvent("PrivatePhone", "private_phone_buy_check_status_error", 0L);
				
				DTLog.i(logTag, "STATUS...err...");
				// With statusType 1, an error marks the number unavailable and switches to type
				// 13. Message 5 rebuilds the page, which then shows the other-owned layout.
				if (statusType == 1){
					PrivatePhoneManager.getInstance().markNumberUnavailable(phoneNumber);
					typeUI = 13;
					handler.sendEmptyMessage(5);
				} else if (phoneNumber != null && !phoneNumber.isEmpty()){
					PrivatePhoneDialogs.showNumberTakenDialog(
							PrivatePhoneBuyActivity.this,
							phoneNumber,
							searchCode,
							itemMine,
							typeUI
							);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * No notifications are handled; only command results matter to this screen.
	 */
	@Override
	public void onNotify(int commandType, Object data) {
	}

    /**
     * Scans the product list and keeps the currency symbol plus price of the last product whose
     * amount matches. If nothing matched or the list is missing, it falls back to fixed strings
     * chosen by the ISO code for amounts 200 and 500; for instance, 200 outside CN gives "$3.99".
     * Any other amount with no match returns an empty string.
     */
    private String getPriceText(int amount) {
    	String priceStr = "";
    	if (virtualProductList != null && virtualProductList.getSelfProductList() != null && virtualProductList.getPaymentTypes() != null) {
        	List<DTVirtualProduct> productList = virtualProductList.getSelfProductList();
        	for (DTVirtualProduct p : productList) {
        		priceStr = p.getAmount() == amount ? (CurrencyUtil.getCurrencySymbol(p.getCurrency()) + p.getPrice()) : priceStr;
        	}
    	}
    	
    	if (priceStr == null || priceStr.isEmpty()) {
    		final String iso = DTSystemContext.getISOCode();
    		if ("CN".equals(iso) || "cn".equals(iso)) {
    			priceStr = amount == 200 ? "\uffe525" : (amount == 500 ? "\uffe568" : priceStr);
    		} else {
    			priceStr = amount == 200 ? "$3.99" : (amount == 500 ? "$9.99" : priceStr);
    		}
    	}
    	
    	return priceStr;
    }
    
    /**
     * Requested only when connected; the 1296 reply fills virtualProductList.
     */
    private void loadVirtualProductList() {
		if (NetworkUtil.isConnected()) {
			TpClient.getInstance().getVirtualProductList(1);
		}
	}
    
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, and its messages run there. Message 3 reloads the balance, 5 rebuilds
     * the buy page and 6 rebinds price text.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what) {
			case 3:
				requestMyBalance();
				break;
			case 5:
				refreshBuyPage();
				break;
			case 6:
				refreshPageForType();
				break;
        	default:
        		break;
        	}
        	
        	super.handleMessage(msg);
        }
    };

    /**
     * The loading dialog dismisses itself after 30000 ms even if no reply arrives.
     */
    private void showWaitDialog() {
    	showLoadingWithMessage(30000, R.string.wait, new LoadingTimeoutListener() {
			@Override
			public void onTimeout() {
				dismissWaitingDialog();
			}
		});     	
    }
}
