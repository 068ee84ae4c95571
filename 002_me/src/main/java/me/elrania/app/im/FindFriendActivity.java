/*
 * Contact-finding menu with entries for adding a user, inviting friends, unblocking, finding
 * friends and viewing followers. Which sections are visible is decided once at creation from the
 * user's restriction and follow state. Taps open the matching screen or dialog, and analytics
 * events are sent first for the add, invite and find-friends entries.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.contact.finder.FriendFinder;
import me.elrania.app.im.dialog.FindFriendsTipDialog;
import me.elrania.app.im.follow.FollowerCache;
import me.elrania.app.im.invite.FriendRequestQuota;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.CreditsUtil;

public class FindFriendActivity extends DTActivity implements OnClickListener {
	private LinearLayout backLayout;
	private RelativeLayout addLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout unblockLayout;
	private LinearLayout followLayout;
	private RelativeLayout followSubLayout;
	private LinearLayout elraniaSuperLayout;
	private RelativeLayout elraniaLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.contacts_find);
		applyStoredLanguage();
		bindListeners();
	}

	private void applyStoredLanguage() {
		backLayout = (LinearLayout) findViewById(R.id.contacts_find_back);
		addLayout = (RelativeLayout) findViewById(R.id.contacts_find_add_layout);
		inviteLayout = (RelativeLayout) findViewById(R.id.contacts_find_invite_layout);
		unblockLayout = (RelativeLayout) findViewById(R.id.contacts_find_unblock);
		elraniaLayout = (RelativeLayout) findViewById(R.id.contacts_find_elrania_layout);

		elraniaSuperLayout = (LinearLayout) findViewById(R.id.contacts_find_elrania_layout_super);

		followLayout = (LinearLayout) findViewById(R.id.find_follow_layout);
		followSubLayout = (RelativeLayout) findViewById(R.id.find_follow_sub_layout);

		// Restricted users lose the whole find-friends block.
		if (UserManager.getInstance().isRestricted()) {
			elraniaSuperLayout.setVisibility(View.GONE);
		}
		// The followers section shows only when following is enabled and there is at least one
		// follower. It is checked only in onCreate, so the section does not change on return to
		// this screen.
		if (CreditsUtil.isFollowEnabled()) {
			if (FollowerCache.getInstance().getFollowers().size() > 0) {
				followLayout.setVisibility(View.VISIBLE);
			} else {
				followLayout.setVisibility(View.GONE);
			}
		} else {
			followLayout.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		elraniaLayout.setOnClickListener(this);
		unblockLayout.setOnClickListener(this);
		// For the followers section, only the inner row is tappable; followLayout itself gets no
		// listener.
		followSubLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The outer elrania block has no listener; only its inner layout reacts to taps.
		if (v.getId() == R.id.contacts_find_back) {
			FindFriendActivity.this.finish();
		} else if (v.getId() == R.id.contacts_find_add_layout) {
			// Add ElraNia User
			AnalyticsTracker.getInstance().sendEvent("contactTabView", "addElraniaUser", 0L);
			Intent intent = new Intent(FindFriendActivity.this,
					ContactsFindFriends.class);
			startActivity(intent);
		} else if (v.getId() == R.id.contacts_find_invite_layout) {
			// invite friend
			AnalyticsTracker.getInstance().sendEvent("contactTabView", "inviteFriends", 0L);
			String fullName = ProfileManager.getProfile().getFullName();
			// An empty full name first sends the user to the name prompt with InviteNameListener.
			// A non-empty name opens the invite screen directly.
			if (fullName.isEmpty()) {/* the username is empty */
				FriendRequestQuota.promptFullName(FindFriendActivity.this,
						new InviteNameListener(this));
			} else {
				InviteFirstActivity.start(this);
			}
		} else if (v.getId() == R.id.contacts_find_unblock) {

			Intent intent = new Intent();
			intent.setClass(FindFriendActivity.this, UnblockUserActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.contacts_find_elrania_layout) {
			AnalyticsTracker.getInstance().sendEvent("contactTabView", "findFriends", 0L);
			String elraniaId = UserManager.getInstance().getElraniaId();
			// Finding friends needs a non-empty Elrania ID and no restriction. Otherwise a tip
			// dialog is shown instead.
			if (elraniaId != null && !elraniaId.isEmpty()
					&& !UserManager.getInstance().isRestricted()) {
				// Starts friend finding with null as the second argument.
				FriendFinder.start(this, null);
			} else {
				new FindFriendsTipDialog(this, R.style.dialog).show();
			}
		} else if (v.getId() == R.id.find_follow_sub_layout) {
			FollowUsersActivity.start(this);
		}
	}
}
