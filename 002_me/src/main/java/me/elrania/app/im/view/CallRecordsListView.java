/*
 * A FrameLayout that lists the history entries of one CallRecord under a title row and a date
 * label. Tapping the date row opens a full-screen popup with a week/month DatePicker, and Done
 * turns the picked time into a start and end in milliseconds. It then refreshes the
 * HistoryDetailInfoAdapter over that range, resizes itself and tells the optional listener. When
 * the adapter has no rows the whole view goes GONE; otherwise the list is sized to its children
 * and this view to the title plus the list. Call setType before the first setCallRecord, because
 * the adapter takes its incoming flag from mType once, when it is created.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.elrania.app.im.adapter.HistoryDetailInfoAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.util.ToolsForListView;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.datepicker.DatePicker;

public class CallRecordsListView extends FrameLayout implements View.OnClickListener{
	private TextView tvCallType;
	private TextView tvDatePicker;
	private ListView listView;
	private DatePicker mDatePicker;
	private PopupWindow mDatePickWindow;
	private RelativeLayout mDateLayout;
	private View datePickerLayout;
	private HistoryDetailInfoAdapter mAdapter;
	private CallRecord mCallRecord;
	/**
	 * Holds TYPE_INCOMING or another value; setType treats anything other than TYPE_INCOMING as
	 * outgoing, and the value is passed back unchanged to the listener.
	 */
	private int mType;
	private boolean isMissed;
	private TextView tvMonth;
	private TextView tvWeek;
	/**
	 * Only read by initList once the adapter exists: MODE_DAY reloads from the record's start
	 * time, and the other two re-run the range query on mCurrentTime.
	 */
	private int mCurrentMode = MODE_DAY;
	/**
	 * A day string in yyyy/MM/dd form. queryRecordsMonth also accepts it, because
	 * SimpleDateFormat.parse(String) stops after the month field and ignores the rest, so the day
	 * is dropped and the 1st is used.
	 */
	private String mCurrentTime;
	private static final int MODE_DAY = 1;
	/**
	 * Equals the DatePicker's week mode value 2, which lets onClick pass MODE_WEEK straight to
	 * setDatePickerMode.
	 */
	private static final int MODE_WEEK = 2;
	private static final int MODE_MONTH = 3;
	
	public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    
    /**
     * Optional; each call site checks it for null before notifying.
     */
    private OnQueryRecordsTimeChangedListener mListener;

	public CallRecordsListView(Context context) {
		super(context);
		initView(context);
	}

	public CallRecordsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CallRecordsListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	
	/**
	 * Returns at once while no record is set. On the first call it creates and attaches the
	 * adapter; on later calls it reloads rows according to mCurrentMode, reusing the same adapter.
	 */
	private void initList(){
		if(mCallRecord == null){
			return;
		}
		if(mAdapter == null){
			// The incoming flag is fixed here from mType, so a later setType changes the title
			// text but not the adapter.
			mAdapter = new HistoryDetailInfoAdapter(getContext(),mCallRecord.getCallId(),mCallRecord.getStartTime(),(mType == TYPE_INCOMING)?true:false,false,mCallRecord.isGroupCall());
			listView.setAdapter(mAdapter);
			mAdapter.setShowFullTime(true);
		}else{
			switch (mCurrentMode) {
			case MODE_DAY:
				mAdapter.initArrayList(mCallRecord.getStartTime());
				break;
			case MODE_WEEK:
				// mCurrentTime here is whatever was stored before this call; setCallRecord assigns
				// the new record's date only after initList returns.
				queryRecordsWeek(mCurrentTime);
				break;
			case MODE_MONTH:
				queryRecordsMonth(mCurrentTime);
				break;
			default:
				break;
			}
		}
		// This path hides the view when there are no rows and shows it again when rows come back.
		if(mAdapter.getCount() == 0){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
			// The list height has to be set first, since setViewHeight reads listView's layout
			// height.
			ToolsForListView.SetListViewHeightBasedOnChildren(listView);
			setViewHeight();
		}
		
	}
	
	private void initView(Context context){
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's children directly to this FrameLayout.
		View view = mInflater.inflate(R.layout.call_records_list_view, this);
		tvCallType = (TextView) view.findViewById(R.id.tv_call_type);
		tvDatePicker = (TextView) view.findViewById(R.id.tv_query_time);
		listView = (ListView) view.findViewById(R.id.list_call_records);
		mDateLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
		datePickerLayout = view.findViewById(R.id.ll_query_time);
		// The popup and picker are built once here and reused for every tap on the date row.
		creatDatePickView();
		datePickerLayout.setOnClickListener(this);
		
		
	}
	
	private void creatDatePickView() {
        View dateView = LayoutInflater.from(getContext()).inflate(R.layout.date_pick_both, null);
        Button btnDone = (Button) dateView.findViewById(R.id.btn_done);
        Button btnCancel = (Button) dateView.findViewById(R.id.btn_cancel);
        tvMonth = (TextView) dateView.findViewById(R.id.tv_month);
        tvWeek = (TextView) dateView.findViewById(R.id.tv_week);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        
        View pick = (View) dateView.findViewById(R.id.time_picker);
        // picker starts in week mode (2)
        mDatePicker = new DatePicker(pick,R.id.year,R.id.month,R.id.day,2);
        // The popup fills the window in both directions; being focusable lets it take input while
        // shown, and the fully transparent drawable keeps it from painting a background of its
        // own.
        mDatePickWindow = new PopupWindow(dateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDatePickWindow.setFocusable(true);
        mDatePickWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        tvMonth.setSelected(false);
		tvWeek.setSelected(true);
    }
	
	/**
	 * Sets this view's height to title height plus list height plus 50 px. measure(0, 0) passes
	 * UNSPECIFIED specs, so the title reports its natural height. For example, a 120 px title and
	 * a 600 px list give 770. It needs non-null layout params, so the view must already sit in a
	 * parent.
	 */
	private void setViewHeight(){
		ViewGroup.LayoutParams pm = getLayoutParams();
		mDateLayout.measure(0, 0);
		pm.height = mDateLayout.getMeasuredHeight()+listView.getLayoutParams().height+50;
		setLayoutParams(pm);
	}
	
	public void setOnQueryRecordsTimeChangedListener(OnQueryRecordsTimeChangedListener listener){
		mListener = listener;
	}
	
	/**
	 * callRecord must not be null: it is dereferenced right after initList. The yyyy/MM/dd string
	 * stored here is what later initList and query calls reuse.
	 */
	public void setCallRecord(CallRecord callRecord, boolean isMissed){
		mCallRecord = callRecord;
		this.isMissed = isMissed;
		initList();
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		mCurrentTime = mDateFormat.format(new Date(mCallRecord.getStartTime()));
		String time = ToolsForTime.getSystemDate(new Date(callRecord.getStartTime()));
		tvDatePicker.setText(time);
	}
	
	public void setType(int type){
		mType = type;
		if(type == TYPE_INCOMING){
			tvCallType.setText(R.string.history_detail_call_in);
		}else{
			tvCallType.setText(R.string.history_detail_call_out);
		}
	}
	
	// picker mode 2 is week, any other value is month
	public void setDatePickerMode(int datePickerMode) {
        // Keeps the picker mode, mCurrentMode and the highlighted tab in step; only 2 selects the
        // week tab.
        mDatePicker.setMode(datePickerMode);
        if (datePickerMode == 2) {
            mCurrentMode = MODE_WEEK;
            tvMonth.setSelected(false);
    		tvWeek.setSelected(true);
        } else {
            mCurrentMode = MODE_MONTH;
            tvMonth.setSelected(true);
    		tvWeek.setSelected(false);
        }
    }
	
	public int getDatePikerMode() {
        return mDatePicker.getMode();
    }
	
	public void setDatePickerVisibility(int visibility){
		datePickerLayout.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ll_query_time){
			// Shown at the bottom relative to the title layout; with MATCH_PARENT in both
			// directions it covers the window.
			mDatePickWindow.showAtLocation(mDateLayout, Gravity.BOTTOM, 0, 0);
		}else if(id == R.id.tv_month){
			setDatePickerMode(1);
		}else if(id == R.id.tv_week){
			setDatePickerMode(MODE_WEEK);
		}else if(id == R.id.btn_done){
			// This string is handed unchanged both to the local query and to the listener.
			String time = mDatePicker.getTime();
			// Mode 1 is month; every other value falls to the week query. The view refreshes
			// itself before the listener hears of the change.
			if(mDatePicker.getMode() == 1){
				queryRecordsMonth(time);
				if(mListener != null){
					mListener.onQueryMonth(time, mType);
				}
			}else{
				queryRecordsWeek(time);
				if(mListener != null){
					mListener.onQueryWeek(time, mType);
				}
			}
			mDatePickWindow.dismiss();
		}else if(id == R.id.btn_cancel){
			mDatePickWindow.dismiss();
		}
	}
	
	/**
	 * Builds the range from the 1st at 00:00:00 to the month's last day at 23:59:59.
	 * getActualMaximum gives 28, 29, 30 or 31, so for a 30-day month the end is day 30.
	 * Milliseconds stay 0 from the parsed date. The adapter must already exist, so initList must
	 * have run. On a ParseException only the stack trace is printed, and the list and label stay
	 * as they were.
	 */
	public void queryRecordsMonth(String date){
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM");
		Calendar mCalendar = Calendar.getInstance();
		try {
			Date dat = mDateFormat.parse(date);
			mCalendar.setTime(dat);
			mCalendar.set(Calendar.DAY_OF_MONTH, 1);
			mCalendar.set(Calendar.HOUR_OF_DAY, 0);
			mCalendar.set(Calendar.MINUTE, 0);
			mCalendar.set(Calendar.SECOND, 0);
			long start = mCalendar.getTimeInMillis();
			mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			mCalendar.set(Calendar.HOUR_OF_DAY, 23);
			mCalendar.set(Calendar.MINUTE, 59);
			mCalendar.set(Calendar.SECOND, 59);
			long end = mCalendar.getTimeInMillis();
			mAdapter.refreshList(start,end);
			mAdapter.notifyDataSetChanged();
			if(mAdapter.getCount() == 0){
				setVisibility(View.GONE);
			}else{
				setVisibility(View.VISIBLE);
				ToolsForListView.SetListViewHeightBasedOnChildren(listView);
				setViewHeight();
			}
			String time = ToolsForTime.getSystemDate(dat);
			// Keeps the text before the last '/', so a year/month/day label becomes year/month.
			// The formatted string must contain a '/', or substring(0, -1) throws.
			String yearMonth = time.substring(0, time.lastIndexOf("/"));
			tvDatePicker.setText(yearMonth);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Covers Sunday 00:00:00 to Saturday 23:59:59 of the week that holds the parsed day. Like the
	 * month query, it needs the adapter and only prints a parse failure.
	 */
	public void queryRecordsWeek(String date){
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Calendar mCalendar = Calendar.getInstance();
		try {
			Date dat = mDateFormat.parse(date);
			// The first day of the week must be set before the DAY_OF_WEEK fields are changed, so
			// the week is resolved from Sunday.
			mCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
			mCalendar.setTime(dat);
			// DAY_OF_WEEK runs from SUNDAY (minimum) to SATURDAY (maximum), and Calendar resolves
			// it within the parsed date's week, which starts on Sunday here whatever the locale.
			// A Wednesday gives Sunday 00:00:00 to Saturday 23:59:59.
			mCalendar.set(Calendar.DAY_OF_WEEK, mCalendar.getActualMinimum(Calendar.DAY_OF_WEEK));
			mCalendar.set(Calendar.HOUR_OF_DAY, 0);
			mCalendar.set(Calendar.MINUTE, 0);
			mCalendar.set(Calendar.SECOND, 0);
			long start = mCalendar.getTimeInMillis();
			mCalendar.set(Calendar.DAY_OF_WEEK, mCalendar.getActualMaximum(Calendar.DAY_OF_WEEK));
			mCalendar.set(Calendar.HOUR_OF_DAY, 23);
			mCalendar.set(Calendar.MINUTE, 59);
			mCalendar.set(Calendar.SECOND, 59);
			long end = mCalendar.getTimeInMillis();
			mAdapter.refreshList(start,end);
			mAdapter.notifyDataSetChanged();
			if(mAdapter.getCount() == 0){
				setVisibility(View.GONE);
			}else{
				setVisibility(View.VISIBLE);
				ToolsForListView.SetListViewHeightBasedOnChildren(listView);
				setViewHeight();
			}
			// The label shows the picked day itself, not the start of the week.
			tvDatePicker.setText(ToolsForTime.getSystemDate(dat));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the time and chooses the query from the picker's own mode (2 is week, anything else
	 * month) rather than from mCurrentMode.
	 */
	public void refreshListData(String time){
		mCurrentTime = time;
		if(mDatePicker.getMode() == 2){
			queryRecordsWeek(mCurrentTime);
		}else{
			queryRecordsMonth(mCurrentTime);
		}
		
	}
	
	/**
	 * Notified only from Done in onClick, after this view has refreshed itself, with the raw
	 * picker string and the view's mType.
	 */
	public static interface OnQueryRecordsTimeChangedListener{
		public void onQueryWeek(String time, int type);
		public void onQueryMonth(String time, int type);
	}
	/**
	 * Redraws the current rows without querying a new range; it does nothing before the first
	 * setCallRecord has created the adapter.
	 */
	public void updateCallRecording() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
