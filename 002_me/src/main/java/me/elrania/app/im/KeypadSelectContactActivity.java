/*
 * Lets the user pick a contact from one of two tabs, Elrania contacts or phonebook contacts, and
 * each tab has a full list, a search list and letter side bars. onCreate binds every view and
 * opens the phonebook tab. The radio group's TabCheckListener is attached in initTabViews, and
 * switchToElraniaTab and switchToPhonebookTab swap which layout is visible and reload that tab's
 * list from ContactManager. The phonebook tab either copies ContactManager's phonebook list or
 * starts PhonebookLoadTask when that list is empty. A RESULT_OK from the detail screen is
 * forwarded to this activity's caller, and onDestroy drops the local phonebook copy and calls
 * ContactManager to release its cache.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.adapter.ContactAdapter;
import me.elrania.app.im.adapter.ContactRadioAdapter;
import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.SegmentedGroup;

/**
 * Contact picker with two tabs, Elrania contacts and phonebook contacts. A contact picked on the
 * detail screen is passed back to this screen's caller through onActivityResult.
 */
public class KeypadSelectContactActivity extends DTActivity implements View.OnClickListener {
	/**
	 * Tag for the DTLog debug lines written when the tabs are shown.
	 */
	private final String logTag = "KeypadSelectContactActivity";

	/**
	 * Static fields are initialised before instance fields, so this reads 2 even though
	 * phonebookTabType is declared further down. The phonebook tab is therefore the starting tab,
	 * which matches the call in onCreate.
	 */
	int selectedTab = phonebookTabType;
	private LinearLayout backButton;
	private SegmentedGroup radioGroup;
	private RadioButton elraniaRadio;
	private RadioButton phonebookRadio;
	private TextView noContactsView;
	private LinearLayout elraniaLayout;
	private LinearLayout phonebookLayout;

	EditText elraniaSearchEdit;
	ImageView elraniaClearButton;

	FrameLayout elraniaContent;
	FrameLayout elraniaSearch;
	ListView elraniaListView;
	ListView elraniaSearchList;
	NewContactsSideBar elraniaSideBar;
	private NewContactsSideBar elraniaSearchSideBar;
	private TextView elraniaContentPop;
	private TextView elraniaSearchPop;
	TextView elraniaSearchNull;

	/**
	 * Both Elrania adapters are ContactRadioAdapters; elraniaAdapter is created lazily in
	 * showElraniaTab around elraniaContacts.
	 */
	ContactRadioAdapter elraniaAdapter;
	ContactRadioAdapter elraniaSearchAdapter;
	private TextWatcher elraniaWatcher;
	private TextWatcher phonebookWatcher;

	EditText phonebookSearchEdit;
	ImageView phonebookClearButton;

	FrameLayout phonebookContent;
	FrameLayout phonebookSearch;
	ListView phonebookListView;
	ListView phonebookSearchList;
	NewContactsSideBar phonebookSideBar;
	private NewContactsSideBar phonebookSearchSideBar;
	private TextView phonebookContentPop;
	private TextView phonebookSearchPop;
	TextView phonebookSearchNull;
	ProgressBar phonebookProgressBar;

	/**
	 * phonebookAdapter is created in refreshPhonebookList the first time, or rebuilt there
	 * whenever reRendering is true.
	 */
	ContactAdapter phonebookAdapter;
	ContactAdapter phonebookSearchAdapter;
	/**
	 * Tab ids: phonebook is 2 and Elrania is 1. selectedTab holds one of them.
	 */
	static int phonebookTabType = 2;
	private static int elraniaTabType = 1;

	Activity activity;

	/**
	 * Local copy of ContactManager's phonebook list. It stays null until the phonebook tab first
	 * finds cached contacts, and onDestroy clears it and sets it back to null.
	 */
	ArrayList<ContactListItemModel> phonebookContacts;

	Handler handler = new ContactHandler(this);

	/**
	 * One list instance is handed to elraniaAdapter. showElraniaTab clears and refills it instead
	 * of replacing it, so the adapter keeps reading the current data.
	 */
	private ArrayList<ContactListItemModel> elraniaContacts = new ArrayList<ContactListItemModel>();

	ContactSelectionHelper elraniaSelectionHelper = null;
	ContactSelectionHelper phonebookSelectionHelper = null;

	ContactSearchHelper elraniaSearchHelper = null;
	ContactSearchHelper phonebookSearchHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_contact);
		// activity serves as the Context for the adapters and for the keyboard calls in the
		// tab-switch methods.
		activity = this;
		// Every view must be bound before switchToPhonebookTab runs, because refreshPhonebookList
		// hides elraniaLayout and would throw if it were still null.
		initTabViews();
		initElraniaViews();
		initPhonebookViews();
		switchToPhonebookTab();
		// Asks for the keyboard to stay hidden when the window first appears, and for the layout
		// to resize when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		listenForLayoutChange();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is null when the phonebook tab never got cached contacts, for example while the
		// load task was the only branch taken.
		if (phonebookContacts != null) {
			phonebookContacts.clear();
			phonebookContacts = null;
		}
		// Runs whether or not a phonebook copy was ever made.
		ContactManager.getInstance().releaseCachedContacts();
	}

	private void initTabViews() {
		backButton = (LinearLayout) findViewById(R.id.keypad_select_contact_back);
		radioGroup = (SegmentedGroup) findViewById(R.id.keypad_select_contact_radio_group);
		elraniaRadio = (RadioButton) findViewById(R.id.keypad_select_contact_elrania_rb);
		phonebookRadio = (RadioButton) findViewById(R.id.keypad_select_contact_phonebook_rb);
		noContactsView = (TextView) findViewById(R.id.messages_compose_no_contacts);
		// getTextSize returns pixels, so writing it back with COMPLEX_UNIT_PX shrinks both labels
		// by exactly 1px for Spanish and 2px for Portuguese. For example, 36px becomes 35 or 34.
		// Every other language keeps the size from the layout.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("es")) {
			elraniaRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (elraniaRadio.getTextSize() - 1));
			phonebookRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (phonebookRadio.getTextSize() - 1));
		} else if (Locale.getDefault().getLanguage().equalsIgnoreCase("pt")) {
			elraniaRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (elraniaRadio.getTextSize() - 2));
			phonebookRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (phonebookRadio.getTextSize() - 2));
		}
		radioGroup.setOnCheckedChangeListener(new TabCheckListener(KeypadSelectContactActivity.this));
		backButton.setOnClickListener(this);
	}

	private void listenForLayoutChange() {
		View activityRootView = findViewById(R.id.view_root);
		// Attached once to the root view, which is passed along so the listener can measure it on
		// each layout pass.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, activityRootView));
	}

	private void initElraniaViews() {
		elraniaLayout = (LinearLayout) findViewById(R.id.call_elrania_content_layout);
		// Both tab layouts contain a search box with the same ids, so the edit and clear button
		// must be looked up inside elraniaLayout to get the Elrania copies rather than the first
		// match in the activity.
		elraniaSearchEdit = (EditText) elraniaLayout.findViewById(R.id.search_contact_edit);
		elraniaWatcher = new ElraniaSearchWatcher2(this);
		elraniaSearchEdit.addTextChangedListener(elraniaWatcher);

		elraniaSearchNull = (TextView) findViewById(R.id.call_elrania_search_null);
		elraniaClearButton = (ImageView) elraniaLayout.findViewById(R.id.iv_search_clear);
		elraniaContent = (FrameLayout) findViewById(R.id.call_elrania_content);

		elraniaSearch = (FrameLayout) findViewById(R.id.call_elrania_search);
		elraniaListView = (ListView) findViewById(R.id.call_elrania_content_list);
		elraniaSideBar = (NewContactsSideBar) findViewById(R.id.call_elrania_content_sidebar);
		elraniaContentPop = (TextView) findViewById(R.id.contacts_all_content_pop);
		elraniaSearchList = (ListView) findViewById(R.id.call_elrania_search_list);
		elraniaSearchSideBar = (NewContactsSideBar) findViewById(R.id.call_elrania_search_sidebar);
		elraniaSearchPop = (TextView) findViewById(R.id.call_elrania_search_pop);
		elraniaSearchNull = (TextView) findViewById(R.id.call_elrania_search_null);
	}

	private void showElraniaTab() {
		DTLog.d(logTag, "setListenerForElraniaTab");
		// The phonebook layout is hidden first, so only one tab's content is ever visible,
		// whichever branch follows.
		phonebookLayout.setVisibility(View.GONE);
		elraniaContacts.clear();

		elraniaContacts.addAll(ContactManager.getInstance().getElraniaContacts());
		// With no Elrania contacts, the whole tab is hidden and the shared no-contacts message is
		// shown instead.
		if (elraniaContacts.size() == 0) {
			elraniaLayout.setVisibility(View.GONE);
			noContactsView.setVisibility(View.VISIBLE);
		} else {
			noContactsView.setVisibility(View.GONE);
			elraniaLayout.setVisibility(View.VISIBLE);
			elraniaContent.setVisibility(View.VISIBLE);
			elraniaSearch.setVisibility(View.GONE);
			// Clearing the text resets any earlier query on every tab switch. The focus calls let
			// the search box take the keyboard that is opened next.
			elraniaSearchEdit.setText("");
			elraniaSearchEdit.setFocusable(true);
			elraniaSearchEdit.setFocusableInTouchMode(true);
			elraniaSearchEdit.requestFocus();
			elraniaSearchEdit.requestFocusFromTouch();
			CurrencyUtil.showSoftInput(this, elraniaSearchEdit);

			DTLog.d(logTag, "setListenerForElraniaTab, mElraniaDisplayAdapter:" + elraniaAdapter);
			// The adapter is built only once per activity, around the same elraniaContacts
			// instance that is refilled above.
			if (elraniaAdapter == null) {
				elraniaAdapter = new ContactRadioAdapter(activity, elraniaContacts);
				elraniaListView.setAdapter(elraniaAdapter);
				elraniaAdapter.notifyDataSetChanged();
			} else {
				elraniaAdapter.notifyDataSetChanged();
			}

			// New listener objects are set each time the tab is shown, and each one replaces the
			// previous listener on the same view.
			elraniaSearchEdit.setOnClickListener(new ElraniaSearchClickListener(this));
			elraniaSearchEdit.setOnEditorActionListener(new ElraniaEditorActionListener2(this));
			elraniaClearButton.setOnClickListener(new ElraniaClearListener(this));

			// Each side bar is tied to its own pop-up text view, so letters touched on the full
			// list and on the search list show in separate pops.
			elraniaSideBar.setTextView(elraniaContentPop);
			elraniaSideBar.setOnTouchingLetterChangedListener(new ElraniaSideBarListener(this));
			elraniaSearchSideBar.setTextView(elraniaSearchPop);
			elraniaSearchSideBar.setOnTouchingLetterChangedListener(new ElraniaSearchSideBarListener(this));
		}
	}

	private void initPhonebookViews() {
		phonebookLayout = (LinearLayout) findViewById(R.id.call_phonebook_content_layout);
		// Looked up inside phonebookLayout for the same reason as the Elrania search box, since
		// both layouts share these ids.
		phonebookSearchEdit = (EditText) phonebookLayout.findViewById(R.id.search_contact_edit);
		phonebookWatcher = new PhonebookSearchWatcher(this);
		phonebookSearchEdit.addTextChangedListener(phonebookWatcher);

		phonebookProgressBar = (ProgressBar) findViewById(R.id.call_phonebook_progressBar);
		phonebookSearchNull = (TextView) findViewById(R.id.call_phonebook_search_null);
		phonebookClearButton = (ImageView) phonebookLayout.findViewById(R.id.iv_search_clear);
		phonebookContent = (FrameLayout) findViewById(R.id.call_phonebook_content);

		phonebookSearch = (FrameLayout) findViewById(R.id.call_phonebook_search);
		phonebookListView = (ListView) findViewById(R.id.call_phonebook_content_list);
		phonebookSideBar = (NewContactsSideBar) findViewById(R.id.call_phonebook_content_sidebar);
		phonebookContentPop = (TextView) findViewById(R.id.call_phonebook_content_pop);
		phonebookSearchList = (ListView) findViewById(R.id.call_phonebook_search_list);
		phonebookSearchSideBar = (NewContactsSideBar) findViewById(R.id.call_phonebook_search_sidebar);
		phonebookSearchPop = (TextView) findViewById(R.id.call_phonebook_search_pop);
		phonebookSearchNull = (TextView) findViewById(R.id.call_phonebook_search_null);
	}

	private void refreshPhonebookList(boolean reRendering) {
		// Only the phonebook tab paths call this, so the Elrania layout and the progress bar are
		// hidden whatever the outcome.
		elraniaLayout.setVisibility(View.GONE);
		phonebookProgressBar.setVisibility(View.GONE);
		if (phonebookContacts != null && phonebookContacts.size() != 0) {
			noContactsView.setVisibility(View.GONE);
			phonebookLayout.setVisibility(View.VISIBLE);
			phonebookContent.setVisibility(View.VISIBLE);
			phonebookSearch.setVisibility(View.GONE);
			phonebookSearchEdit.setText("");
			phonebookSearchEdit.setFocusable(true);
			phonebookSearchEdit.setFocusableInTouchMode(true);
			phonebookSearchEdit.requestFocus();
			phonebookSearchEdit.requestFocusFromTouch();
			CurrencyUtil.showSoftInput(this, phonebookSearchEdit);

			// True forces a new adapter around the current phonebookContacts. False keeps the
			// existing adapter and creates one only if none exists yet.
			if (reRendering) {
				phonebookAdapter = new ContactAdapter(activity, phonebookContacts);
				phonebookListView.setAdapter(phonebookAdapter);
			} else if (phonebookAdapter == null) {
				phonebookAdapter = new ContactAdapter(activity, phonebookContacts);
				phonebookListView.setAdapter(phonebookAdapter);
			}

			// As on the Elrania tab, these listeners are re-created on every refresh and replace
			// the earlier ones.
			phonebookSearchEdit.setOnClickListener(new PhonebookSearchClickListener(this));
			phonebookSearchEdit.setOnEditorActionListener(new PhonebookEditorActionListener(this));
			phonebookClearButton.setOnClickListener(new PhonebookClearListener(this));

			phonebookSideBar.setTextView(phonebookContentPop);
			phonebookSideBar.setOnTouchingLetterChangedListener(new PhonebookSideBarListener(this));
			phonebookSearchSideBar.setTextView(phonebookSearchPop);
			phonebookSearchSideBar.setOnTouchingLetterChangedListener(new PhonebookSearchSideBarListener(this));
		} else {
			// A null list and an empty list are treated alike: the tab is hidden and the shared
			// no-contacts message is shown.
			phonebookLayout.setVisibility(View.GONE);
			noContactsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the keyboard, records the tab switch and shows the Elrania list. The views are
	 * initialised again only if they are not bound yet.
	 */
	final void switchToElraniaTab() {
		// Hides any keyboard opened by the other tab's search box before the Elrania search box
		// requests it again.
		CurrencyUtil.hideSoftInput((Context) activity);
		AnalyticsTracker.getInstance().sendEvent("keypadChooseContacts", "free", 0L);
		selectedTab = elraniaTabType;
		if (elraniaLayout == null) {
			initElraniaViews();
		}

		showElraniaTab();
		AnalyticsTracker.getInstance().trackView("keypad_contact_free");
	}

	final void switchToPhonebookTab() {
		CurrencyUtil.hideSoftInput((Context) activity);
		AnalyticsTracker.getInstance().sendEvent("keypadChooseContacts", "free", 0L);
		selectedTab = phonebookTabType;
		if (phonebookLayout == null) {
			initPhonebookViews();
		}

		DTLog.d(logTag, "switchToPhoneBookTab, size:" + ContactManager.getInstance().getPhonebookContacts().size());
		// An empty cache starts PhonebookLoadTask, and this branch shows nothing itself. Otherwise
		// the cached list is displayed at once.
		if (ContactManager.getInstance().getPhonebookContacts().size() == 0) {
			// The Void varargs are passed as an explicit array of three nulls.
			new PhonebookLoadTask(this).execute(new Void[]{null, null, null});
		} else {
			// The copy is taken only on the first visit with cached contacts, so later switches
			// show the same snapshot until onDestroy clears it.
			if (phonebookContacts == null) {
				phonebookContacts = new ArrayList<ContactListItemModel>(ContactManager.getInstance().getPhonebookContacts());
			}
			refreshPhonebookList(false);
		}
		AnalyticsTracker.getInstance().trackView("keypad_contact_cheapcall");
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is registered with this listener, in initTabViews.
		if (v.getId() == R.id.keypad_select_contact_back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK is forwarded. data is used without a
		// null check, which means an OK result must carry an intent.
		if (resultCode == RESULT_OK) {
			ContactListItemModel selectedContact = (ContactListItemModel) data.getSerializableExtra("ContactModel");
			Intent intent = new Intent();
			// The picked contact is passed on under the same "ContactModel" key it arrived with,
			// and this screen then finishes.
			intent.putExtra("ContactModel", selectedContact);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
