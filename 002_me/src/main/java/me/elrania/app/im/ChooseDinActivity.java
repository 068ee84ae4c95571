/*
 * Lets the user look up dial-in numbers by a typed code and pick one of them. The OK button leads
 * to applyStoredLanguage, which turns the text into an area code (and, for six digits, a detailed
 * code) for queryDinList. queryDinList sends the request through DinCallHelper with this activity
 * as the listener, and onDinListResponse fills dinNumbers and clears the adapter's selection. The
 * Done button runs selectDin and chooseDin, then onDinResultResponse saves that number and closes
 * the screen. timeoutTimer2 links each request to its response, and showViews switches which
 * status views are visible.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.areacode.AreaCodeManager;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.datatype.DTRequestDialInNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.elrania.app.im.localcall.DinCallHelper;
import me.elrania.app.im.localcall.DinCallListener;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.UserManager;
import me.syvovik.app.im.util.DTTimer;
import me.elrania.app.im.tracker.AnalyticsTracker;

public class ChooseDinActivity extends DTActivity implements View.OnClickListener,DinCallListener {
	private LinearLayout backLayout;
	Button okButton;
	private ProgressBar progressBar;
	private TextView pleaseSelectText,noResultText;
	TextView pleaseMoreText,noMatchCityText;
	private DTTimer timeoutTimer2;
	Button doneButton;
	EditText searchEdit;
	ListView filteredListView;
	ListView listView;
	ArrayAdapter<String> stringAdapter;
	private DinNumberAdapter numberAdapter;
	LinearLayout tipDetailLayout;
	ImageView clearImage;
	ArrayList<DTDialInNumberInfo> dinNumbers;
	private DTDialInNumberInfo selectedNumber;
	ArrayList<String> displayNames;
	/**
	 * Views that showViews hides before showing its arguments; backLayout, searchEdit and both
	 * lists are not in it, so showViews never hides them.
	 */
	private ArrayList<View> viewsToToggle;
	private void initViews() {
		setContentView(R.layout.ls_activity_choose_din);
		viewsToToggle = new ArrayList<View>();
		
		tipDetailLayout=(LinearLayout)findViewById(R.id.tipDetailMore);
		viewsToToggle.add(tipDetailLayout);
		pleaseSelectText=(TextView)findViewById(R.id.textViewDINPleaseSelect);
		viewsToToggle.add(pleaseSelectText);
		noResultText=(TextView)findViewById(R.id.textViewDINNoResult);
		viewsToToggle.add(noResultText);		
		backLayout = (LinearLayout) findViewById(R.id.din_ll_back);
		backLayout.setOnClickListener(this);
		doneButton=(Button)findViewById(R.id.button_done_din);
		viewsToToggle.add(doneButton);
		doneButton.setOnClickListener(this);
		okButton=(Button)findViewById(R.id.buttonOkDIN);
		viewsToToggle.add(okButton);
		okButton.setOnClickListener(this);
		searchEdit=(EditText)findViewById(R.id.editTextDIN);
		clearImage=(ImageView)findViewById(R.id.imageViewClearDIN);
		viewsToToggle.add(clearImage);
		clearImage.setOnClickListener(this);
		listView=(ListView)findViewById(R.id.listViewDIN);
		filteredListView=(ListView)findViewById(R.id.listViewDINFilt);
		progressBar=(ProgressBar)findViewById(R.id.progressBarDIN);
		viewsToToggle.add(progressBar);
		pleaseMoreText=(TextView)findViewById(R.id.textViewPleaseMore);
		viewsToToggle.add(pleaseMoreText);
		noMatchCityText=(TextView)findViewById(R.id.textViewNoMatchCity);
		viewsToToggle.add(noMatchCityText);
	}
	
	/**
	 * Every registered view is set to GONE first, so only the arguments stay VISIBLE, e.g.
	 * showViews(clearImage) also hides the progress bar and the no-result text.
	 */
	private void showViews(View...views) {
		DTLog.e("ChooseDinActivity","setShowingViews---called");
		for(View v:viewsToToggle) {
			v.setVisibility(View.GONE);
		}
		for(int i=0;i<views.length;i++)	{
			DTLog.w("ChooseDinActivity",views[i].getId()+"");
			views[i].setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		displayNames = new ArrayList<String>();		
		searchEdit.addTextChangedListener(textWatcher);
		numberAdapter = new DinNumberAdapter(this);
		dinNumbers = new ArrayList<DTDialInNumberInfo>();
		listView.setAdapter(numberAdapter);
		listView.setOnItemClickListener(new DinItemClickListener(this));
		filteredListView.setOnItemClickListener(new FilterItemClickListener(this));
	}
	
	/**
	 * A field initializer, so it runs before onCreate's body and is already set when it is
	 * attached to searchEdit.
	 */
	TextWatcher textWatcher = new ChooseDinTextWatcher(this);
	
	/**
	 * Despite its name, this is the OK-button search. All-digit input of 3 to 5 characters uses
	 * its first three digits ("4155" becomes "415"), and exactly six digits go whole. Other input
	 * is reduced to its first run of digits ("NY 212" becomes "212") and is only sent when that
	 * run is longer than two. For 1, 2 or 7 or more pure digits no request is made.
	 */
	protected void applyStoredLanguage() {
		// user clicks the ok button to search by the entered code
		AnalyticsTracker.getInstance().sendEvent("", "choose_din_by_code", null, 0L);
		String str = searchEdit.getText().toString();
		if(str.matches("[0-9]{1,}")){
			if(str.length()==3||str.length() == 4||str.length()==5)
			{
				queryDinList(str.substring(0, 3));
			}						
			else if(str.length()==6)
			{
				queryDinList(str);
			}
		}else{
			str = extractFirstMatch(str);
			if(str.length()>2) queryDinList(str);
		}
		// Runs even when no query was sent, so the progress bar shows and the timeout starts
		// anyway.
		showViews(progressBar);
		startTimeout();
	}
	
	/**
	 * The "please select" text belongs only to the main list, so it shows only when listViewDIN is
	 * the list being shown.
	 */
	private void showList(ListView show,ListView hide) {
		show.setVisibility(View.VISIBLE);
		hide.setVisibility(View.GONE);
		if(show.getId()==R.id.listViewDIN)
		pleaseSelectText.setVisibility(View.VISIBLE);
		else
		pleaseSelectText.setVisibility(View.GONE);			
	}
	
	@Override
	protected void onStart()	{
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		searchEdit.requestFocus();
		DTTimer timer = new DTTimer(300L, false, new RefreshTimerListener(this));
		timer.start();
	}
	
	/**
	 * Callers pass at least three digits, which Integer.parseInt needs. The first three are the
	 * area code, and detailedStr is filled only for exactly six, e.g. "212555" gives area "212"
	 * and detailed "212555".
	 */
	private void queryDinList(String str)
	{
		tipDetailLayout.setVisibility(View.GONE);
		String areaCodeStr = "";
		String detailedStr ="";
		if(str.length()==6)
		{
			detailedStr = str;
		}
		if(str.length()>2)
		{
			areaCodeStr = str.substring(0, 3);
		}
		String country = AreaCodeManager.getInstance().getNearbyAreaCode(Integer.parseInt(areaCodeStr));
		DTLog.w("ChooseDinActivity","quaryDINList(String str), str= " + str +"--nearBy="+country +""+areaCodeStr+""+detailedStr);
		DinCallHelper.requestDinList("",areaCodeStr, detailedStr, country, 1, this);
		
	}
	
	/**
	 * selectedPosition of -1 means nothing is chosen. The chosen entry is kept in selectedNumber
	 * because onDinResultResponse saves it later.
	 */
	private void selectDin() {
		DTLog.d("ChooseDinActivity", "selectDIN() order is: " + String.valueOf(numberAdapter.selectedPosition));
		if(numberAdapter.selectedPosition > -1) {
			selectedNumber = dinNumbers.get(numberAdapter.selectedPosition);
			DinCallHelper.chooseDin(String.valueOf(selectedNumber.getCountryCode()),
					String.valueOf(selectedNumber.getAreaCode()),selectedNumber.getPhoneNumber(), selectedNumber.getType(), 1, 0);
		}
	}
	
	// handles the API response of getting the din list
	@Override
	public void onDinListResponse(DTRequestDialInNumberResponse response) {
		// A response that arrives after 8 or more elapsed seconds on the timer is ignored.
		if (timeoutTimer2.getElapsedSeconds() < 8L) {
			timeoutTimer2.stop();
			showList(listView,filteredListView);
			DTLog.d("ChooseDinActivity","handleDinListResponse is called: " + response.toString() + ". listOfNumber.length= " + String.valueOf(response.getDialInNumberInfoList().size()));
			// Positions in the old list no longer apply, so the selection is reset to -1 after the
			// list is replaced.
			dinNumbers = new ArrayList<DTDialInNumberInfo>(response.getDialInNumberInfoList());
			setLanguage(-1);
			if (dinNumbers.size() == 0) {
				showViews(noResultText,clearImage);
			} else {
				showViews(clearImage);
			}
		}
	}
	
	
		 
	/**
	 * Each call replaces the timer, so the list request and the choose request both get their own
	 * 8-second window.
	 */
	private void startTimeout()	{
		progressBar.setVisibility(View.VISIBLE);
		timeoutTimer2 = new DTTimer(8100L, false, new TimeoutListener(this));
		timeoutTimer2.start();
	}
	
	@Override
	public void onDinResultResponse(DTRestCallBase response) {
		// The progress bar is hidden whatever the result; a non-zero error code leaves the screen
		// open with no message.
		progressBar.setVisibility(View.GONE);
		DTLog.d("ChooseDinActivity", "handleDinResultResponse is called: " + response.getErrCode());
		if (response.getErrCode() == 0)	{
			DinCallHelper.saveSelectedDin(selectedNumber);
			showToast(R.string.din_choose_success);
			finish();
			DTLog.i("ChooseDinActivity", UserManager.getInstance().getDinInfo().getPhoneNumber());
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if(vid==R.id.din_ll_back)	{
			finish();
		}
		else if(vid==R.id.button_done_din)	{
			// Acts only when the main list is visible, has entries and one is selected; otherwise
			// the tap does nothing.
			if(listView.getVisibility()==View.VISIBLE)
			if(dinNumbers.size()>0 && (numberAdapter.selectedPosition > -1))
			{
				selectDin();
				startTimeout();
			}
		}
		else if(vid==R.id.buttonOkDIN)	{
			applyStoredLanguage();
		}
		else if(vid==R.id.imageViewClearDIN)	{
			// Clearing the search hides both lists, and showList then shows the filtered list and
			// hides the "please select" text.
			searchEdit.setText("");
			listView.setVisibility(View.GONE);
			filteredListView.setVisibility(View.GONE);
			showList(filteredListView,listView);
		}
	}
	
	/**
	 * Writes the selected row into the adapter and redraws the list; -1 clears it.
	 */
	private void setLanguage(int position) {
		numberAdapter.selectedPosition = position;
		numberAdapter.notifyDataSetChanged();
	}

	private void showToast(int stringId) {
		Toast toast = Toast.makeText(this, stringId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	// extracts the first match from string
	private String extractFirstMatch(String regexStr)	{
		String regex = "\\d+";
		Pattern pattern = Pattern.compile(regex);
		String matchStr = regexStr;
		Matcher matcher = pattern.matcher(matchStr);
		String result = "";
		if (matcher.find())	{
			result = matcher.group(0);
		} 
		return result;
	}
	
	/**
	 * ')' is inserted at index 4 before '(' at 1, so the first insertion is not moved, e.g.
	 * "12125550000" becomes "1(212)5550000".
	 */
	private String formatPhoneNumber(String number) {
		StringBuilder format = new StringBuilder(number);
		format.insert(4, ')');
		format.insert(1, '(');
		return format.toString();
	}
}
