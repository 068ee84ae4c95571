/*
 * Lets the user pick a contact from a list, with a search box, an alphabetical side bar and a
 * prompt to grant contact permission. On create, if the shared compose list in ContactDataMgr is
 * empty, a LoadContactEvent is posted. It is handled on a background thread, which loads data and
 * posts a RefreshContactEvent, and that event is handled on the main thread to fill the list.
 * Search text is matched on DTBackgroundThread with at most one running and one pending
 * SearchPhoneBookThread, and results come back through mHandler. A contact returned to
 * onActivityResult is passed to the caller as the "ContactModel" extra before the activity
 * finishes, and onDestroy unregisters from EventBus and clears the manager's data.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.adapter.KeypadAllContactsListAdapter;
import me.elrania.app.im.adapter.SectionCatelogInterface;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.requestcontact.RequestContactsUtilKt;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.event.LoadContactEvent;
import me.elrania.app.im.event.RefreshContactEvent;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.permission.PermissionHelper;
import me.elrania.app.permission.PermissionHelper.PermissionCallback;
import me.elrania.app.permission.PermissionHelper.PermissionResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectContactActivity extends DTActivity implements View.OnClickListener {
	/**
	 * Screen name reported to EventTracker in onCreate.
	 */
	private static final String screenTag = "SelectContactActivity";

	/**
	 * Message code for mHandler, sent with a 100 ms delay after the clear icon empties the search
	 * box so the keyboard is shown again.
	 */
	private static final int SHOW_INPUT_METHOD = 1;

	/**
	 * Intent extra key for an int request code; when it is absent, setFromWhichActivityForAdapter
	 * reads -1 and leaves the adapter untouched.
	 */
	public static final String TAG_FROM_WHICH_ACTIVITY = "from_which_activity";
	/**
	 * Same string that onCreate reads literally into mTitle, which is then handed to both
	 * adapters.
	 */
	public static final String TAG_TITLE = "title";

	private LinearLayout mPhoneBookContentLayout;
	private FrameLayout mPhoneBookDisplayLayout, mPhoneBookSearchResultLayout;
	private LinearLayout mBackLayout;
	private ProgressBar mPhoneBookDisplayProgressBar;

	private ListView mPhoneBookDisplayListView, mPhoneBookSearchListView;
	private EditText mPhoneBookSearchEdit;
	private ImageView mPhoneBookSearchClear;

	private View mPhoneBookSearchResultNull;

	private NewContactsSideBar mPhoneBookDisplaySideBar;

	private KeypadAllContactsListAdapter mPhoneBookDisplayAdapter, mPhoneBookSerchResultAdapter;

	private TextWatcher mPhoneBookSearchTextWatch;

	/**
	 * Set by setSideBar and read by the global layout listener to decide whether to restore the
	 * side bar once the keyboard closes.
	 */
	private boolean isSideBarNeedToShow;
	private String[] catalogs;
	private String mTitle = null;
	private Activity mActivity;

	private LinearLayout rootView;

	/**
	 * Built with the no-argument constructor, so it binds to the thread creating the activity;
	 * background search results and the delayed keyboard message are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case SHOW_INPUT_METHOD:
					ToolsForAll.ShowInputMethod(SelectContactActivity.this);
					break;
			}
		}
	};

	private View mPhoneBookNoContactTip;

	/**
	 * Filled on a background thread by handleLoadContactEvent and handed to ContactDataMgr by
	 * handleRefreshContactEvent, which runs only after the event posted after the assignment.
	 */
	public ArrayList<ContactListItemModel> mSmsContact;

	/**
	 * Stays null until initUiForPermission inflates it, which happens only if READ_CONTACTS is
	 * denied when findView runs; the early return there keeps the stub inflated at most once.
	 */
	private ViewStub mPermissionContent;

	/**
	 * Must run after setContentView and before initData, since initData and setListenerForAll
	 * dereference these fields.
	 */
	private void findView() {
		mBackLayout = (LinearLayout)findViewById(R.id.sel_contact_all_back);

		mPhoneBookSearchEdit = (EditText)findViewById(R.id.search_contact_edit);
		mPhoneBookSearchTextWatch = new PhoneBookSearchTextWatch();
		mPhoneBookSearchEdit.addTextChangedListener(mPhoneBookSearchTextWatch);
		mPhoneBookNoContactTip = findViewById(R.id.phonebook_no_contacts);
		mPhoneBookSearchResultNull = findViewById(R.id.phonebook_search_null);
		mPhoneBookSearchClear = (ImageView)findViewById(R.id.iv_search_clear);

		mPhoneBookContentLayout = (LinearLayout)findViewById(R.id.phonebook_content_layout);
		mPhoneBookDisplayLayout = (FrameLayout)findViewById(R.id.phonebook_content);
		mPhoneBookSearchResultLayout = (FrameLayout)findViewById(R.id.phonebook_search);

		mPhoneBookDisplayListView = (ListView)findViewById(R.id.phonebook_content_list);
		mPhoneBookDisplaySideBar = (NewContactsSideBar)findViewById(R.id.phonebook_content_sidebar);

		mPhoneBookSearchListView = (ListView)findViewById(R.id.phonebook_search_list);

		mPhoneBookDisplayProgressBar = (ProgressBar)findViewById(R.id.phonebook_progressBar);

		rootView = (LinearLayout) findViewById(R.id.root_view);

		mBackLayout.setOnClickListener(this);

		// Done last so that the permission prompt is in place before initData decides what to
		// show.
		initUiForPermission();

	}

	private void initUiForPermission() {
		if (null != mPermissionContent) {
			return;
		}

		boolean isPermissionDenied = isPermissionDanied(Manifest.permission.READ_CONTACTS);
		if (isPermissionDenied) {
			mPermissionContent = (ViewStub)findViewById(R.id.select_contact_permission);
			View permissionViewContent = mPermissionContent.inflate();
			TextView mSettingButton = (TextView) permissionViewContent.findViewById(R.id.id_contact_openpermission);
			mSettingButton.setText(getString(R.string.permission_content_link) + ">>");
			mSettingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a true answer moves on to gotoOpenpermission; a false one leaves the
					// screen unchanged.
					RequestContactsUtilKt.requestContactsGuide(new Function1<Boolean, Unit>() {
						@Override
						public Unit invoke(Boolean hasGrantPermission) {
							if (hasGrantPermission) {
								gotoOpenpermission();
							}
							return null;
						}
					});
				}
			});
		}
	}

	/**
	 * Checks the activity DTApplication reports as current, not necessarily this one. If the
	 * permission is denied forever, the user is sent to system settings under the tag
	 * "pick_contact". Otherwise, whether it is denied or already granted, openPermissionForRefresh
	 * handles the request or the reload.
	 */
	private void gotoOpenpermission() {
		DTActivity curActivity = DTApplication.getInstance().getCurrentActivity();
		boolean permission = curActivity.isPermissionDanied(Manifest.permission.READ_CONTACTS);
		if (permission) {
			boolean dangerForever = curActivity.isPermissionDaniedForever(Manifest.permission.READ_CONTACTS);
			if (dangerForever) {
				PermissionHelper.getInstance().gotoPermissionSetting(curActivity, "pick_contact");
			} else {
				openPermissionForRefresh();
			}
		} else {
			openPermissionForRefresh();
		}
	}

	/**
	 * Chooses between loading and showing. With an empty shared list it shows the spinner, hides
	 * the side bar and posts LoadContactEvent, so the list is built later by
	 * handleRefreshContactEvent. With a non-empty list it is built right away.
	 */
	private void initData() {
		int size = ContactDataMgr.getInstance().getMsgComposeAllList().size();
		if (size == 0) {
			//show the progress view.
			mPhoneBookDisplayProgressBar.setVisibility(View.VISIBLE);
			mPhoneBookDisplaySideBar.setVisibility(View.GONE);

			EventBus.getDefault().post(new LoadContactEvent());
		} else {
			setListenerForAll();
			mPhoneBookDisplayProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests read and write contact access through runWithPermission under the tag
	 * "select_contact"; the success callback calls this method again, going back through the same
	 * check.
	 */
	private void openPermissionForRefresh() {
		String tag = "select_contact";
		String[] permissions = new String[] {
		        Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
		};
		boolean hasPermission = runWithPermission(
                tag,
                true,
                permissions,
				new PermissionCallback() {
					@Override
					public void onSuccess(PermissionResult result) {
                        openPermissionForRefresh();
					}

					@Override
					public void onFail(PermissionResult result, boolean isDeny) {

					}
				}
		);

		// mPermissionContent is set here because this path is reached only from the setting
		// button, which exists only inside the inflated stub.
		if (hasPermission) {
			mPermissionContent.setVisibility(View.GONE);
			if (null != mPhoneBookDisplayProgressBar) {
				mPhoneBookDisplayProgressBar.setVisibility(View.VISIBLE);
			}
			// The reload runs off the UI thread; type 1 makes handleRefreshContactEvent rerun
			// initData instead of applying mSmsContact.
			DTBackgroundThread.getInstance().post(new Runnable() {
				@Override
				public void run() {
					DTApplication.getInstance().reloadContacts();
					EventBus.getDefault().post(new RefreshContactEvent().setType(1));
				}
			});
		}
	}

	/**
	 * Turns each change of the search box into either a background search or a return to the full
	 * list.
	 */
	public class PhoneBookSearchTextWatch implements TextWatcher {
		String inputContent;
		ArrayList<ContactListItemModel> sourceList = ContactDataMgr.getInstance().getMsgComposeAllList();

		private PhoneBookSearchTextWatch() {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimming makes whitespace-only input count as empty and restore the full list;
			// toString never yields null, so only the length test decides.
			inputContent = s.toString().trim();
			if (inputContent != null && inputContent.length() != 0) {
				// The newest text always replaces the pending search. For example, if "a" is
				// running while "ab" and then "abc" are typed, "ab" is overwritten, so only "a"
				// and "abc" are searched.
				pendingPhoneBookSearchThread = new SearchPhoneBookThread(inputContent, sourceList);
				if (handlingPhoneBookSearchThread == null) {
					handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
					pendingPhoneBookSearchThread = null;
					DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
				}
			} else {
				// Dropping the pending query keeps a queued older search from being started once
				// the running one finishes.
				pendingPhoneBookSearchThread = null;

				DTBackgroundThread.getInstance().post(new Runnable() {
					@Override
					public void run() {
						// The visibility changes go back to the UI thread through mHandler.
						mHandler.post(new Runnable() {
							@Override
							public void run(){
								mPhoneBookSearchResultLayout.setVisibility(View.GONE);
								mPhoneBookSearchClear.setVisibility(View.GONE);
								mPhoneBookDisplayLayout.setVisibility(View.VISIBLE);
							}
						});
					}
				});
			}
		}

	}

	/**
	 * The search in progress; while it is non-null, new text waits in pending. Both fields are
	 * changed only on the main thread, in afterTextChanged and in the result post.
	 */
	SearchPhoneBookThread handlingPhoneBookSearchThread = null;
	SearchPhoneBookThread pendingPhoneBookSearchThread = null;

	/**
	 * A Runnable posted to DTBackgroundThread; it carries its own query and result list, so each
	 * search is independent of later typing.
	 */
	public class SearchPhoneBookThread implements Runnable {
		private String searchContent;
		private ArrayList<ContactListItemModel> sourceList;
		private ArrayList<ContactListItemModel> searchedList;

		public SearchPhoneBookThread(String searchContent, ArrayList<ContactListItemModel> sourceList) {
			this.searchContent = searchContent;
			this.sourceList = sourceList;
		}

		@Override
		public void run() {
			// Matching runs on the background thread; only the view updates below are posted back.
			searchedList = DBContactManager.getMatchedListByInput(sourceList, searchContent);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mPhoneBookSearchClear.setVisibility(View.VISIBLE);
					mPhoneBookDisplayLayout.setVisibility(View.GONE);
					mPhoneBookSearchResultLayout.setVisibility(View.VISIBLE);
					// An empty result shows the no-match view in place of the list.
					if (searchedList.size() == 0) {
						mPhoneBookSearchListView.setVisibility(View.GONE);
						mPhoneBookSearchResultNull.setVisibility(View.VISIBLE);
					} else {
						mPhoneBookSearchResultNull.setVisibility(View.GONE);
						mPhoneBookSearchListView.setVisibility(View.VISIBLE);
						// The search adapter is created on the first non-empty result and reused
						// afterwards with fresh data through setListData.
						if (mPhoneBookSerchResultAdapter == null) {
							mPhoneBookSerchResultAdapter = new KeypadAllContactsListAdapter(mActivity, searchedList);
							mPhoneBookSerchResultAdapter.setTitle(mTitle);
							mPhoneBookSearchListView.setAdapter(mPhoneBookSerchResultAdapter);
							setFromWhichActivityForAdapter(mPhoneBookSerchResultAdapter);
						} else {
							mPhoneBookSerchResultAdapter.setListData(searchedList);
							mPhoneBookSerchResultAdapter.notifyDataSetChanged();
						}
					}

					// Once this result is shown, the newest pending query starts; otherwise the
					// running slot is cleared so the next keystroke posts directly.
					if (pendingPhoneBookSearchThread != null) {
						handlingPhoneBookSearchThread = pendingPhoneBookSearchThread;
						pendingPhoneBookSearchThread = null;
						DTBackgroundThread.getInstance().post(handlingPhoneBookSearchThread);
					} else {
						handlingPhoneBookSearchThread = null;
					}
				}
			});
		}
	}

	/**
	 * Forwards a contact picked on a screen launched from here: the "ContactModel" extra is copied
	 * into a new result Intent, RESULT_OK is set and the activity finishes. Other result codes are
	 * ignored and the screen stays open.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		if(resultCode!= Activity.RESULT_OK)
			return;
		ContactListItemModel item=(ContactListItemModel)i.getSerializableExtra("ContactModel");
		Intent intent=new Intent();
		intent.putExtra("ContactModel", item);

		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sel_contact_all_back) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact_all);

        EventTracker.getInstance().trackScreen(screenTag);
		mTitle = getIntent().getStringExtra("title");

		EventBus.getDefault().register(this);

		// Keyboard hidden on entry; adjust-resize shrinks rootView when the keyboard opens, which
		// the layout listener in setListenerForAll measures.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mActivity = this;
		findView();
		initData();
	}

	/**
	 * Shows the shared contact list. An empty list shows the no-contact tip or the permission
	 * prompt and hides the content. The display adapter is created once, while the side bar and
	 * listeners are set again on every call.
	 */
	private void setListenerForAll() {
		if (ContactDataMgr.getInstance().getMsgComposeAllList().size() == 0) {
			showNoContactTip();
			mPhoneBookContentLayout.setVisibility(View.GONE);
			return;
		} else {
			mPhoneBookNoContactTip.setVisibility(View.GONE);
			mPhoneBookContentLayout.setVisibility(View.VISIBLE);
		}

		mPhoneBookDisplayLayout.setVisibility(View.VISIBLE);
		mPhoneBookSearchResultLayout.setVisibility(View.GONE);

		if (mPhoneBookDisplayAdapter == null) {
			mPhoneBookDisplayAdapter = new KeypadAllContactsListAdapter(mActivity, ContactDataMgr.getInstance().getMsgComposeAllList());
			mPhoneBookDisplayAdapter.setTitle(mTitle);
			mPhoneBookDisplayAdapter.setSideBar(mPhoneBookDisplaySideBar);

			mPhoneBookDisplayListView.setAdapter(mPhoneBookDisplayAdapter);
			mPhoneBookDisplayListView.setOnScrollListener(mPhoneBookDisplayAdapter);
			setFromWhichActivityForAdapter(mPhoneBookDisplayAdapter);
		}

		setSideBar(mPhoneBookDisplayAdapter, mPhoneBookDisplaySideBar, catalogs);

		// Emptying the text triggers the watcher, which hides search results and shows the full
		// list.
		mPhoneBookSearchEdit.setText("");
		mPhoneBookSearchEdit.setFocusable(true);
		mPhoneBookSearchEdit.setFocusableInTouchMode(true);
		mPhoneBookSearchEdit.requestFocus();
		mPhoneBookSearchEdit.requestFocusFromTouch();

		// The field gets focus but the keyboard stays closed until the field is tapped.
		ToolsForAll.CollapseSoftInputMethod(mActivity, mPhoneBookSearchEdit);
		mPhoneBookSearchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolsForAll.showSoftInputMethod(mActivity, mPhoneBookSearchEdit);
			}
		});

		mPhoneBookSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction (TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ToolsForAll.hideSoftInputMethod(mActivity);
					return true;
				} else {
					return false;
				}
			}
		});

		mPhoneBookSearchClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneBookSearchEdit.setText("");
				// Delayed by 100 ms so that SHOW_INPUT_METHOD is handled after the text reset.
				mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);
			}
		});

		mPhoneBookDisplaySideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The star entry jumps to the top; other letters map their first char to a section
				// position, and -1 means no such section, so the list stays put.
				if (s.equals("\u2729")) {
					mPhoneBookDisplayListView.setSelection(0);
				} else {
					int position = mPhoneBookDisplayAdapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						mPhoneBookDisplayListView.setSelection(position);
					}
				}
			}
		});

		// With adjust-resize, a gap over 100 px between the window root and rootView counts as an
		// open keyboard. For example, 1920 minus 1100 gives 820, which hides the side bar. When
		// the keyboard closes, the side bar returns only if isSideBarNeedToShow is set.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int statesBarHeight = rootView.getRootView().getHeight() - rootView.getHeight();
				if (statesBarHeight > 100) { //keyboard shows
					mPhoneBookDisplaySideBar.setVisibility(View.INVISIBLE);
				} else {
					if (isSideBarNeedToShow) {
						mPhoneBookDisplaySideBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * The side bar is shown only with at least 15 rows and at least 3 index entries by
	 * DtUtil.getIndexBarNumber. For example, 12 contacts always hide it, and 40 contacts show it
	 * only if their catalog has 3 or more entries.
	 */
	private void setSideBar(SectionCatelogInterface adapter, NewContactsSideBar sideBar, String[] catalogs) {
		int count = adapter.getCount();

		if (count >= 15) {
			catalogs = DtUtil.getCatalogForSideBar(adapter);
			sideBar.setCatalogs(catalogs);

			if (DtUtil.getIndexBarNumber(catalogs) >= 3) {
				sideBar.setVisibility(View.VISIBLE);
				isSideBarNeedToShow = true;
			} else {
				sideBar.setVisibility(View.GONE);
				isSideBarNeedToShow = false;
			}
		} else {
			sideBar.setVisibility(View.GONE);
			isSideBarNeedToShow = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clearing the shared list makes the next opening start empty and load again through
		// initData.
		ContactDataMgr.getInstance().clearForInitMsgComposeAllData();
	}

	/**
	 * Loads the SMS compose list off the UI thread, then posts the refresh handled on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleLoadContactEvent(LoadContactEvent event) {
		mSmsContact = DBContactManager.LoadDataForMsgComposeSMSList();
		EventBus.getDefault().post(new RefreshContactEvent());
	}

	/**
	 * Type 1 comes from openPermissionForRefresh and reruns initData; other types come from
	 * handleLoadContactEvent and apply mSmsContact before building the list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleRefreshContactEvent(RefreshContactEvent event) {
		if (event.getType() == 1) {
			initData();
			return;
		}
		//Finish refresh sms server contact data.
		ContactDataMgr.getInstance().refreshDataForMsgComposeSMSList(mSmsContact);
		//Init new refresh contact data.
		setListenerForAll();
		//Hide the progress view when the data is ready.
		mPhoneBookDisplayProgressBar.setVisibility(View.GONE);
	}

	/**
	 * With READ_CONTACTS denied, the permission prompt replaces the empty-list tip.
	 */
	private void showNoContactTip() {
		boolean isPermissionDenied = isPermissionDanied(Manifest.permission.READ_CONTACTS);
		if (isPermissionDenied) {
			mPermissionContent.setVisibility(View.VISIBLE);
			mPhoneBookNoContactTip.setVisibility(View.GONE);
		} else {
			if (mPhoneBookNoContactTip.getVisibility() != View.VISIBLE) {
				mPhoneBookNoContactTip.setVisibility(View.VISIBLE);
			}
			// the permission stub is only inflated when the permission was denied at start
			if (mPermissionContent != null) {
				mPermissionContent.setVisibility(View.GONE);
			}
		}
	}

	//Need to get the current activity where people open the pick contact activity.
	private void setFromWhichActivityForAdapter(KeypadAllContactsListAdapter adapter) {
		// Missing extra reads as -1, and the adapter's request code is then not set here.
		int currActivityRequestCode = getIntent().getIntExtra(
				TAG_FROM_WHICH_ACTIVITY,
				-1);
		if (currActivityRequestCode != -1) {
			adapter.setmFromWhichActivityRequestCode(currActivityRequestCode);
		}
	}
}
