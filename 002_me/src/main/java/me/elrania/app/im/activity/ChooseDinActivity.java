/*
 * Lets the user find and claim a dial-in number by typing an area-code prefix or a city name. Each
 * edit goes through a watcher that either lists city hints from AreaCodeManager or enables the
 * search button. A search reduces the text to a digit prefix and sends a request through
 * DialInNumberMgr. Replies arrive as EventBus events on the main thread: a number list fills the
 * list view, and a successful choose result saves the picked number and closes the screen. A
 * single timer, restarted on each request, posts an event that restores the search views, and list
 * replies are dropped once its elapsed time reaches 8.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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

import me.elrania.app.im.areacode.AreaCodeEntry;
import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.DinListEvent;
import me.elrania.app.im.event.DinResultEvent;
import me.elrania.app.im.event.ShowViewsEvent;
import me.elrania.app.im.localcall.DialInNumberMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.datatype.DTRequestDialInNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class ChooseDinActivity extends DTActivity implements View.OnClickListener {
	private static final String tag = "ChooseDinActivity"; 
	
		
	private ListView listViewNumber, listViewHint; 
	/**
	 * Timer for the pending request; replaced by each showProgressBar call and stopped when a
	 * number list is accepted or the activity is destroyed.
	 */
	private DTTimer myTimer;
	private LinearLayout backLayout;
	private LinearLayout layoutDetailTip;
	private Button buttonSearch, buttonDone;
	private TextView tvPleaseSelect, tvNoResult, tvNoMatchCity, tvPleaseMore;	
	private ImageView imageClear;
	private EditText editText;
	private MyAdapter adapterNumber;
	private ArrayAdapter<String> adapterHint;
	/**
	 * Number sent in the last choose request, kept so the result handler saves that same record.
	 */
	private 	DTDialInNumberInfo dinInfo;
	
	private ArrayList<DTDialInNumberInfo> listOfNumber;
	private ArrayList<String> listOfHint;
	/**
	 * Views that setShowingViews hides as a group; the edit field, back button and both list views
	 * are not in it, so their visibility is set elsewhere.
	 */
	private ArrayList<View> listOfAllView;
	private ProgressBar progressBar;
	/**
	 * Error code of a choose result that counts as success.
	 */
	private static final int YES = 0;
	private static final int NO = 8;
	
	/**
	 * Inflates the layout and finds every view; it must run before any other method here touches a
	 * view field, which is why onCreate calls it first.
	 */
	private void initLayout(){
		setContentView(R.layout.ls_activity_choose_din);
		
		listOfAllView = new ArrayList<View>();
		layoutDetailTip = (LinearLayout) findViewById(R.id.tipDetailMore);
		listOfAllView.add(layoutDetailTip);
		tvPleaseSelect = (TextView) findViewById(R.id.textViewDINPleaseSelect);
		listOfAllView.add(tvPleaseSelect);
		tvNoResult = (TextView) findViewById(R.id.textViewDINNoResult);
		listOfAllView.add(tvNoResult);
		backLayout = (LinearLayout) findViewById(R.id.din_ll_back);
		backLayout.setOnClickListener(this);
		buttonDone = (Button) findViewById(R.id.button_done_din);
		listOfAllView.add(buttonDone);
		buttonDone.setOnClickListener(this);
		buttonSearch = (Button) findViewById(R.id.buttonOkDIN);
		listOfAllView.add(buttonSearch);
		buttonSearch.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.editTextDIN);
		imageClear = (ImageView) findViewById(R.id.imageViewClearDIN);
		listOfAllView.add(imageClear);
		imageClear.setOnClickListener(this);
		listViewNumber = (ListView) findViewById(R.id.listViewDIN);
		listViewHint = (ListView) findViewById(R.id.listViewDINFilt);
		progressBar = (ProgressBar)findViewById(R.id.progressBarDIN);
		listOfAllView.add(progressBar);
		tvPleaseMore = (TextView) findViewById(R.id.textViewPleaseMore);
		listOfAllView.add(tvPleaseMore);
		tvNoMatchCity = (TextView) findViewById(R.id.textViewNoMatchCity);
		listOfAllView.add(tvNoMatchCity);		
	}
	
	/**
	 * Moves the check mark to the given row, or clears it with -1, and redraws the list.
	 */
	private void refreshAdapter(int postion){
		adapterNumber.selectItem = postion;
		adapterNumber.notifyDataSetChanged();
	}

	/**
	 * Reads the activity field listOfNumber on every call, so assigning a new list there takes
	 * effect on the next notifyDataSetChanged.
	 */
	public class MyAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public MyAdapter(){
			mInflater = LayoutInflater.from(ChooseDinActivity.this);
		}
		/**
		 * Row holding the check mark, -1 when none is chosen; onClick and selectDIN test it before
		 * sending a choose request.
		 */
		private int selectItem = -1;
		@Override
		public int getCount() {
			return listOfNumber.size();
		}
		@Override
		public String getItem(int position) {
			return listOfNumber.get(position).phoneNumber;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row gets a ViewHolder stored as its tag and a reused row
			// gets it back, so findViewById runs once per row view.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ls_dinlist_item, null);
				holder.image = (ImageView)convertView.findViewById(R.id.imageViewChooseDinItem);
				holder.text = (TextView)convertView.findViewById(R.id.textViewChooseDinItem);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}     
						
			String txt = listOfNumber.get(position).phoneNumber;
			holder.text.setText(DtUtil.getFormatedPrivatePhoneNumber(txt));
				
			if(selectItem == position){
				holder.image.setImageResource(R.drawable.icon_sel);
			}else{
				holder.image.setImageResource(R.drawable.icon_sel_no);
			}
        
			return convertView;
		}
	}
	
	public final class ViewHolder{
		private TextView text;
		private ImageView image;
	}
	
	/**
	 * Splits a digit prefix into the area code (first three digits) and, only for exactly six
	 * digits, the full prefix, then requests numbers for them plus neighbouring area codes. For
	 * "212555" this sends npa "212" and npanxx "212555"; for "212" it sends "212" and an empty
	 * npanxx. Callers pass at least three digits, which Integer.parseInt needs; an empty state
	 * would throw NumberFormatException.
	 */
	private void quaryDINList(String strQueryPerfix) {
		layoutDetailTip.setVisibility(View.GONE);
		String typeStr = "1"; // set default type is "1"
		String country, state;
		country = state = "";

		if(strQueryPerfix.length() == 6) country = strQueryPerfix;
		if(strQueryPerfix.length() > 2) state = strQueryPerfix.substring(0, 3);		
		
		AreaCodeManager aMgr = AreaCodeManager.getInstance();
		String nearBy = aMgr.getNeighborhoodAreaCode(Integer.parseInt(state));
		TZLog.w(tag, "quaryDINList(String str), str= " + strQueryPerfix + "--nearBy=" + nearBy + "--npa=" + state + "--npanxx=" + country);
		
		DialInNumberMgr.requestDialInNum1(typeStr, state, country, nearBy, 1);
	}	


	/**
	 * Rebuilds the visible views after each edit, always switching back to the hint list first.
	 * Digits only: under three shows just the tip, three or more adds search and clear. Other
	 * text: one or two characters asks for more and drops the hint adapter; three or more looks up
	 * cities by name and lists them, or shows the no-match text.
	 */
	TextWatcher myWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(final Editable s) {
			switchShowingListView(listViewHint, listViewNumber);
			// Runs for any short input; the text branch below overrides it for one or two
			// characters.
			if(s.length()<3) setShowingViews(layoutDetailTip);
			if(s.toString().matches("[0-9]{1,}")){ //If input is all numbers.
				
				if(s.length()>2){
					setShowingViews(buttonSearch, imageClear, layoutDetailTip);
				}
			}else{//matches with string	
				if(s.length()>2){
					ArrayList<AreaCodeEntry> tmpList = AreaCodeManager.getInstance().getAreaCodeEntryListByCityName(s.toString());
					listOfHint.clear();
					for(AreaCodeEntry item : tmpList){
						listOfHint.add(item.toString());
					}
					if(listOfHint.size()>0){
						// Each fresh adapter wraps listOfHint itself, so clearing that list later
						// empties what is shown.
						adapterHint = new ArrayAdapter<String>(ChooseDinActivity.this, R.layout.ls_simple_text_item, listOfHint);
						TZLog.i(tag, "afterTextChanged called, the hintList Length is:   " + listOfHint.size());
						listViewHint.setAdapter(adapterHint);
						switchShowingListView(listViewHint, listViewNumber);					
						setShowingViews(imageClear);
					}else {
						setShowingViews(imageClear, tvNoMatchCity);
					}
				}else if(s.length()>0) {
					setShowingViews(imageClear, tvPleaseMore);
					listViewHint.setAdapter(null);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
		}
	};

	
	/**
	 * Hides every view in listOfAllView, then shows only those passed; with no arguments all of
	 * them end up hidden.
	 */
	private void setShowingViews(View... views){
		TZLog.e(tag, "setShowingViews---called");
		for(View v1: listOfAllView)	{
			v1.setVisibility(View.GONE);
		}
		for(int i = 0; i < views.length; i++){
			TZLog.w(tag, views[i].getId() + "Visible");
			views[i].setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * The please-select label is visible only while the number list is the one shown.
	 */
	private void switchShowingListView(ListView LvShow, ListView LvHide){
		LvShow.setVisibility(View.VISIBLE);
		LvHide.setVisibility(View.GONE);
		if(LvShow.getId() == R.id.listViewDIN) 
			tvPleaseSelect.setVisibility(View.VISIBLE);
		else
			tvPleaseSelect.setVisibility(View.GONE);
	}

	@Override
	public void onStart(){
		super.onStart();
	}
	private void showSoftInput(){
        if (editText != null) {
        	editText.setFocusable(true);
        	editText.requestFocus();
            ToolsForAll.ShowInputMethod(ChooseDinActivity.this);
        }		
	}
	
	@Override
	public void onResume() {
		super.onResume();   
		editText.requestFocus();
		// Toggles the soft keyboard 300 after resume through a timer instead of at once.
		DTTimer softInputTimer = new DTTimer(300l, false, new DTTimer.TimerListener() {
			@Override
			public void onTimer(DTTimer timer) {
				InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(Activity.INPUT_METHOD_SERVICE);
			      inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);				
			}
		});
		softInputTimer.start();
	}
	
	/**
	 * Posts a ShowViewsEvent rather than touching views, so handleShowViewsEvent restores the
	 * search views on the main thread.
	 */
	public static class ShowViewsListener implements DTTimer.TimerListener{
        @Override
        public void onTimer(DTTimer timer) {
        	EventBus.getDefault().post(new ShowViewsEvent());
        }			

	}
	
	/**
	 * Stops any earlier timer before starting a new one of 8100, so one request has only one
	 * pending ShowViewsEvent.
	 */
	private void showProgressBar(){
		progressBar.setVisibility(View.VISIBLE);
		if(myTimer != null) myTimer.stop();
		myTimer = new DTTimer(8100l, false, new ShowViewsListener());
		myTimer.start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		EventTracker.getInstance().trackScreen("ChooseDinActivity");
		EventBus.getDefault().register(this);

		listOfHint = new ArrayList<String>();
		
		Object[] params = {getString(R.string.us)};
		editText.setHint(getString(R.string.search_us_private_phone_input_hint, params));
		editText.addTextChangedListener(myWatcher);

		adapterNumber = new MyAdapter();
		// listOfNumber must exist before setAdapter, since getCount reads it.
		listOfNumber = new ArrayList<DTDialInNumberInfo>(); 
		listViewNumber.setAdapter(adapterNumber);
		listViewNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TZLog.i(tag, "listViewNumber onItemClick, position= " + String.valueOf(position));
				setShowingViews(imageClear, buttonDone);
				refreshAdapter(position);
			}
		});
		
		listViewHint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TZLog.i(tag, "call quaryDINList(String str)");
				// The text is set before onButtonOkClick because that method reads the edit field;
				// setText also fires the watcher. Clearing listOfHint and notifying then empties
				// the hint list on screen.
				editText.setText(getNumbers(listOfHint.get(position)));
				editText.setSelection(getNumbers(listOfHint.get(position)).length());
				onButtonOkClick();
				listOfHint.clear();
				adapterHint.notifyDataSetChanged();
				
				EventTracker.getInstance().trackEvent("pstn_call", "choose_din_by_city", null, 0);
			}
		});
	}
	
	/**
	 * Returns the first run of digits, or an empty string when there is none; "abc 212 x" gives
	 * "212".
	 */
	private String getNumbers(String orgStr){
		Pattern pattern = Pattern.compile("\\d+"); 
		Matcher m = pattern.matcher(orgStr);
		if(m.find()) return m.group(0); 
		else return "";
	}

    /**
     * Inserts ')' at index 4 before '(' at index 1, so the first index still counts in the
     * unchanged string: "12125551234" becomes "1(212)5551234". Input shorter than four characters
     * throws StringIndexOutOfBoundsException.
     */
    private String getFormatedPhoneNumber(String oldNumber){
       
        StringBuilder sb = new StringBuilder(oldNumber);
        sb.insert(4, ')');
        sb.insert(1, '(');        
        return sb.toString();
    }	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.din_ll_back){
			finish();
		}else if(id == R.id.button_done_din){
			// Done only acts while the number list is showing and a row is checked.
			if(this.listViewNumber.getVisibility() == View.VISIBLE){
				if(listOfNumber.size()>0 && adapterNumber.selectItem>-1){
					selectDIN();
					showProgressBar();
				}
			}

		}else if(id == R.id.buttonOkDIN){
			onButtonOkClick();
        }else if(id == R.id.imageViewClearDIN){
        	// Clearing the text also fires the watcher, which leaves only the tip visible; the
        	// keyboard is shown again 300 ms later through mHandler.
        	editText.setText("");
        	listViewNumber.setVisibility(View.GONE);
        	listViewHint.setVisibility(View.GONE);
        	mHandler.sendEmptyMessageDelayed(SHOW_EDIT_INPUT, 300);
        	switchShowingListView(listViewHint, listViewNumber);
		}
	}

	/**
	 * Three to five digits are cut to the three-digit area code and six digits are sent whole;
	 * other digit lengths send nothing, yet the progress bar and timer still start, so the timer's
	 * event later brings back the search views.
	 */
	public void onButtonOkClick() {
		EventTracker.getInstance().trackEvent("pstn_call", "choose_din_by_code", null, 0);
		String str = editText.getText().toString();
		if(str.matches("[0-9]{1,}")){
			if((str.length() == 3)||(str.length()==4)||(str.length()==5)){
				str = str.substring(0, 3);
				quaryDINList(str);
			}else{
				if(str.length() == 6) quaryDINList(str);
			}
		}else {
			// Non-digit text, such as a city hint, is reduced to its first run of digits, which is
			// queried when it has at least three.
			str = getNumbers(str);
			if(str.length() > 2) quaryDINList(str);
		}
		setShowingViews(progressBar);
		showProgressBar();
	}
	
	private void showToast(int resId){
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Sends the checked number with its country and area codes as strings; the choose result comes
	 * back as a DinResultEvent.
	 */
	private void selectDIN() {
		TZLog.d(tag, "selectDIN() order is: " + String.valueOf(adapterNumber.selectItem));
		int o =	adapterNumber.selectItem;
		if(o > -1){
			dinInfo = listOfNumber.get(o);
			String typeStr = String.valueOf(dinInfo.countryCode);
			String npaStr = String.valueOf(dinInfo.areaCode);		
			DialInNumberMgr.chooseDialInNum(typeStr, npaStr, dinInfo.phoneNumber, dinInfo.type, 1, 0);
		}
	}
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDinListEvent(DinListEvent event){
    	DTRequestDialInNumberResponse rsp = event.getResponse();
    	
		// Replies are taken only while the request timer's elapsed time is under 8; stopping it
		// here keeps the timeout event from resetting the views shown below. Later replies are
		// ignored.
		if (myTimer.getElapsedTime() < 8l) {
			myTimer.stop();
			switchShowingListView(listViewNumber, listViewHint);//Refresh side effect.
			TZLog.d(tag, "handleDinListResponse is called: " + rsp.toString() + ". listOfNumber.length= " + String.valueOf(rsp.dialInNumberInfoList.size()));
			// The copy is assigned to the field MyAdapter reads, and refreshAdapter(-1) clears any
			// old check mark.
			listOfNumber = new ArrayList<DTDialInNumberInfo>(rsp.dialInNumberInfoList);
			refreshAdapter(-1);//Refresh side effect.			
			if(listOfNumber.size() == 0) setShowingViews(tvNoResult, imageClear);
			else setShowingViews(imageClear);
		}
    }
      
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDinResultEvent(DinResultEvent event){
    	DTRestCallBase restCallBase = event.getResponse();
    	// The progress bar is hidden on any result; only error code 0 saves dinInfo and closes,
    	// otherwise the timer started by Done later restores the search views.
    	progressBar.setVisibility(View.GONE);
    	TZLog.d(tag, "handleDinResultResponse is called: " + restCallBase.getErrCode());
    	if (restCallBase.getErrCode()==YES) {
            DialInNumberMgr.saveDialInNumToPhone(dinInfo);
            showToast(R.string.din_choose_success);
            finish();
			TZLog.i(tag, DtAppInfo.getInstance().getDialInNumInfo().phoneNumber);
		}
    }
    
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowViewsEvent(ShowViewsEvent event){
    	setShowingViews(imageClear, buttonSearch, layoutDetailTip);
    }
    
    /**
     * Delays showing the keyboard after the clear button; only SHOW_EDIT_INPUT messages are acted
     * on.
     */
    public Handler mHandler = new Handler() { 
        @Override
        public void handleMessage(Message msg) {             
              super.handleMessage(msg); 
              if (msg.what == SHOW_EDIT_INPUT) {
            	  showSoftInput();
              } 
       }         
   };
   
   private final int SHOW_EDIT_INPUT = 1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Stops the timer so it posts nothing after destruction; unregistering pairs with the
		// register call in onCreate.
		if(myTimer != null) {
			myTimer.stop();
			myTimer = null;
		}
		
		EventBus.getDefault().unregister(this);
	}
   
}
