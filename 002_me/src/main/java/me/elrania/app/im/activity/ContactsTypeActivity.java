/*
 * Lets the user choose a label type for a contact field, such as a phone, email or event label,
 * from a fixed list. The caller passes a Type value and may pass the index of the current choice.
 * initView picks the matching GlobalForContactType array, adds one row per entry and marks the
 * current row with a hook. Tapping a row moves the hook, blocks the back control and, after 500
 * ms, returns RESULT_OK with the row index and that row's array value. The back control returns
 * RESULT_CANCELED.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.GlobalForContactType;
import me.syvovik.app.im.util.ErrorReporter;

import me.elrania.app.im.tracker.EventTracker;

public class ContactsTypeActivity extends DTActivity implements OnClickListener{

	// this is type key string for activity intent
	public static final String TYPE_STRING = "Type";
	// this is index key string for activity intent
	public static final String INDEX_STRING = "Index";
	// screen tag
	private static final String screenTag = "ContactsTypeActivity";
	
	public enum Type{
		
		DEFAULT,
		
		EMAIL,
		
		PHONE,
		
		HOMEPAGE,
		
		EVENT,
		
		RELATIUON,
		
		SERVICE
	}
	
	private LinearLayout mTypeLayout;
	
	private LinearLayout mBackLayout;
	
	private Type mType;
	
	private int mIndex;
	
	/**
	 * Each entry is passed to TextView.setText(int), so it serves as a string resource id and is
	 * also the value returned under TYPE_STRING.
	 */
	private int mItems[];
	
	private final int FINISH_CHOOSE_TYPE = 1;
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is the tapped row's child index, which matches its position in mItems because
			// rows are added in array order and nothing else is added to mTypeLayout.
			if(msg.what == FINISH_CHOOSE_TYPE)
			{
				Intent data = new Intent();

				data.putExtra(INDEX_STRING, msg.arg1);
				data.putExtra(TYPE_STRING, mItems[msg.arg1]);
				setResult(RESULT_OK, data);
				
				finish();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_type);
		EventTracker.getInstance().trackScreen(screenTag);
		
		findView();
		setListener();
		initView();
	}
	
	private void findView(){
		mBackLayout = (LinearLayout)findViewById(R.id.contacts_type_cancle);
		mTypeLayout = (LinearLayout)findViewById(R.id.contacts_type_type_layout);
	}
	
	private void setListener(){
		mBackLayout.setOnClickListener(this);
	}
	
	
	private void initView(){
		Intent intent = getIntent();
		// The intent must carry a Type under TYPE_STRING; the switch below reads it without a null
		// check.
		mType = (Type) intent.getSerializableExtra(TYPE_STRING);
		mIndex = intent.getIntExtra(INDEX_STRING, -1);
		
		switch (mType) {
		case DEFAULT:
			mItems = GlobalForContactType.DefaultContactsTypes;
			break;
		case EMAIL:
			mItems = GlobalForContactType.EmailTypes;
			break;
		case PHONE:
			mItems = GlobalForContactType.PhoneTypes;
			break;
		case HOMEPAGE:
			mItems = GlobalForContactType.HomepageTypes;
			break;
		case EVENT:
			mItems = GlobalForContactType.EventTypes;
			break;
		case RELATIUON:
			mItems = GlobalForContactType.RelationTypes;
			break;	
		case SERVICE:
			mItems = GlobalForContactType.ProtocolTypes;
			break;
		default:
			break;
		}
		
		for (int i = 0,len = mItems.length ; i < len; i++)
		{
			addItem(mItems[i]);
		}
		
		// -1 means no current choice, so no row is marked.
		if (mIndex != -1) 
		{
			// An index past the last row makes getChildAt return null. The resulting exception is
			// reported rather than crashing the screen.
			try 
			{
				View item = mTypeLayout.getChildAt(mIndex);
				View hook = item.findViewById(R.id.contacts_type_item_hook);
				hook.setVisibility(View.VISIBLE);
			} 
			catch (Throwable e) 
			{
				ErrorReporter.report("exception occured e = " + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e), false);
			}
		}
	}
	
	private void addItem(int type){
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added to mTypeLayout right after, so its position there
		// becomes its returned index.
		View view = inflater.inflate(R.layout.contacts_type_item,null);
		RelativeLayout itemBg = (RelativeLayout)view.findViewById(R.id.contacts_type_item_bg);
		TextView typeText = (TextView)view.findViewById(R.id.contacts_type_item_type);
		final ImageView hookImageView = (ImageView)view.findViewById(R.id.contacts_type_item_hook);
		typeText.setText(type);
		mTypeLayout.addView(view);
		
		itemBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocks the back control during the 500 ms wait so a cancel cannot replace the
				// chosen result.
				mBackLayout.setClickable(false);
				if (mIndex >= 0 && mIndex < mTypeLayout.getChildCount()) 
				{
					View item = mTypeLayout.getChildAt(mIndex);
					View hook = item.findViewById(R.id.contacts_type_item_hook);
					hook.setVisibility(View.GONE);
				}
		

				hookImageView.setVisibility(View.VISIBLE);


				Message msg = new Message();
				msg.what = FINISH_CHOOSE_TYPE;
				msg.arg1 = mTypeLayout.indexOfChild(view);
				
				// The delay leaves the newly shown hook on screen briefly before the handler
				// finishes the activity.
				mHandler.sendMessageDelayed(msg,500);
	

			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.contacts_type_cancle) {
			setResult(RESULT_CANCELED);
			finish();
		}
		
	}
}
