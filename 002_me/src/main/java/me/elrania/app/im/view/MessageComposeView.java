/*
 * A FrameLayout that shows a contact list with a search box, used as the base for compose screens.
 * Subclasses set sectionAdapter for the full list. The search adapter is created on the first
 * search result, and typing swaps the list between the two adapters. Searches run on a background
 * thread, with at most one in flight and one newest query pending; their results are applied on
 * the main thread. The leading rows of the full list create groups: each first tap on a group type
 * shows a one-time tip dialog, and later taps start the group activity with any shared content
 * forwarded. Side bar visibility depends on list size, catalog entries, size changes and whether a
 * query is active.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activity.MessageComposeGroupActivity;
import me.elrania.app.im.adapter.ContactSelecteAdapter;
import me.elrania.app.im.adapter.SectionAdapter;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.CreateGroupDialog;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.DTBackgroundThread;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.view.contactpicker.ContactPickerView;
import me.elrania.app.im.view.contactpicker.MaxEditText;

public class MessageComposeView extends FrameLayout {
	ListView mListView;
	TextView mToTextTV;
	TextView tvTip;
	ImageView mClearIconIV;
	/**
	 * A value of 1 selects the Elrania group types and search background, and 2 selects the other
	 * group mapping in gotoCreateGroup.
	 */
	int mType;
	protected NewContactsSideBar mSideBar;
	SectionAdapter sectionAdapter;
	ContactSelecteAdapter searchAdapter;
	ArrayList<ContactListItemModel> contactItemList;
	ArrayList<ContactListItemModel> contactSmsItemList;
	RelativeLayout searchBar;
	ContactPickerView contactPickerView;
	View tvSearchNoResult;
	/**
	 * Holds the latest picker text. Search results that arrive after it has become empty are
	 * discarded.
	 */
	String lastInputText;
	/**
	 * True after any size change that is not a growth of more than 100 pixels. While it is true,
	 * the side bar stays hidden.
	 */
	private boolean isSizeChanged;
	private boolean isNeedToShowIndexBar = false;
	private String[] catalogStr;
	/**
	 * pending holds the newest search that is not yet posted, and handling holds the one on the
	 * background thread. This keeps at most one search running.
	 */
	SearchRunnable mPendingSearchRunnable;
	SearchRunnable mHandlingSearchRunnable;

	public MessageComposeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Adapter identity tells which list was tapped.
			if (mListView.getAdapter() == sectionAdapter) {
				// section item can not be click
				if (isContactItemPosition(position)) {
					ContactListItemModel contactItem = (ContactListItemModel) sectionAdapter.getItem(position);
					if (contactItem != null) {
						startToChat(contactItem);
					}
				} else {
					// The leading non-contact rows open group creation rather than a chat.
					gotoCreateGroup(position);
				}

			} else {
				// The search list has no leading rows, so the position maps straight to a result.
				ContactListItemModel contactItem = (ContactListItemModel) searchAdapter.getItem(position);
				if (contactItem != null) {
					startToChat(contactItem);
				}
			}
		}
	};

	
	ContactPickerView.PickerTextWatcher textWatcher = new ContactPickerView.PickerTextWatcher() {

		@Override
		public void onTextChanged(String inputContent) {
			lastInputText = inputContent;
			if (inputContent == null || inputContent.length() == 0) {
				// Nulling handling lets the next keystroke post a search at once. A result still
				// in flight is dropped by its empty-text check.
				mHandlingSearchRunnable = null;
				mListView.setAdapter(sectionAdapter);
				onSearchResult(null, "");
				tvSearchNoResult.setVisibility(View.GONE);
				if (!isSizeChanged && isNeedToShowIndexBar) {
					mSideBar.setVisibility(View.VISIBLE);
				}
				mClearIconIV.setVisibility(View.GONE);
			} else {
				mSideBar.setVisibility(View.INVISIBLE);
				// The newest text always replaces the pending search, so keystrokes typed during a
				// search are skipped. For example, if "a", "ab" and "abc" are typed quickly, "a"
				// is posted and "abc" ends up pending. The "abc" search is posted when the "a"
				// result arrives.
				mPendingSearchRunnable = new SearchRunnable(inputContent, contactItemList);
				if (mHandlingSearchRunnable == null) {
					mHandlingSearchRunnable = mPendingSearchRunnable;
					mPendingSearchRunnable = null;
					DTBackgroundThread.getInstance().post(mHandlingSearchRunnable);
				}
				mClearIconIV.setVisibility(View.VISIBLE);
			}
		}

	};
	

	/**
	 * When the SMS broadcast entrance is open, rows 0 and 1 are group entries; otherwise only row
	 * 0 is. For example, position 1 counts as a contact only when the entrance is closed.
	 */
	private boolean isContactItemPosition(int position) {
		boolean hasSMSBroadcast = AppConfigClientHelper.INSTANCE.isSMSBroadcastEntranceOpen();
		if (hasSMSBroadcast) {
			if (position > 1) {
				return true;
			}
		} else {
			if (position > 0) {
				return true;
			}
		}
		return false;
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.message_compose_view, this);
		contactPickerView = (ContactPickerView) findViewById(R.id.view_contact_picker);
		mListView = (ListView) findViewById(R.id.listview);
		tvTip = (TextView) findViewById(R.id.tv_compose_tip);
		searchBar = (RelativeLayout) findViewById(R.id.search_bar);
		tvSearchNoResult = findViewById(R.id.tv_no_result);
		contactPickerView.setPickerTextWatcher(textWatcher);
		contactPickerView.setAutoAddEnable(false);
		mSideBar = (NewContactsSideBar) findViewById(R.id.messages_compose_sidebar);
		mToTextTV = (TextView) findViewById(R.id.contact_pick_input_to_tv);
		mClearIconIV = (ImageView) findViewById(R.id.contact_pick_search_clear);
		mSideBar.setOnTouchingLetterChangedListener(new NewContactsSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (s.equals("\u2729")) {
					// The special marker entry jumps to row 2, just past the two leading rows.
					mListView.setSelection(2);
				} else {
					int position = sectionAdapter.getPositionForSection(s.charAt(0));
					// A result of -1 means no section starts with that letter, so the list stays
					// where it is.
					if (position != -1) {
						mListView.setSelection(position);
					}
				}

			}
		});
		mListView.setOnItemClickListener(onItemClickListener);
		mClearIconIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contactPickerView.setEditBoxEmpty();
			}
		});
		dealOnInputMethodDoneClick();
	}
	
	
	private void dealOnInputMethodDoneClick (){
		if (contactPickerView != null) {
			contactPickerView.setInputMethodActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// All four IME actions count as confirm. They are consumed even when nothing
					// opens.
					if (actionId == EditorInfo.IME_ACTION_DONE 
							|| actionId == EditorInfo.IME_ACTION_GO 
							|| actionId == EditorInfo.IME_ACTION_NEXT
							|| actionId == EditorInfo.IME_ACTION_SEND) {
						if (mListView == null 
								|| mListView.getAdapter() == null) {
							return true;
						}
						
						// a single search result is opened directly
						if (mListView.getAdapter() == searchAdapter 
								&& mListView.getAdapter().getCount() == 1) {
							ContactListItemModel contactItem = (ContactListItemModel) searchAdapter.getItem(0);
							if (contactItem != null) {
								startToChat(contactItem);
							}
						}
						
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * @return the adapter
	 */
	public SectionAdapter getAdapter() {
		return sectionAdapter;
	}
	

	
	/**
	 * Runs on the background thread to do the matching, then posts to the main thread to swap the
	 * adapter and start the next pending search.
	 */
	public class SearchRunnable implements Runnable {
		ArrayList<ContactListItemModel> sourceList;
		ArrayList<ContactListItemModel> resultList;
		ArrayList<ContactListItemModel> selectedList;
		String inputContent;

		public SearchRunnable(String inputContent, ArrayList<ContactListItemModel> sourceList) {
			this.inputContent = inputContent;
			this.sourceList = sourceList;
		}

		@Override
		public void run() {
			// Matching runs over the list captured when the runnable was created, not the one
			// current when it runs.
			resultList = DBContactManager.getMatchedListByInput(sourceList, inputContent);
			DTApplication.getInstance().executeInMainthread(new Runnable() {

				@Override
				public void run() {

					// If the text was cleared after posting, the result is dropped and no pending
					// search is chained. handling was already nulled when the text was cleared.
					if (lastInputText == null || lastInputText.isEmpty()) {
						return;
					}

					if (searchAdapter == null) {
						// The adapter is built once and reused. Its background type is 1 when
						// mType is 1 and 2 otherwise.
						int backgroundType = 2;
						if (mType == 1) {
							backgroundType = 1;
						}
						searchAdapter = new ContactSelecteAdapter(getContext(), backgroundType);
						searchAdapter.setRaidoBtnVisibility(View.GONE);
					}
					getOuter().onSearchResult(resultList, inputContent);
					getOuter().searchAdapter.setContactList(resultList);
					getOuter().searchAdapter.setSelectedList(selectedList);
					mListView.setAdapter(searchAdapter);
					// Posting the pending search from here keeps searches serial. Only after it
					// finishes does handling go null.
					if (mPendingSearchRunnable != null) {
						mHandlingSearchRunnable = mPendingSearchRunnable;
						mPendingSearchRunnable = null;
						DTBackgroundThread.getInstance().post(mHandlingSearchRunnable);
					} else {
						mHandlingSearchRunnable = null;
					}
				}
			});
		}

		final MessageComposeView getOuter() {
			return MessageComposeView.this;
		}

	}

	/**
	 * Copies the action, type and stream extras from the launching intent, so that shared content
	 * reaches the group screen. If either the action or the type is missing, it returns a bare
	 * intent. SEND passes a single stream through a bundle, and SEND_MULTIPLE passes a list.
	 */
	private Intent setIntentData(Activity activity) {
		Intent intent = new Intent(activity, MessageComposeGroupActivity.class);
		Intent launchIntent = activity.getIntent();
		Bundle bundle = null;
		String action = launchIntent.getAction();
		String type = launchIntent.getType();
		if (action == null || type == null)
			return intent;

		intent.setAction(action);
		intent.setType(type);

		if (action.equals(Intent.ACTION_SEND)) {
			bundle = new Bundle();
			Parcelable stream = launchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
			bundle.putParcelable(Intent.EXTRA_STREAM, stream);
		} else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
			ArrayList<Parcelable> uriList = launchIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
		}
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	public void onSearchResult(ArrayList<ContactListItemModel> resultList, String inputContent) {
		// The no-result label shows only for a non-empty query with a null or empty result. For
		// example, (null, "") hides it.
		if (resultList == null || resultList.isEmpty()) {
			if (inputContent != null && inputContent.length() > 0) {
				tvSearchNoResult.setVisibility(View.VISIBLE);
				return;
			}
		}
		tvSearchNoResult.setVisibility(View.GONE);
	}

	/**
	 * Hides the index bar while the view shrinks and shows it again when it grows back.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A growth of more than 100 pixels, such as 800 to 1200, resets the picker and may show
		// the side bar again. A shrink such as 1200 to 800, or a small growth, hides it.
		if (h - oldh > 100) {
			contactPickerView.resetStatus();
			isSizeChanged = false;
			if (lastInputText == null || lastInputText.isEmpty()) {
				if (isNeedToShowIndexBar) {
					mSideBar.setVisibility(View.VISIBLE);
				}
			}
		} else {
			isSizeChanged = true;
			mSideBar.setVisibility(View.INVISIBLE);
		}
	}

	public void reset() {
		contactPickerView.clearContacts();
		contactPickerView.resetStatus();
		mListView.setAdapter(sectionAdapter);

	}

	public void setSideBar() {
		// showing or hiding the side bar
		if (sectionAdapter.getCount() >= 15) {
			catalogStr = DtUtil.getCatalogForSideBar(sectionAdapter);
			mSideBar.setCatalogs(catalogStr);
			int indexBarNumber = DtUtil.getIndexBarNumber(catalogStr);
			if (indexBarNumber >= 3) {
				mSideBar.setVisibility(View.VISIBLE);
				// While the view is shrunk, the bar stays invisible but is still flagged as
				// needed, so a later growth shows it.
				if (isSizeChanged) {
					mSideBar.setVisibility(View.INVISIBLE);
				}
				isNeedToShowIndexBar = true;
			} else {
				mSideBar.setVisibility(View.GONE);
				isNeedToShowIndexBar = false;
			}
		} else {
			mSideBar.setVisibility(View.GONE);
			isNeedToShowIndexBar = false;
		}
	}

	public void gotoCreateGroup(int position) {
		
		// With mType 1, position 0 maps to group type 2 and position 1 to type 8. With mType 2,
		// position 0 maps to 7 and position 1 to 9. Every other case keeps type 2.
		int groupType = 2;
		if (mType == 1) {
			if (position == 0) {
				groupType = 2;
			} else if (position == 1) {
				groupType = 8;
			}
		} else if (mType == 2) {
			if (position ==  0) {
				groupType = 7;
			} else if (position == 1) {
				groupType = 9;
			}
		}else{
			groupType = 2;
		}
		// The picker is reset only when no search text is present.
		if (this.lastInputText == null || this.lastInputText.isEmpty()) {
			contactPickerView.resetStatus();
		}
		// The first tap for a group type shows the tip dialog instead of the activity. A later tap
		// opens the activity.
		if (!showGroupTipDialog(groupType)) {
			startGroupActivity(groupType);
		}
		
	}

	/**
	 * Each tip shows once, since its flag is saved before the dialog opens. Types other than 7, 8
	 * and 9 share the Elrania group flag.
	 */
	private boolean showGroupTipDialog(int groupType) {

		boolean hasShowTip = false;
		switch (groupType) {
		case 7:
			if (!SharedPreferencesUtil.hasSMSGroupTipDialogShowed()) {
				SharedPreferencesUtil.setSMSGroupTipDialogShowed(true);
				hasShowTip = true;
			}
			break;
		case 8:
			if (!SharedPreferencesUtil.hasInappBroadcastTipDialogShowed()) {
				SharedPreferencesUtil.setInappBroadcastTipDialogShowed(true);
				hasShowTip = true;
			}
			break;
			
		case 9:
			if (!SharedPreferencesUtil.hasSMSBroadcastTipDialogShowed()) {
				SharedPreferencesUtil.setSMSBroadcastTipDialogShowed(true);
				hasShowTip = true;
			}
			break;
		default:
			if (!SharedPreferencesUtil.hasElraniaGroupTipDialogShowed()) {
				SharedPreferencesUtil.setElraniaGroupTipDialogShowed(true);
				hasShowTip = true;
			}
			break;
		}
		
		if (hasShowTip) {
			// The last argument tells the dialog whether this view is the SMS subclass.
			new CreateGroupDialog(getContext(), groupType, MessageComposeView.this instanceof MessageComposeSMSView).show();
		}
		return hasShowTip;
	
	}

	private void startGroupActivity(int groupType) {
		Activity activity = (Activity) getContext();
		Intent intent = setIntentData(activity);
		intent.putExtra("group_type", groupType);
		// The result returns to the host activity under request code 7001.
		activity.startActivityForResult(intent, 7001);
	}

	public void onFinished() {
		contactPickerView.onFinish();
	}

	public void onResume() {

	}

	/**
	 * This does nothing here. Subclasses override it to open a chat, so in the base class contact
	 * taps have no effect.
	 */
	public void startToChat(ContactListItemModel item) {
	}

	public ListView getListView() {
		return mListView;
	}

	public MaxEditText getEtText() {
		if (contactPickerView != null) {
			return contactPickerView.getEtText() ;
		} else {
			return null;
		}
	}
}
