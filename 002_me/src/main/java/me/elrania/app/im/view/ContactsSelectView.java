/*
 * A compound contact picker: a chip-style input (the picker), a sectioned ListView, an
 * alphabetical side bar, and placeholder views for no results, no contacts and missing contacts
 * permission. A tap on a list row is passed first to any outside listener, then mirrored into the
 * picker: added when the adapter reports the row selected, removed otherwise. The side bar jumps
 * the list to a section, and scrolling the list updates the side bar's highlighted catalog.
 * setAdapter must come before setSideBar(), since the side bar logic reads the stored adapter.
 * When READ_CONTACTS is denied at build time a permission panel is shown; once access is granted,
 * the view shows a progress bar and reloads contacts on a background thread.
 */
package me.elrania.app.im.view;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.adapter.GroupAddSystemAdapter;
import me.elrania.app.im.adapter.SectionAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.CommonUtil;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.view.NewContactsSideBar.OnTouchingLetterChangedListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.elrania.app.im.view.contactpicker.FlowLayout;
import me.elrania.app.im.view.contactpicker.ContactPickerView.OnContactAddListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView.OnContactDelListener;
import me.elrania.app.im.view.contactpicker.ContactPickerView.PickerTextWatcher;
import me.elrania.app.permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public class ContactsSelectView extends FrameLayout implements OnScrollListener {
	/**
	 * Holds the picked contacts as chips; kept in step with the list selection by onItemClick.
	 */
	private ContactPickerView vPicker;
	private ListView listView;
	private SectionAdapter sectionAdapter;
	private NewContactsSideBar vSideBar;
	/**
	 * When true, every selection that leaves at least one contact selected shows a toast with the
	 * selected count.
	 */
	private boolean isShowSelecteTip = true;
	private Handler mHandler;
	private String[] catalogs;
	/**
	 * Result of the last setSideBar decision; setSideBarVisibility will only show the side bar
	 * when this is true.
	 */
	private boolean isSideBarNeedToShow;
	private TextView tvSearchBarTip;
	private Context mContext;
	private OnSizeChangedListener onSizeChangedListener;
	
	private View tvNoResult;
	private View tvNoContacts;
	private View inviteBtn;
	private TextView inviteTextView;
	private View vNoResult;
	/**
	 * One toast is reused, so quick taps update its text instead of queueing new toasts; it is
	 * cancelled on detach.
	 */
	private Toast mToast;
	private OnItemClickListener outItemClick;
	/**
	 * Passed to the permission helper; setPageLabel ignores null, so this never becomes null.
	 */
	private String mPageLabel = "";
	private String screenTag;
	/**
	 * Its visibility is the permission state that onResumeRefresh and showNoContact check.
	 */
	private View mPermissionContent;
	private ProgressBar mPermissionProgressBar;

	public interface OnSizeChangedListener {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	public ContactsSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public ContactsSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ContactsSelectView(Context context) {
		super(context);
		initView(context);
	}

	
    
	/**
	 * Maps a side bar entry to a list row. "DT" jumps to the top. The other fixed marker jumps
	 * past the DT users that a GroupAddSystemAdapter lists first, e.g. 4 DT users in 30 rows
	 * selects row 4. Any other entry is looked up by its first character.
	 */
	private OnTouchingLetterChangedListener onSlidBarLetterChangedListener = new OnTouchingLetterChangedListener() {
		
		@Override
		public void onTouchingLetterChanged(String s) {
			
			// instanceof is false for a null adapter, so this test is harmless even before the
			// null check below.
			int addNum = 0;
			if (sectionAdapter instanceof GroupAddSystemAdapter) {
				addNum = ((GroupAddSystemAdapter)sectionAdapter).getDTUserCount();
				// If every row is a DT user there is nothing to skip, so the marker jumps to the
				// top.
				if (addNum == sectionAdapter.getCount()) {
					//there is only DT user
					addNum = 0;
				}
			}
			if (sectionAdapter != null) {
				if (s.equals("DT")) {
					listView.setSelection(0);
				} else if (s.equals("\u2729")) {
					listView.setSelection(addNum);
				} else {
					int position = sectionAdapter.getPositionForSection(s.charAt(0));  
					// -1 means the adapter has no section for that letter, so the list is left
					// where it is.
					if (position != -1) {
						listView.setSelection(position);  
					} 
				}
			}
		}
	};

	
	/**
	 * Reads the row's selection state from the adapter after the outside listener has run, and
	 * uses it to add or remove the contact's chip by its data id.
	 */
	private OnItemClickListener onItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (outItemClick != null) {
				outItemClick.onItemClick(parent, view, position, id);
			}
			if (sectionAdapter.isContactSelected(position)) {
				vPicker.addContact(sectionAdapter.getItemDataId(position), sectionAdapter.getShowName(position));
				if (sectionAdapter.getSelectedCount() > 0) {
					if (isShowSelecteTip) {
						if (mToast == null) {
							mToast = Toast.makeText(getContext(),
									getContext().getString(R.string.contact_selected_tip, sectionAdapter.getSelectedCount()), Toast.LENGTH_SHORT);
							mToast.show();
						} else {
							mToast.setText(getContext().getString(R.string.contact_selected_tip, sectionAdapter.getSelectedCount()));
							mToast.show();
						}
						
					}
				}
				// Posted rather than called directly, so the picker scrolls after the current
				// click handling has finished adding the chip.
				mHandler.post(r_scrollEnd);
			} else {
				vPicker.removeContact(sectionAdapter.getItemDataId(position));
			}
		}
	};
	
	/**
	 * Inflates the layout into this FrameLayout, binds the child views and wires the side bar,
	 * item-click and scroll listeners.
	 */
	private void initView(Context context) {
		mContext = context;
		screenTag = context.getClass().getSimpleName();
		LayoutInflater.from(context).inflate(R.layout.contacts_select_view, this);
		tvSearchBarTip = (TextView)findViewById(R.id.contact_pick_input_to_tv);
		vPicker = (ContactPickerView) findViewById(R.id.view_contact_picker);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		vSideBar = (NewContactsSideBar) findViewById(R.id.v_sidebar);
		tvNoResult = findViewById(R.id.tv_search_null);
		tvNoContacts = findViewById(R.id.invite_no_contacts);
		inviteBtn = findViewById(R.id.invite_button);
		inviteTextView = (TextView)findViewById(R.id.invite_search_info);
		vNoResult = findViewById(R.id.ll_no_result);
		mPermissionProgressBar = (ProgressBar) findViewById(R.id.contact_select_permission_prgressbar);
		mPermissionContent = findViewById(R.id.v_content_select_permission);

		vSideBar.setOnTouchingLetterChangedListener(onSlidBarLetterChangedListener);
		listView.setOnItemClickListener(onItemClick);
		listView.setOnScrollListener(this);

		// Must follow the lookups above, because it uses mPermissionContent and tvNoContacts.
		initUiForPermission();
		
		// Created on the thread running the constructor and bound to that thread's looper;
		// r_scrollEnd is posted here.
		mHandler = new Handler();
	}
	
	/**
	 * The link first shows a guide through requestContactsGuide and goes on to gotoOpenpermission
	 * only when its callback receives true.
	 */
	private void initUiForPermission() {
		TextView openPremission = (TextView)mPermissionContent.findViewById(R.id.id_contact_openpermission);
		openPremission.setText(mContext.getString(R.string.permission_content_link) + ">>");
		openPremission.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
					@Override
					public Unit invoke(Boolean isAllowAccess) {
						if (isAllowAccess){
							gotoOpenpermission();
						}
						return null;
					}
				});
			}
		});
		// With READ_CONTACTS denied, the permission panel takes the place of the no-contacts
		// message.
		if(CommonUtil.checkPermissionDeniedByContext(mContext, "android.permission.READ_CONTACTS")) {
			tvNoContacts.setVisibility(View.GONE);
			mPermissionContent.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void addContact(String contactsInfo, String showName) {
		vPicker.addContact(contactsInfo, showName);
	}

	public void removeContact(String contactsInfo) {
		vPicker.removeContact(contactsInfo);
	}

	/**
	 * The flow of picked contacts above the list.
	 */
	public FlowLayout getBallledView() {
		return vPicker.getFlowLayout();
	}

	public SectionAdapter getAdapter() {
		return sectionAdapter;
	}

	public int getInviteViewId() {
		return R.id.invite_button;
	}
	public NewContactsSideBar getSideBar() {
		return vSideBar;
	}

	/**
	 * vNoResult becomes INVISIBLE and keeps its space, while the other placeholders are GONE.
	 */
	public void hideNoContacts() {
		vNoResult.setVisibility(View.INVISIBLE);
		tvNoContacts.setVisibility(View.GONE);
		mPermissionProgressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override  
	public void onDetachedFromWindow() {
		if (mToast != null) {
			mToast.cancel();  
		}
		
		super.onDetachedFromWindow();
	}
	private Runnable r_scrollEnd = new Runnable() {		
		@Override
		public void run() {
			vPicker.scrollToEnd();
		}
	};
	
	
	/**
	 * Returns true whenever there is a current activity and the permission panel is showing,
	 * whether or not access is now granted; only in the granted case is the load retried. Returns
	 * false in every other case.
	 */
	public boolean onResumeRefresh() {
		DTActivity activity = DTApplication.getInstance().getCurrentActivity();
		if (null != activity && mPermissionContent.getVisibility() == View.VISIBLE) {
			if (!activity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
				openPermissionForRefresh();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
		// Only when the side bar is visible and an adapter is set; it highlights the catalog of
		// the first visible row.
		if (null != vSideBar && null != sectionAdapter && vSideBar.getVisibility() == View.VISIBLE) {
			vSideBar.showCatalog(sectionAdapter.getCatalog(firstVisiableItem));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (null != onSizeChangedListener) {
			onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * The stored adapter is the one the click, side bar and scroll handlers read.
	 */
	public void setAdapter(SectionAdapter sectionAdapter) {
		this.sectionAdapter = sectionAdapter;
		listView.setAdapter(sectionAdapter);
	}

	public void setAutoAddEnable(boolean autoAddEnable) {
		vPicker.setAutoAddEnable(autoAddEnable);
	}
	public void setContactPickerViewFilterEmail(){
		vPicker.setmFilterEmail(true);
	}

	public void setInviteText(String str) {
		inviteTextView.setText(str);
	}

	public void setInviteViewClickListener(OnClickListener listener) {
		inviteBtn.setOnClickListener(listener);
	}

	public void setInviteViewVisibility(int visibility) {
		inviteBtn.setVisibility(visibility);
	}

	/**
	 * VISIBLE swaps the list for the no-result views and hides the progress bar; any other value
	 * shows the list again. The no-contacts message is hidden in both cases.
	 */
	public void setNoResultVisibility(int visibility) {
		vNoResult.setVisibility(visibility);
		tvNoResult.setVisibility(visibility);
		tvNoContacts.setVisibility(View.GONE);

		if (visibility == View.VISIBLE) {
			listView.setVisibility(View.GONE);
			mPermissionProgressBar.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnContactAddListener(OnContactAddListener listener) {
		vPicker.setOnContactAddListener(listener);
	}

	public void setOnContactDelListener(OnContactDelListener listener) {
		vPicker.setOnContactDelListener(listener);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		outItemClick = listener;
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		onSizeChangedListener = listener;
	}

	public void setPageLabel(String pageLable) {
		if (null != pageLable) {
			mPageLabel = pageLable;
		}
	}
	public void setSearchBarHint(String hint) {
		vPicker.setHint(hint);
	}
	public void setSearchBarTip(String tip) {
		tvSearchBarTip.setText(tip);
	}

	public void setSearchBarTipVisibility(int visibility) {
		tvSearchBarTip.setVisibility(visibility);
	}

	public void setShowSelectTip(boolean isShowTip) {
		isShowSelecteTip = isShowTip;
	}

	/**
	 * Uses the current adapter, so setAdapter must have been called first.
	 */
	public void setSideBar() {
		setSideBar(sectionAdapter, vSideBar, catalogs);
	}
	/**
	 * Under 15 rows hides the side bar. Otherwise it is shown only if the computed catalogs give
	 * an index bar number of at least 3, e.g. 40 rows falling under 2 letters stays hidden. The
	 * adapter receives the side bar in every case.
	 */
	public void setSideBar(SectionCatelogInterface catelogInterface,
						   NewContactsSideBar sideBar, String[] catalogs) {
		if(catelogInterface.getCount() < 15) {
			sideBar.setVisibility(View.GONE);
			isSideBarNeedToShow = false;
		} else {
			String[] mCatalogs = DtUtil.getCatalogForSideBar(catelogInterface);
			sideBar.setCatalogs(mCatalogs);
			if (DtUtil.getIndexBarNumber(mCatalogs) >= 3) {
				sideBar.setVisibility(View.VISIBLE);
				isSideBarNeedToShow = true;
			} else {
				sideBar.setVisibility(View.GONE);
				isSideBarNeedToShow = false;
			}
		}
		catelogInterface.setSideBar(sideBar);
	}

	public void setSideBarVisibility(int visibility) {
		// A VISIBLE request is honoured only if the last setSideBar found the side bar needed; any
		// other value is applied directly.
		if (visibility == View.VISIBLE) {
			if (isSideBarNeedToShow) {
				vSideBar.setVisibility(visibility);
			}
		} else {
			vSideBar.setVisibility(visibility);
		}
	}

	public void setTextWatcher(PickerTextWatcher textWatcher) {
		vPicker.setPickerTextWatcher(textWatcher);
	}

	public void showNoContacts() {
		vNoResult.setVisibility(View.VISIBLE);
		showNoContact();
		mPermissionProgressBar.setVisibility(View.GONE);
		tvNoResult.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * The permission panel takes precedence, and the message also stays hidden while the progress
	 * bar is loading.
	 */
	private void showNoContact() {
		if (mPermissionContent.getVisibility() == View.VISIBLE) {
			return;
		}
		if (mPermissionProgressBar.getVisibility() != View.VISIBLE) {
			tvNoContacts.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * permission operations
	 */
	private void gotoOpenpermission(){
		// A permanent denial leads to the settings guide for mPageLabel; every other case, denied
		// or granted, goes through openPermissionForRefresh.
		DTActivity activity = DTApplication.getInstance().getCurrentActivity();
		if (activity.isPermissionDanied(Manifest.permission.READ_CONTACTS)) {
			if (activity.isPermissionDaniedForever(Manifest.permission.READ_CONTACTS)) {
				PermissionHelper.getInstance().showPermissionSettingGuide(activity, mPageLabel);
			} else {
				openPermissionForRefresh();
			}
		}else{
			openPermissionForRefresh();
		}
	}

	/**
	 * A false result from runWithPermission means the permissions are not held yet, so the method
	 * returns; onSuccess then re-enters it, and that second pass gets past the check. onFail does
	 * nothing, so the permission panel stays.
	 */
	private void openPermissionForRefresh() {
		DTActivity activity = DTApplication.getInstance().getCurrentActivity();
		String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
		boolean hasPermission  = activity.runWithPermission(mPageLabel, true, permissions, new PermissionHelper.PermissionCallback() {
			@Override
			public void onSuccess(PermissionHelper.PermissionResult result) {
				openPermissionForRefresh();
			}

			@Override
			public void onFail(PermissionHelper.PermissionResult result, boolean showGuide) {

			}
		});
		if(!hasPermission) {
			return;
		}
		// Replaces the permission panel with the progress bar; hideNoContacts,
		// setNoResultVisibility and showNoContacts hide it again later.
		mPermissionContent.setVisibility(View.GONE);
		mPermissionProgressBar.setVisibility(View.VISIBLE);
		tvNoContacts.setVisibility(View.GONE);
		tvNoResult.setVisibility(View.GONE);
		DTBackgroundThread.getInstance().post(new Runnable() {
			@Override
			public void run() {
				// The refresh event, the reload and the invite lists' rebuild from the reloaded
				// contacts run on the background thread, not the UI thread. The email list starts
				// from the UI thread, after the reload has installed the system contacts there.
				EventBus.getDefault().post(new RefreshContactEvent().setType(1));
				DTApplication.getInstance().reloadContacts();
				DBContactManager.initInviteSMSList();
				DTApplication.getInstance().executeInMainthread(DBContactManager::initInviteEmailList);
			}
		});
	}

}
