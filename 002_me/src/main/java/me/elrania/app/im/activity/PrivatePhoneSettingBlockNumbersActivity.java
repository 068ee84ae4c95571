/*
 * Lists one owned private number's exclusion list or its blocked list, and lets the user add,
 * remove or clear entries. onCreate takes the PrivatePhoneItemOfMine and the list type from the
 * intent. From then on, showBlockType chooses which of the item's two lists every read and write
 * touches. New entries come back from the contact picker through onActivityResult, removals arrive
 * as BlockedNumbersOperateEvent on the main thread, and clear drops the whole list after a confirm
 * dialog. Each of these paths ends in showNumberList to redraw. All edits go into the item object,
 * which onClickTopBack returns to the caller as the activity result, from both the back view and
 * the hardware Back key.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.adapter.PrivatePhoneSettingMuteAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.BlockedNumbersOperateEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class PrivatePhoneSettingBlockNumbersActivity extends DTActivity implements View.OnClickListener {
	private static String TAG = "PrivatePhoneSettingBlockNumbersActivity";
	
	public final static String INTENT_SHOW_BLOCK_TYPE = "showBlockType";
	/**
	 * Default when the intent has no showBlockType extra. Any value other than WHITE_LIST is
	 * treated as the blocked list throughout.
	 */
	public final static int WHITE_LIST = 1;
	public final static int BLOCK_LIST = 2;
	
	private Activity mActivity;
	private PrivatePhoneItemOfMine item;
	private LinearLayout mBackLayout;
	private LinearLayout mClearLayout;
	private TextView mTitle;
	private RelativeLayout mAddLayout;
	private View mDivideView;
	private ListView mListView;
	private PrivatePhoneSettingMuteAdapter mSpecifiedUserAdapter;
	private int showBlockType;
	
	private void initViews() {
		mBackLayout = (LinearLayout) findViewById(R.id.blocked_numbers_back);
		mClearLayout = (LinearLayout) findViewById(R.id.blocked_numbers_clear);
		mTitle = (TextView) findViewById(R.id.blocked_numbers_title);
		mListView = (ListView)findViewById(R.id.blocked_number_list);
		mDivideView = (View)findViewById(R.id.blocked_number_divide);
		
		//add user
		mAddLayout = (RelativeLayout) findViewById(R.id.blocked_numbers_add_layout);
	}
	
	private void setListeners() {
		mBackLayout.setOnClickListener(this);
		mClearLayout.setOnClickListener(this);
		mAddLayout.setOnClickListener(this);
	}
	
	/**
	 * Picks the title and the list from showBlockType. A null or empty list hides the clear
	 * button, the list and the divider, and leaves the adapter as it was. Otherwise the views are
	 * shown again, the adapter is created on the first non-empty display, and later calls hand it
	 * the current list and refresh it.
	 */
	private void showNumberList() {
	    ArrayList<String> list = null;
	    if (showBlockType == WHITE_LIST) {
	        mTitle.setText(getString(R.string.private_phone_block_setting_excluded_list));
	        list = item.getBlockAllWhiteList();
	    } else {
            mTitle.setText(getString(R.string.private_phone_block_setting_blocked_list));
	        list = item.getBlockNumberList();
	    }
	    if (list == null || list.size() == 0) {
	        mClearLayout.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.GONE);
            mDivideView.setVisibility(View.GONE);
	        return;
	    }
	    TZLog.i(TAG, "showNumberList, blockNumberList size:" + list.size());
	    
        mClearLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mDivideView.setVisibility(View.VISIBLE);
	    
        if (mSpecifiedUserAdapter == null) {
            mSpecifiedUserAdapter = new PrivatePhoneSettingMuteAdapter(this, list);
            mListView.setAdapter(mSpecifiedUserAdapter);
        } else {
            mSpecifiedUserAdapter.setListData(list);
            mSpecifiedUserAdapter.notifyDataSetChanged();
        }
	}
	
    /**
     * Confirming sets the chosen list field to null instead of emptying it, so showNumberList
     * takes the empty branch and a later addNumberItem builds a fresh list.
     */
    private void onClickClear() {
        CustomAlertDialog.showCustomAlertDialog(PrivatePhoneSettingBlockNumbersActivity.this, getString(R.string.tip),
                getString(R.string.private_phone_block_setting_clear_list), null,
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (showBlockType == WHITE_LIST) {
                            item.blockAllWhiteList = null;
                        } else {
                            item.blockNumberList = null;
                        }
                        showNumberList();
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_phone_setting_block_numbers);
    	EventTracker.getInstance().trackScreen(TAG);
        mActivity = this;
        Intent intent = getIntent();
        // Without an intent or an item there is nothing to list, so the screen closes before any
        // view or EventBus setup.
        if (intent == null) {
        	finish();
        	return;
        }
        item = (PrivatePhoneItemOfMine)intent.getSerializableExtra("PrivatePhoneItemOfMine");
        showBlockType = intent.getIntExtra(INTENT_SHOW_BLOCK_TYPE, WHITE_LIST);
        if (item == null) {
        	finish();
        	return;
        }
        
    	initViews();
    	setListeners();
    	
    	showNumberList();
    	// Registered only after the views exist, because the event handler ends in showNumberList,
    	// which touches them.
    	EventBus.getDefault().register(this);
    }
    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    	mActivity = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Sends the hardware Back key down the same path as the back view, so the edited item is
    	// still returned as the result.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		onClickTopBack();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * If runWithPermission returns false the method stops. The success callback then only reloads
	 * contacts on DTBackgroundThread; it does not open the picker itself.
	 */
	private void onClickAddSpecifiedUser() {
        if (!runWithPermission("set_blockphone", true, new String[]{
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS
        }, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess(PermissionHelper.PermissionResult result) {
                DTBackgroundThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        DTApplication.getInstance().reloadContacts();
                    }
                });
            }

            @Override
            public void onFail(PermissionHelper.PermissionResult result, boolean permanently) {

            }
        })) {
            return;
        }
		Intent intent = new Intent(this, SelectContactUserForFilterActivity.class);
		ArrayList<String> list = null;
		if (showBlockType == WHITE_LIST) {
            list = item.getBlockAllWhiteList();
        } else {
	        list = item.getBlockNumberList();
        }
		// The current list is passed as "BlockList" to the picker. Request code 23 is the one
		// onActivityResult checks.
		intent.putExtra("BlockList", list);
		startActivityForResult(intent, 23);
	}
	
	/**
	 * An item is always present here, because onCreate finishes early without one; the result
	 * carries the item with all edits made on this screen.
	 */
	private void onClickTopBack() {
    	Intent nData = new Intent();
    	if (item != null) {
    		nData.putExtra("PrivatePhoneItemOfMine", item);
    	}
    	setResult(RESULT_OK, nData);
    	finish();
	}
	
	@Override
	public void onClick(View v) {	
		int vid = v.getId();
		if (vid == R.id.blocked_numbers_back) {
			onClickTopBack();
		} else if (vid == R.id.blocked_numbers_clear) {
			onClickClear();
		} else if (vid == R.id.blocked_numbers_add_layout) {
            // The picker flow starts only when the contacts guide reports true. The callback
            // returns null as its Unit value.
            RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean pass) {
                    if (pass) {
                        onClickAddSpecifiedUser();
                    }
                    return null;
                }
            });
		}
	}

	/**
	 * Null or empty numbers are ignored. remove drops only the first entry equal to the string, so
	 * a number added twice needs two removals.
	 */
	public void deleteNumItem(String phoneNumber) {
		TZLog.d(TAG, "deleteNumItem, delete number:" + phoneNumber);
		if (phoneNumber == null || phoneNumber.isEmpty()) {
		    return;
		}
		
		if (showBlockType == WHITE_LIST) {
	        ArrayList<String> blockNumberList = item.getBlockAllWhiteList();
	        if (blockNumberList != null && blockNumberList.size() > 0) {
	            blockNumberList.remove(phoneNumber);
	        }		    
		} else {
	        ArrayList<String> blockNumberList = item.getBlockNumberList();
	        if (blockNumberList != null && blockNumberList.size() > 0) {
	            blockNumberList.remove(phoneNumber);
	        }
		}
		
		showNumberList();
	}
	
	/**
	 * Inserts at the front, so the newest entry is listed first. For example, [X] plus Y gives [Y,
	 * X]. A null list is replaced with a new one-element list stored on the item. No duplicate
	 * check is made.
	 */
	private void addNumberItem(String phoneNumber) {
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			return;
		}
		if (showBlockType == WHITE_LIST) {
			ArrayList<String> blockNumberList = item.getBlockAllWhiteList();
			if (blockNumberList == null) {
				blockNumberList  = new ArrayList<String>();
				blockNumberList.add(phoneNumber);
				item.blockAllWhiteList = blockNumberList;
			} else {
				item.getBlockAllWhiteList().add(0, phoneNumber);
			}
		} else {
			ArrayList<String> blockNumberList = item.getBlockNumberList();
			if (blockNumberList == null) {
				blockNumberList  = new ArrayList<String>();
				blockNumberList.add(phoneNumber);
				item.blockNumberList = blockNumberList;
			} else {
				item.getBlockNumberList().add(0, phoneNumber);
			}
		}
		
		showNumberList();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode == RESULT_OK) {
	        // A selected contact takes priority over a raw number. A raw number is run through
	        // PhoneNumberParser and kept as typed when parsing yields null or an empty string.
	        if (requestCode == 23) {
	            ContactListItemModel contact = (ContactListItemModel)data.getSerializableExtra("ContactModel");
	            String phoneNumber = data.getStringExtra("PhoneNum");
	            if (contact != null) {
	                addNumberItem(contact.getContactNum());
	            } else if (phoneNumber != null) {
	                String parsePhoneNumber = PhoneNumberParser.parserPhoneNumber(phoneNumber);
	                if (parsePhoneNumber != null && !parsePhoneNumber.isEmpty()) {
	                    addNumberItem(parsePhoneNumber);
	                } else {
	                    addNumberItem(phoneNumber);
	                }
	            }
	        }
	    }
	}
	
	/**
	 * Runs on the main thread, since it changes the list and redraws views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleBlockedNumbersOperateEvent(BlockedNumbersOperateEvent event) {
		if (event != null) {
			String phoneNumber = event.getPhoneNumber(); 
			TZLog.d(TAG, "onEventMainThread, delete number:" + phoneNumber);
			deleteNumItem(phoneNumber);
		}
	}
}
