/*
 * Lets the user pick a US area code and hands it back to the calling screen as an activity result.
 * It reuses the parent area-code search screen, hides its back button and its random-number and
 * toll-free sections, centers the title, and wires the locate row to a server lookup. A city pick,
 * a typed search and the nearby lookup all end in selectAreaCode. That method logs the code, sends
 * analytics and finishes with RESULT_OK and an "area_code" extra, while an empty code leaves the
 * screen open. Callers open it through startForResult, which presets the country to US.
 */
package me.elrania.app.im.phonenumberadbuy.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.buy.model.RandomAreaCode;
import me.elrania.app.im.tracker.amplitude.AmplitudeEventForAdBuy;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtHttpUtil;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;
import me.syvovik.im.core.edgehttp.DtRequestFailedReason;
import me.syvovik.im.core.edgehttp.DtRequestParams;

public class AdBuyPhoneNumberChooseWithUSSearchActivity extends PrivatePhoneAreaCodeSearchActivity {
	
	private static final String TAG = AdBuyPhoneNumberChooseWithUSSearchActivity.class.getSimpleName();
	
	@Override
	public boolean shouldShowPermissionTips() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Consumes every key press, back included, so hardware keys never dismiss this screen; it
		// closes once selectAreaCode calls finish.
		return true;
	}

    @Override
    public void selectCityInfoAndGoToStartSearch(final String isoCC, final String areaCode, String cityNanme, String stateName) {
    	// The country, city and state are ignored; the area code alone is passed on.
    	selectAreaCode(areaCode);
    }

    @Override
    public void clickSearchAndGoToStartSearch(String searchContent) {
    	// Input that ToolsForAll.IsNumeric rejects is dropped with no feedback and the screen
    	// stays open.
    	if (!ToolsForAll.IsNumeric(searchContent)) {
            return;
        }

    	// Keeps the first three characters as the area code, so "4155551234" becomes "415"; input
    	// of one to three digits passes unchanged, so "41" is sent as "41".
    	if (searchContent.length() > 2) {
    		searchContent = searchContent.substring(0, 3);
    	}
        selectAreaCode(searchContent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View backButton = findViewById(R.id.private_choose_back);
        backButton.setVisibility(View.GONE);

        TextView titleView = findViewById(R.id.tv_private_phone_choose_title);
        // The cast assumes the title sits in a RelativeLayout; with the back button gone, its
        // RIGHT_OF anchor is dropped and the title is centered instead.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.removeRule(RelativeLayout.RIGHT_OF);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(params);
        
        // Hides the random-number and toll-free entries together with their dividers, leaving
        // area-code search and the locate row.
        findViewById(R.id.include_random_phone_number).setVisibility(View.GONE);
        findViewById(R.id.line3).setVisibility(View.GONE);
        findViewById(R.id.line4).setVisibility(View.GONE);
        
        findViewById(R.id.include_vanity_toll_free_number).setVisibility(View.GONE);
        findViewById(R.id.line5).setVisibility(View.GONE);
        
        findViewById(R.id.include_locate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AmplitudeEventForAdBuy.INSTANCE.nearbyAreaCode();
				
				runFindNearestAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity.this);
			}
		});
        
        AmplitudeEventForAdBuy.INSTANCE.toEnterAreaCode();
        
        // A stored timestamp of 0 means the welcome dialog has not been shown; saving the current
        // time first keeps it from showing on later launches.
        if (SharedPreferencesUtil.getShowWelcomeDialogTimestamp() == 0) {
            SharedPreferencesUtil.saveShowWelcomeDialogTimestamp(System.currentTimeMillis());
            showWelcomeDialog = true;
            showWelcomeDialog();
        }
    }
    
    private void findNearestAreaCode() {
    	// The waiting dialog is dismissed in both the failure and the success callback.
    	showWaitingDialog(R.string.wait);
    	DtRequestParams params = new DtRequestParams();
    	params.add("isoCC", "US");
    	DtHttpUtil.INSTANCE.edgeRequest("/pstn/getAreaCode", params, new DtRequestCallBack<DtBaseModel<RandomAreaCode>>() {
			@Override
			public void onRequestFailed(DtRequestFailedReason reason) {
				dismissWaitingDialog();
				
				// Passing "" makes selectAreaCode return early, so a failed lookup leaves the user
				// on the screen to search by hand.
				applyAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity.this, "");
			}

			@Override
			public void onRequestSuccessful(DtBaseModel<RandomAreaCode> model) {
				dismissWaitingDialog();
				
				RandomAreaCode randomAreaCode = model.getData();
				// A response with null data is handled like a failure.
				if (randomAreaCode != null) {
					applyAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity.this, randomAreaCode.getAreaCode());
				}else {
					applyAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity.this, "");
				}
			}
		});
    }
    
    /**
     * Static entry point that lets the click listener run the private lookup on the given
     * activity.
     */
    public static void runFindNearestAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity activity) {
    	activity.findNearestAreaCode();
    }
    
    public static void applyAreaCode(AdBuyPhoneNumberChooseWithUSSearchActivity activity, String areaCode) {
    	activity.selectAreaCode(areaCode);
    }
    
    private void selectAreaCode(String areaCode) {
    	TZLog.i(TAG, "ADBuy, selectAreaCode areaCode=" + areaCode);
    	// Null or empty codes return here, before analytics and before any result is set.
    	if (TextUtils.isEmpty(areaCode)) {
			return;
		}
    	
    	AmplitudeEventForAdBuy.INSTANCE.searchAreaCode(areaCode);
    	
    	Intent intent = new Intent();
    	// The caller reads the chosen code from the "area_code" extra of a RESULT_OK result.
    	intent.putExtra("area_code", areaCode);
		this.setResult(RESULT_OK, intent);
		finish();
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AdBuyPhoneNumberChooseWithUSSearchActivity.class);
        // Presets the country to US and the phone type to 1 for the parent search screen.
        intent.putExtra("INTENT_ISOCC_KEY", "US");
        intent.putExtra("applyPhoneType", 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
