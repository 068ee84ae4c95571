/*
 * Narrows the compose list to Elrania contacts. The constructor wires the invite button, sets
 * mType to 1 and loads the contacts. initElraniaData fills contactItemList from the favorite and
 * contact managers. An empty result shows an empty-state layout and hides the tip and search bar.
 * Otherwise it builds a section adapter whose list starts with two fixed rows, group and
 * broadcast, followed by the contacts. Tapping a contact opens its chat and closes the hosting
 * activity, and the invite button opens the invite screen.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import me.elrania.app.im.activity.InviteFirstActivity;
import me.elrania.app.im.adapter.MessageComposeAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Compose list for Elrania contacts. mType 1 selects the Elrania branches for group types and
 * for the search row background.
 */
public class MessageComposeElraniaView extends MessageComposeView implements View.OnClickListener {
	Context context;
	View mNoElraniaContactsLlayout;

	public MessageComposeElraniaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mNoElraniaContactsLlayout = findViewById(R.id.v_elrania_none);
		Button btnInvite = (Button) findViewById(R.id.btn_invite);
		btnInvite.setOnClickListener(this);
		// Must be set before initElraniaData, which builds the adapter with the same type value.
		mType = 1;
		tvTip.setText(R.string.message_compose_elrania_tip);
		initElraniaData();
		// The clear icon stays hidden until text is typed; the base text watcher shows it.
		mClearIconIV.setVisibility(View.GONE);
	}

	/**
	 * The two placeholder rows sit at positions 0 and 1, ahead of the real contacts. When the base
	 * class treats them as group rows, mType 1 maps position 0 to group type 2 and position 1 to
	 * type 8.
	 */
	private ArrayList<ContactListItemModel> buildElraniaList(
			ArrayList<ContactListItemModel> contacts) {
		ArrayList<ContactListItemModel> result = new ArrayList<ContactListItemModel>();
		ContactListItemModel group = new ContactListItemModel();
		group.setUserId(1L);
		group.setContactName(getContext().getString(
				R.string.message_compose_elrania_group));
		result.add(group);
		ContactListItemModel broadcast = new ContactListItemModel();
		broadcast.setUserId(2L);
		broadcast.setContactName(getContext().getString(
				R.string.message_compose_elrania_broadcast));
		result.add(broadcast);
		result.addAll(contacts);
		return result;
	}

	public void initElraniaData() {
		// The list is rebuilt on each call. Searches run over this list, which does not hold the
		// two placeholder rows, so they never appear in search results.
		contactItemList = new ArrayList<ContactListItemModel>();
		FavoriteManager.getInstance().addElraniaContactByFavorite(
				ContactDataMgr.getInstance().getElraniaContactList(),
				contactItemList);
		// If no elrania contact , do not show tips and search view
		if (this.contactItemList.size() == 0) {
			mNoElraniaContactsLlayout.setVisibility(View.VISIBLE);
			tvTip.setVisibility(View.GONE);
			searchBar.setVisibility(View.GONE);
			// On this path no adapter is built and the side bar is not set up.
			return;
		}
		mNoElraniaContactsLlayout.setVisibility(View.GONE);
		sectionAdapter = new MessageComposeAdapter(getContext(),
				buildElraniaList(contactItemList), 1);
		((MessageComposeAdapter) sectionAdapter).setSideBar(mSideBar);
		mListView.setAdapter(sectionAdapter);
		mListView.setOnScrollListener((MessageComposeAdapter)sectionAdapter);
		// This must run after sectionAdapter is assigned, because setSideBar reads its row count.
		setSideBar();
		contactPickerView.setHint(getContext().getString(R.string.compose_elrania_search_hint));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite) {
			EventTracker.getInstance().trackEvent("InviteFirstActivity", "[7]", "[Bonus]");
			Intent intent = new Intent(getContext(),
					InviteFirstActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	public void startToChat(ContactListItemModel contact) {
		// The cast assumes the view lives inside an Activity.
		Activity activity = (Activity) getContext();
		long userId = contact.getUserId();
		String strUserId = String.valueOf(userId);
		ChatMgr.getInstance().chanageViewToChat(strUserId, activity);
		// Finishing the activity takes the compose screen out of the back stack once the chat is
		// opened.
		activity.finish();
	}
}
