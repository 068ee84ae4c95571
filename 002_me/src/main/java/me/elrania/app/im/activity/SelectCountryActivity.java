/*
 * Presents a country picker built from a string-array resource whose entries have the form
 * name#code, with an optional leading "*" that flags G20 entries, and returns the chosen name and
 * code to the caller through setResult. The full list is shown with a letter side bar; typing
 * switches to a filtered result list that is computed on DTBackgroundThread and applied on the
 * main thread through mHandler. At most one search runs at a time: newer input is parked in
 * pendingSelectCountrySearchThread and started when the running search posts its results. A tap on
 * any row stores the choice and sends FINISH_CHOOSE_COUNTRY_CODE, whose handler sets the result
 * and finishes. onCreate must run initData before findView and setListener, because the display
 * adapter is built from countryCodes.
 */
package me.elrania.app.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.KeypadCountryListAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTCountryCode;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.syvovik.app.im.log.TZLog;

public class SelectCountryActivity extends DTActivity{
	private static final String tag = "SelectCountryActivity";
	/**
	 * Message id for opening the soft keyboard; it must differ from FINISH_CHOOSE_COUNTRY_CODE (1)
	 * because both share the switch in mHandler.
	 */
	private static final int SHOW_INPUT_METHOD = 2;
    
    /**
     * Intent extra keys, used both for launching this screen and for the result Intent it sends
     * back.
     */
    public static final String COUNTRY_NAME = "CountryName";
    public static final String COUNTRY_CODE = "CountryCode";
    public static final String REQUEST_CODE = "RequestCode";
    public static final String COUNTRY_NAME_ONLY = "countryNameOnly";
    private EditText mSelectCountrySearchEdit = null;
    private TextWatcher mSelectCountrySearchTextWatch = null;
    private TextView mSelectCountrySearchResultNull;
    private ImageView mSelectCountrySearchClear;
    private ListView mSelectCountryDisplayListView;
    private NewContactsSideBar mSelectCountryDisplaySideBar;
    private KeypadCountryListAdapter mSelectCountryDisplayAdapter;
    private ListView mSelectCountrySearchListView;
    private KeypadCountryListAdapter mSelectCountrySerchResultAdapter;
    private OnItemClickListener mOnItemClickListener;
    private Activity mActivity;
    private FrameLayout mSelectCountryDisplayLayout;
    private FrameLayout mSelectCountrySearchResultLayout;
    private LinearLayout mBackLayout;
    private LinearLayout rootView;
    private String[] catalogs;
    /**
     * Read from the COUNTRY_NAME_ONLY extra in onCreate; the three-argument start overloads never
     * set it, so it falls back to false for them.
     */
    private boolean mShowCountryNameOnly = false;
    /**
     * Parsed list filled by initData; it backs the full-list adapter and is the source every
     * search scans.
     */
    private ArrayList<DTCountryCode> countryCodes;
    /**
     * Start out as the caller's preselection from the intent, are replaced by the tapped row
     * before FINISH_CHOOSE_COUNTRY_CODE is sent, and are what the handler returns.
     */
    private String mCountryName;
    private String mCountryCode;
    
    /**
     * Set by setSideBar; the keyboard layout listener reads it so that closing the keyboard only
     * restores a side bar that setSideBar allowed.
     */
    private boolean isSideBarNeedToShow = false;

    private boolean isForSendMoney;
    
    private final int FINISH_CHOOSE_COUNTRY_CODE = 1;

    /**
     * The search currently posted to the background thread, or null when none is running; written
     * only on the main thread.
     */
    SelectCountryThread handlingSelectCountrySearchThread = null;
    /**
     * Newest search that arrived while another was running; each new one overwrites it, so
     * intermediate keystrokes are dropped and only the latest input is searched next.
     */
    SelectCountryThread pendingSelectCountrySearchThread = null;
    /**
     * Handler created with the activity on the main thread, so its messages and posted runnables
     * run on the UI thread and may touch views and the search bookkeeping fields.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case SHOW_INPUT_METHOD:{
                ToolsForAll.ShowInputMethod(SelectCountryActivity.this);
                break;
            }
            // Reads mCountryName and mCountryCode, which the item click listener assigns just
            // before sending this message, hides the keyboard and closes the screen.
            case FINISH_CHOOSE_COUNTRY_CODE:{
                Intent retData = new Intent();
                retData.putExtra(SelectCountryActivity.COUNTRY_NAME, mCountryName);
                retData.putExtra(SelectCountryActivity.COUNTRY_CODE, mCountryCode);
                SelectCountryActivity.this.setResult(Activity.RESULT_OK, retData);
                
                ToolsForAll.CollapseSoftInputMethod(SelectCountryActivity.this, mSelectCountrySearchEdit);
                finish();
                break;
            }
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_country);
        EventTracker.getInstance().trackActivity(tag);
        
        // Must come before setListener, which hands countryCodes to the display adapter.
        initData();
        
        final Intent intent = getIntent();
        // Preselected values from the caller; either can be null when a start overload that omits
        // it was used, and they are passed to the adapters as the selection.
        mCountryName = intent.getStringExtra(COUNTRY_NAME);
        mCountryCode = intent.getStringExtra(COUNTRY_CODE);
        intent.getIntExtra(REQUEST_CODE, -1);
        isForSendMoney = false;
        mShowCountryNameOnly = intent.getBooleanExtra(COUNTRY_NAME_ONLY, false);
        
        mActivity = this;
        
        this.findView();
        this.setListener();
        
        // ADJUST_RESIZE shrinks the root view while the keyboard is open, which is the height
        // difference the global layout listener measures.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | 
        		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
	private void initData(){
    	this.countryCodes = new ArrayList<DTCountryCode>();
		// Example: "*France#33" gives isG20 true, name "France", code "33"; "France#33" gives
		// isG20 false with the same name and code.
		String[] tempCountryCodes = getResources().getStringArray(R.array.country_codes);
		
		for (int i=0; i < tempCountryCodes.length;i++) {
			String tempStr = tempCountryCodes[i]; 
			// Null or empty entries are skipped; any other entry must contain "#", otherwise
			// reading index 1 of the split result throws.
			if(tempStr==null || tempStr.isEmpty()){
				continue;
			}
			
			DTCountryCode adapterCode = new DTCountryCode();
			if (tempStr.startsWith("*")) {// a leading "*" marks a G20 country
				adapterCode.isG20 = true;
				adapterCode.countryName = tempStr.split("#")[0].substring(1);
			}
			else {
				adapterCode.isG20 = false;
				adapterCode.countryName = tempStr.split("#")[0];
			}
			adapterCode.countryCode = tempStr.split("#")[1];
			this.countryCodes.add(adapterCode);
		}
		// Debug log of every parsed name; it does not change the list.
		for(DTCountryCode code:countryCodes) {
		    TZLog.d(tag, "name:" + code.countryName);
		}
	}

	/**
	 * Launches for a result with only a name preselected; the code and COUNTRY_NAME_ONLY extras
	 * stay absent.
	 */
	public static void start(Activity activity, String countryName, int requestCode) {
	    TZLog.d(tag, "SelectContryActivity start countryName = " + countryName);
	    Intent intent  = new Intent(activity, SelectCountryActivity.class);
	    intent.putExtra(COUNTRY_NAME, countryName);
	    activity.startActivityForResult(intent, requestCode);
	}

    /**
     * Same as the first overload, but also passes the current code and the request code as extras.
     */
    public static void start(Activity activity, String countryName, String countryCode,  int requestCode) {
        TZLog.d(tag, "SelectContryActivity start countryName = " + countryName + " countryCode = " + countryCode);
        Intent intent  = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra(COUNTRY_NAME, countryName);
        intent.putExtra(COUNTRY_CODE, countryCode);
        intent.putExtra(REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Variant that also sets COUNTRY_NAME_ONLY, which onCreate stores in mShowCountryNameOnly.
     */
    public static void start(Activity activity, String countryName, int requestCode, boolean showCountryNameOnly) {
        TZLog.d(tag, "SelectContryActivity start countryName = " + countryName);
        Intent intent  = new Intent(activity, SelectCountryActivity.class);
        intent.putExtra(COUNTRY_NAME, countryName);
        intent.putExtra(COUNTRY_NAME_ONLY, showCountryNameOnly);
        activity.startActivityForResult(intent, requestCode);
    }
	
    /**
     * Looks up the views, attaches search watchers and routes clicks from both the full list and
     * the result list to one listener.
     */
    private void findView(){
        this.mBackLayout = (LinearLayout) findViewById(R.id.select_country_back);
        mSelectCountrySearchEdit = (EditText) findViewById(R.id.search_contact_edit);

        mSelectCountrySearchTextWatch = new SelectCountrySearchTextWatch();
        // Each watcher added here and in setListener receives every edit and runs the same
        // afterTextChanged logic.
        mSelectCountrySearchEdit.addTextChangedListener((SelectCountrySearchTextWatch)mSelectCountrySearchTextWatch);
        
        SelectCountrySearchTextWatch testWatch = new SelectCountrySearchTextWatch();
        mSelectCountrySearchEdit.addTextChangedListener(testWatch);
        
        mSelectCountrySearchResultNull = (TextView) findViewById(R.id.select_country_search_null);
        mSelectCountrySearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        mSelectCountryDisplayLayout = (FrameLayout) findViewById(R.id.select_country_content);
        mSelectCountrySearchResultLayout = (FrameLayout) findViewById(R.id.select_country_search);
        mSelectCountryDisplayListView = (ListView)findViewById(R.id.select_country_content_list);
        mSelectCountryDisplaySideBar = (NewContactsSideBar) findViewById(R.id.select_country_content_sidebar);
        // The first side bar catalog entry is replaced by a label chosen from isForSendMoney,
        // which onCreate has already set before findView runs.
        String[] cataLogs = mSelectCountryDisplaySideBar.getCataLogs();
        if (isForSendMoney) {
        	cataLogs[0] = "*";
		}
        else {
        	cataLogs[0] = "G20";
		}
        mSelectCountrySearchListView = (ListView)findViewById(R.id.select_country_search_list);
        mSelectCountrySearchResultNull = (TextView)findViewById(R.id.select_country_search_null);
        
        rootView = (LinearLayout) findViewById(R.id.root_view);
        
        // One listener instance serves both lists; it reads the adapter from the clicked parent,
        // so it works for whichever list was tapped.
        mOnItemClickListener = new SelectCountryOnItemClickListener();
        this.mSelectCountryDisplayListView.setOnItemClickListener(mOnItemClickListener);
        this.mSelectCountrySearchListView.setOnItemClickListener(mOnItemClickListener);
    }
    
    /**
     * Wires the back button, the search box, the clear button, the side bar and the
     * keyboard-visibility listener, and creates the full-list adapter.
     */
    private void setListener(){
        
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
           		ToolsForAll.CollapseSoftInputMethod(mActivity, mSelectCountrySearchEdit);
                SelectCountryActivity.this.finish();
            }
        });
        
        // Focus goes to the search box, but the keyboard is collapsed right away; it opens only
        // when the box is tapped or the field is cleared.
        mSelectCountrySearchEdit.setFocusable(true);
		mSelectCountrySearchEdit.requestFocus();
		mSelectCountrySearchEdit.setFocusableInTouchMode(true);
		ToolsForAll.CollapseSoftInputMethod(mActivity, mSelectCountrySearchEdit);
		mSelectCountrySearchEdit.setHint(R.string.select_country_hint);
        
        this.mSelectCountrySearchEdit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ToolsForAll.showSoftInputMethod(mActivity, mSelectCountrySearchEdit);
            }
        });
        
		// Builds the full-list adapter once; it also serves as the list's scroll listener and is
		// given the side bar.
		if(null == this.mSelectCountryDisplayAdapter){
		    TZLog.d(tag, "setListener, mSelectCountryDisplayAdapter == null");
		    this.mSelectCountryDisplayAdapter = new KeypadCountryListAdapter(mActivity, countryCodes);
		    mSelectCountryDisplayAdapter.setForSendMoney(isForSendMoney);
		    mSelectCountryDisplayAdapter.setSelectedCountry(mCountryName);
		    mSelectCountryDisplayAdapter.setmSelectedContryCode(mCountryCode);
		    mSelectCountryDisplayAdapter.setSideBar(mSelectCountryDisplaySideBar);
			mSelectCountryDisplayListView.setAdapter(mSelectCountryDisplayAdapter);
			mSelectCountryDisplayListView.setOnScrollListener(mSelectCountryDisplayAdapter);
		}
        
        // Called after the adapter exists, because setSideBar decides from the adapter's item
        // count.
        setSideBar(mSelectCountryDisplayAdapter, mSelectCountryDisplaySideBar, catalogs);
        
        this.mSelectCountrySearchEdit.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The search action only hides the keyboard and consumes the event; filtering
                // already happens as the text changes.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToolsForAll.hideSoftInputMethod(mActivity);
                    return true;
                }
                return false;
            }
        });
        
        // Clearing the text fires afterTextChanged with empty input, which brings back the full
        // list; the keyboard is reopened 100 ms later through SHOW_INPUT_METHOD.
        this.mSelectCountrySearchClear.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mSelectCountrySearchEdit.setText("");
                mSelectCountrySearchEdit.setHint(R.string.select_country_hint);
                mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
            }
        });
        
        this.mSelectCountrySearchEdit.addTextChangedListener(new SelectCountrySearchTextWatch());
        
        
        this.mSelectCountryDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {
            
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no row belongs to the touched letter, and
                // the list is then left where it is.
                int position = mSelectCountryDisplayAdapter.getPositionForSection(s);
                if(position != (-1)){
                    mSelectCountryDisplayListView.setSelection(position);
                }
            }
        });
        
        // Runs on every layout pass of the window and toggles the side bar to match whether the
        // keyboard is open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large height difference means the soft keyboard is shown
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();  
                // Example: a 1920 px window around a 1100 px root view gives a difference of 820,
                // above the 100 px threshold, so the side bar is hidden while the keyboard is up.
                if(heightDiff > 100){
                    mSelectCountryDisplaySideBar.setVisibility(View.INVISIBLE);
                }else{
                    if(isSideBarNeedToShow){
                        mSelectCountryDisplaySideBar.setVisibility(View.VISIBLE);
                    }
                }
                
            }
        });
    }
    
    /**
     * The catalogs parameter is not read; the labels come from DtUtil.getCatalogForSideBar applied
     * to the adapter, with "G20" added as the first label.
     */
    private void setSideBar(SectionCatelogInterface mAdapter, NewContactsSideBar mNewContactsSideBar, String[] catalogs){
        // Lists with fewer than 15 rows get no side bar; example: 10 rows falls through to the
        // else branch, which hides it and clears isSideBarNeedToShow.
        if(mAdapter.getCount() >= 15){
            String[] realCataLogs = DtUtil.getCatalogForSideBar(mAdapter);
            mNewContactsSideBar.setCatalogs(realCataLogs);
            mNewContactsSideBar.addFirstCatalog("G20");
            
            // Even on a long list the bar stays hidden when DtUtil.getIndexBarNumber reports fewer
            // than 3 index entries.
            if(DtUtil.getIndexBarNumber(realCataLogs) >= 3){
                mNewContactsSideBar.setVisibility(View.VISIBLE);
                isSideBarNeedToShow = true;
            }else{
                mNewContactsSideBar.setVisibility(View.GONE);
                isSideBarNeedToShow = false;
            }
        }else{
            mNewContactsSideBar.setVisibility(View.GONE);
            isSideBarNeedToShow = false;
        }
    }

    /**
     * Starts a search after each edit, or restores the full list when the trimmed text is empty.
     */
    public class SelectCountrySearchTextWatch implements TextWatcher{
        String inputContent;
        long startTime = 0L;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means input of only spaces counts as empty and restores the full list.
            inputContent = s.toString().trim();
            if(inputContent == null || inputContent.length() == 0){
                // Dropping the pending search keeps a search queued behind a running one from
                // starting after the field is cleared.
                pendingSelectCountrySearchThread = null;
                // The restore is posted to the background thread and then back to mHandler, so it
                // runs on the UI thread after work already queued on the background thread.
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSelectCountrySearchResultLayout.setVisibility(View.GONE);
                                mSelectCountrySearchClear.setVisibility(View.GONE);
                                mSelectCountryDisplayLayout.setVisibility(View.VISIBLE);
                                mSelectCountryDisplayAdapter.setForSendMoney(isForSendMoney);
                                mSelectCountryDisplayAdapter.setSelectedCountry(mCountryName);
                                mSelectCountryDisplayAdapter.setmSelectedContryCode(mCountryCode);
                                mSelectCountryDisplayAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

            } else {
                // A new runnable is built for every keystroke; it starts at once only when no
                // search is running, otherwise it waits as the pending one.
                pendingSelectCountrySearchThread = new SelectCountryThread(inputContent, countryCodes);
                if(handlingSelectCountrySearchThread == null) {
                    handlingSelectCountrySearchThread = pendingSelectCountrySearchThread;
                    pendingSelectCountrySearchThread = null;
                    DTBackgroundThread.getInstance().post(handlingSelectCountrySearchThread);
                }
            }
        }
    }

    /**
     * Runnable for one search pass, run on DTBackgroundThread; it scans sourceList and then posts
     * the view update and the start of the next pending search to mHandler.
     */
    @SuppressLint("DefaultLocale")
    public class SelectCountryThread implements Runnable {

        private String searchContent = null;
        private ArrayList<DTCountryCode> sourceList;
        /**
         * Owned by this runnable only; each search passes its own list to the result adapter.
         */
        private ArrayList<DTCountryCode> matchedSourceList = new ArrayList<DTCountryCode>();

        public SelectCountryThread(String content, ArrayList<DTCountryCode> sourceList) {
            this.searchContent = content;
            this.sourceList = sourceList;
        }

        @Override
        public void run() {
            matchedSourceList.clear();
            boolean isNumber = false;
            // Input made only of digits is matched against dialing codes, any other input against
            // names.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher isNum = pattern.matcher(this.searchContent);
            if(isNum.matches()){
                isNumber = true;
            }else{
                isNumber = false;
            }
            // Example: "44" keeps every entry whose code contains "44", such as "44" or "1441";
            // "an" keeps names containing "an" in any letter case.
            for(DTCountryCode temp:sourceList){
                DTCountryCode tp = (DTCountryCode)temp.clone();
                String tempPhone = tp.countryCode;
                String tempName = tp.countryName;
                // Entries flagged isG20 are never search results, whatever the input.
                if (tp.isG20) {
                	continue;
				}
                if(isNumber){
                    if(tempPhone.toLowerCase().indexOf(searchContent.toLowerCase())!=-1){
                        matchedSourceList.add(tp);
                    }

                }else{
                    if(tempName.toLowerCase().indexOf(searchContent.toLowerCase())!=-1){
                        matchedSourceList.add(tp);
                    }

                }
            }
            // Views and the search bookkeeping fields are only changed on the main thread, so
            // afterTextChanged and this completion step do not overlap.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSelectCountrySearchClear.setVisibility(View.VISIBLE);
                    mSelectCountryDisplayLayout.setVisibility(View.GONE);
                    mSelectCountrySearchResultLayout.setVisibility(View.VISIBLE);

                    // No match hides the result list and shows the empty-result message instead.
                    if(matchedSourceList.size() == 0){
                        mSelectCountrySearchListView.setVisibility(View.GONE);
                        mSelectCountrySearchResultNull.setVisibility(View.VISIBLE);
                    }else{
                    	mSelectCountrySearchResultNull.setVisibility(View.GONE);
                        mSelectCountrySearchListView.setVisibility(View.VISIBLE);         
                     
                        // The result adapter is created by the first search with matches; later
                        // searches reuse it, calling resetData with the new list and then
                        // notifyDataSetChanged.
                        if(mSelectCountrySerchResultAdapter == null){
                            mSelectCountrySerchResultAdapter = new KeypadCountryListAdapter(mActivity, matchedSourceList);
                            mSelectCountrySerchResultAdapter.setForSendMoney(isForSendMoney);
                            mSelectCountrySerchResultAdapter.setSelectedCountry(mCountryName);
                            mSelectCountrySerchResultAdapter.setmSelectedContryCode(mCountryCode);
                            mSelectCountrySerchResultAdapter.setCatalog(false);
                            mSelectCountrySearchListView.setAdapter(mSelectCountrySerchResultAdapter);
                        }else{
                            mSelectCountrySerchResultAdapter.setForSendMoney(isForSendMoney);
                            mSelectCountrySerchResultAdapter.resetData(matchedSourceList);
                            mSelectCountrySerchResultAdapter.setSelectedCountry(mCountryName);
                            mSelectCountrySerchResultAdapter.setmSelectedContryCode(mCountryCode);
                            mSelectCountrySerchResultAdapter.setCatalog(false);
                            mSelectCountrySerchResultAdapter.notifyDataSetChanged();
                        }

                    }

                    // Hands over to the newest input that arrived during this search, or marks the
                    // search slot free so the next edit starts at once.
                    if (pendingSelectCountrySearchThread != null) {
                        handlingSelectCountrySearchThread = pendingSelectCountrySearchThread;
                        pendingSelectCountrySearchThread = null;
                        DTBackgroundThread.getInstance().post(handlingSelectCountrySearchThread);
                    } else {
                        handlingSelectCountrySearchThread = null;
                    }
                }
            });

        }
    }

    /**
     * Marks the tapped row as selected in its adapter, records the choice and asks mHandler to
     * return it and close the screen.
     */
    public class SelectCountryOnItemClickListener implements OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            KeypadCountryListAdapter adapter = (KeypadCountryListAdapter)parent.getAdapter();
            Object obj = adapter.getItem(position);
            if(obj instanceof DTCountryCode){
                DTCountryCode countryCode = (DTCountryCode) obj;
                RadioButton rb = (RadioButton)view.findViewById(R.id.country_item_radio);
                // The radio and the adapter selection are updated only when the row was not
                // already checked; the choice is returned either way.
                if(!rb.isChecked()){
                    rb.setChecked(true);
                    adapter.setSelectedCountry(countryCode.countryName);
                    adapter.setmSelectedContryCode(countryCode.countryCode);
                    adapter.notifyDataSetChanged();
                }
                
                // These fields must be set before the message is sent, since the
                // FINISH_CHOOSE_COUNTRY_CODE handler reads them when building the result Intent.
                mCountryName = countryCode.countryName;
                mCountryCode = countryCode.countryCode;
                Message m  = new Message();
                m.what = FINISH_CHOOSE_COUNTRY_CODE;
                mHandler.sendMessage(m);
            }
        }
    }
}
