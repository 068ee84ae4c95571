/*
 * Shows the app's language choices, hides those blocked by AppConfig, and saves the user's pick as
 * an index into the full language array. Two lists are kept. mAllLanguageList mirrors the
 * string-array resource in order and supplies the stored index, while mLanguageNameList is the
 * filtered copy the adapter shows. onCreate builds both lists, maps the saved index to a row in
 * the filtered list, and wires the buttons. On Save, the selected row's name is mapped back to its
 * full-list index and handed to SharedPreferenceUtilSwitchLanguage before all activities are
 * recreated.
 */
package me.elrania.app.im.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.adapter.MoreSettingLanguageAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.Android12ToolsKt;
import me.elrania.app.im.util.SharedPreferenceUtilSwitchLanguage;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsLanguageActivity extends DTActivity implements View.OnClickListener {
    
	private final String TAG = "MoreSettingsLanguageActivity";
	private LinearLayout mBackLayout;
	private LinearLayout mSaveLayout;
	
	private MoreSettingLanguageAdapter mAdapter;	
	private ListView mListView;
	private TextView mHelpUsAddLanguageTextView;
	private ArrayList<String> mLanguageNameList = new ArrayList<String>();
	private ArrayList<String> mAllLanguageList = new ArrayList<String>();
	/**
	 * Codes checked, in this order, against the system locale's language to decide whether the
	 * first resource entry is blocked.
	 */
	String[] supplortLanguageList = {"en", "zh", "tr", "fr", "es", "pt"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_settings_language_detail);
        EventTracker.getInstance().sendView("MoreSettingsLanguageActivity");
        TZLog.d(TAG, "oncreate");
        
        mBackLayout = (LinearLayout) findViewById(R.id.more_language_back);
        mSaveLayout = (LinearLayout) findViewById(R.id.more_select_language_save);
        mHelpUsAddLanguageTextView = (TextView) findViewById(R.id.more_language_help_add_language);
        // Save starts hidden and appears only when showSaveButton(true) is called.
        mSaveLayout.setVisibility(View.GONE);
        mListView = (ListView)findViewById(R.id.lv_language);
        init();
        int currentLanguage = SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(this);
		
		// A stored value of -1 falls back to index 0, the first resource entry.
		if(currentLanguage == -1){
			currentLanguage = 0;
		}
		// The stored index always refers to the unfiltered list, so it is resolved there first,
		// even if that language is now hidden.
		String currentLanguageName = mAllLanguageList.get(currentLanguage);
		setHelpAddLanguageVisible();
		// If the saved language was filtered out, no name matches and the first visible row is
		// selected; with duplicate names the last match wins.
		int currentLanguagePostion = 0;
		for (int i = 0; i < mLanguageNameList.size(); i++) {
			if (mLanguageNameList.get(i).equals(currentLanguageName)) {
				currentLanguagePostion = i;
			}
		}
        mAdapter = new MoreSettingLanguageAdapter(this, currentLanguagePostion);
        mAdapter.setLanguageNameList(mLanguageNameList);
        mListView.setAdapter(mAdapter); 
        setListenerForLanguage();
        
    }
	
	private void init(){
		// Clearing first keeps both lists from growing if init runs more than once.
		mLanguageNameList.clear();
		mAllLanguageList.clear();
		String[] languageNameList = getResources().getStringArray(
				R.array.more_select_language);
		String blockLangauage = AppConfig.getInstance().getBlockedLanguageList();
		TZLog.d(TAG, "blockList:" + blockLangauage);
		
		
		for (String languageName : languageNameList) {
			mLanguageNameList.add(languageName);
			mAllLanguageList.add(languageName);
		}
		// Matching is by substring on the raw block string, so a list holding "zh-Hant" also
		// satisfies a check for "zh" in isBlockListContainSystemDefaultLanguage.
		if (blockLangauage != null && !blockLangauage.isEmpty()) {
			// Entry 0 is removed only when the device language itself is blocked; entry 1 is never
			// removed here.
			if (isBlockListContainSystemDefaultLanguage(blockLangauage)) {
				String systemDefaultLanguage = mAllLanguageList.get(0);
				mLanguageNameList.remove(systemDefaultLanguage);
			}
			// Each code removes a fixed index of the full list, so these indices must follow the
			// order of the more_select_language array; remove(Object) drops the first equal string
			// from the shown list.
			if (blockLangauage.contains("es")) {
				String SPAlanguage = mAllLanguageList.get(2);
				mLanguageNameList.remove(SPAlanguage);
			}
			TZLog.d(TAG, "mLanguageNameList:" + mLanguageNameList);
			if (blockLangauage.contains("fr")) {
				String FrenchLanguage = mAllLanguageList.get(3);
				mLanguageNameList.remove(FrenchLanguage);
			}
			if (blockLangauage.contains("pt")) {
				String PtLanguage = mAllLanguageList.get(4);
				mLanguageNameList.remove(PtLanguage);
			}
			if (blockLangauage.contains("tr")) {
				String TurkishLanguage = mAllLanguageList.get(5);
				mLanguageNameList.remove(TurkishLanguage);
			}
			if (blockLangauage.contains("zh-Hans")) {
				String SimpleChineseLanguage = mAllLanguageList.get(6);
				mLanguageNameList.remove(SimpleChineseLanguage);
			}
			if (blockLangauage.contains("zh-Hant")) {
				String TraditionalChineseLanguage = mAllLanguageList.get(7);
				mLanguageNameList.remove(TraditionalChineseLanguage);
			}
			if (blockLangauage.contains("ar")) {
				String Arabic = mAllLanguageList.get(8);
				mLanguageNameList.remove(Arabic);
			}
		}

	}
	
	private boolean isBlockListContainSystemDefaultLanguage(String blockLangauage) {
		// The first code in supplortLanguageList that the device language contains wins. For
		// example, "fr" yields "fr", while a language with no match, such as "de", leaves
		// currentLanguage empty and the method returns false.
		String systemLanguage = Locale.getDefault().getLanguage();
		String currentLanguage = "";
		for (int i = 0; i < supplortLanguageList.length; i++) {
			if (systemLanguage.contains(supplortLanguageList[i])) {
				currentLanguage = supplortLanguageList[i];
				break;
			} 
		}
		if (!currentLanguage.isEmpty() && blockLangauage.contains(currentLanguage)) {
			return true;
		}
		return false;
	}
	   
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
    @Override
	public void onResume() {
		super.onResume();
	}
    
    @Override
	public void onStop() {
		super.onStop();
	}
    
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.more_language_back) {
			finish();
		} else if (id == R.id.more_select_language_save) {
			EventTracker.getInstance().sendEvent("set_language", "languageSaveLanguage", null, 0L);
			// getSelectPos indexes the filtered list, so the name is looked up again in the full
			// list to get the index that is stored.
			String language = mLanguageNameList.get(mAdapter.getSelectPos());
			for (int i = 0; i < mAllLanguageList.size(); i++) {
				if (mAllLanguageList.get(i).equals(language)) {
					// Each full-list entry equal to the chosen name calls setLanguage with its own
					// index, and setLanguage finishes the activity.
					setLanguage(i);				
				}
			}
			
		} else if (id == R.id.more_language_help_add_language) {
			EventTracker.getInstance().sendEvent(TAG, "ClickAction", "help_add_language", 0L);
			ToolsForEmail.sendEmailForNativeLanguage(MoreSettingsLanguageActivity.this);
		}
	}
    
    /**
     * show save layout or hide
     */
    public void showSaveButton(boolean visible) {
        if (visible) {
        	mSaveLayout.setVisibility(View.VISIBLE);
        } else {
        	mSaveLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * add listener
     */
    private void setListenerForLanguage() {
    	mBackLayout.setOnClickListener(this);
    	mSaveLayout.setOnClickListener(this);
    }
    
    
	private void restartApplication() {
	    Intent mStartActivity = getBaseContext().getPackageManager()
	                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
	    mStartActivity.addFlags(
	            Intent.FLAG_ACTIVITY_CLEAR_TOP
	            | Intent.FLAG_ACTIVITY_NEW_TASK);

	    TZLog.d(TAG, "lanch package name:" + getBaseContext().getPackageName());
	    TZLog.d(TAG, "intent:" + mStartActivity);
	    int mPendingIntentId = 123456;
	    PendingIntent mPendingIntent = PendingIntent.getActivity(getBaseContext(),
	            mPendingIntentId,
	            mStartActivity,
	            Android12ToolsKt.getPendingIntentFlagsWithCancel());
	    AlarmManager mgr = (AlarmManager)
	            getBaseContext().getSystemService(Context.ALARM_SERVICE);
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
	}

	
	
	/**
	 * control help to add language view
	 */
	private void setHelpAddLanguageVisible() {
		String languageCode = getResources().getConfiguration().locale
				.getLanguage();
		TZLog.e("MoreSettingsLanguageActivity", languageCode);
		// The check uses the current resources' locale, not the saved preference; only "zh" hides
		// the link.
		if (languageCode.toLowerCase().equals("zh")) 
        {
			mHelpUsAddLanguageTextView.setVisibility(View.GONE);
        } else {
        	mHelpUsAddLanguageTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        	mHelpUsAddLanguageTextView.getPaint().setAntiAlias(true);
        	mHelpUsAddLanguageTextView.setVisibility(View.VISIBLE);
        	// The help link's click listener is set only here, so the link is inactive while it is
        	// hidden.
        	mHelpUsAddLanguageTextView.setOnClickListener(this);
        } 
	}
	private void setLanguage(int language){
		TZLog.i(TAG, "switchLanguage setLanguage language=" + language);
		// The index stored is the full-list position, the same value onCreate reads back;
		// setSwitchLocal and reCreateAllActivity run before this screen finishes.
		SharedPreferenceUtilSwitchLanguage.setLanguage(this, language);
		DTApplication.getInstance().setSwitchLocal(true);
		DTActivity.reCreateAllActivity();
		finish();
	}

}
