/*
 * Hosts a two-tab screen of friend requests and friend suggestions, with a TabLayout and a
 * ViewPager kept in step by each other's listeners. Tabs, fragments and adapter titles are built
 * in the same order, so TAB_REQUEST and TAB_SUGGEST index all three. The request fragment calls
 * onRequestDataChange to refresh the pending-count badge. Leaving through the title back button or
 * system back clears added requests and, when the screen was opened from a notification, opens the
 * main screen first.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.adapter.NewFriendsAdapter;
import me.elrania.app.im.core.R;
import me.elrania.app.im.fragment.FriendsRequestFragment;
import me.elrania.app.im.fragment.FriendsSuggestFragment;
import me.elrania.app.im.invite.InviteFriendMgr;
import me.elrania.app.im.resource.Resources;

public class NewFriendsActivity extends DTActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, FriendsRequestFragment.DataChangeListener {
    /**
     * When true in the start intent, leaving this screen opens the main activity instead of only
     * finishing.
     */
    public static final String START_ACTIVITY_FROM_NOTIFICATION = "START_ACTIVITY_FROM_NOTIFICATION";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Indices must match the order in which titles and fragments are added in initViews.
     */
    public static final int TAB_REQUEST = 0;
    public static final int TAB_SUGGEST = 1;

    private boolean mStartActivityFromNotification = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        initViews();
        mStartActivityFromNotification = getIntent().getBooleanExtra(START_ACTIVITY_FROM_NOTIFICATION, false);
    }

    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(this);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        String[] titles = new String[]{getString(R.string.contact_friends_requests), getString(R.string.contact_friends_suggestions)};

        // Listeners are attached before the tabs are added, so the automatic selection of the
        // first added tab runs onTabSelected and styles it.
        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.addOnPageChangeListener(this);

        for (String title : titles) {
            TabLayout.Tab newTab = mTabLayout.newTab();

            View customview = LayoutInflater.from(this).inflate(R.layout.new_friends_tab_item_layout, null);
            TextView tabTitle = customview.findViewById(R.id.tab_title);
            tabTitle.setText(title);
            // Tabs start with no background; setCustomTabLayout adds one only to the selected tab.
            customview.setBackground(null);

            newTab.setCustomView(customview);
            mTabLayout.addTab(newTab);
        }

        // add fragments
        mFragments.add(new FriendsRequestFragment().setDataChangeListener(this));
        mFragments.add(new FriendsSuggestFragment());

        NewFriendsAdapter mNewFriendsAdapter = new NewFriendsAdapter(getSupportFragmentManager(), mFragments, titles);
        mViewPager.setAdapter(mNewFriendsAdapter);

        // Runs only after the tabs exist, because it reads the request tab's custom view to set
        // the first badge.
        onRequestDataChange();

        // The extra must be a valid tab index, 0 or 1, since getTabAt returns null otherwise.
        int position = getIntent().getIntExtra("tab", TAB_REQUEST);
        mTabLayout.getTabAt(position).select();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            dealBackPressed();
        }
    }

    private void dealBackPressed() {
        // Clears added requests on every exit path, whether back was pressed on the title or on
        // the system button.
        InviteFriendMgr.getInstance().removeAddedFriendRequest();
        if (mStartActivityFromNotification) {
            Intent intent = new Intent(this, Resources.MAIN_ACTIVITY_CLAZZ);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping selects the matching tab; selecting an already selected tab goes to
        // onTabReselected, so this handler and onTabSelected don't call each other endlessly.
        mTabLayout.getTabAt(position).select();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setCustomTabLayout(tab, true);
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setCustomTabLayout(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The selected tab gets the title color and highlight background, and unselected tabs get the
     * message color and no background.
     */
    private void setCustomTabLayout(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        TextView tabTitle = customView.findViewById(R.id.tab_title);
        if (selected) {
            tabTitle.setTextColor(getResources().getColor(R.color.contact_item_title_text_color));
            customView.setBackgroundResource(R.drawable.new_friends_tab_item_bg);
        } else {
            tabTitle.setTextColor(getResources().getColor(R.color.contact_item_message_text_color));
            customView.setBackground(null);
        }
    }

    @Override
    public void onBackPressed() {
        dealBackPressed();
    }

    public static void start(Context context) {
        start(context, TAB_REQUEST);
    }

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, NewFriendsActivity.class);
        intent.putExtra("tab", position);
        context.startActivity(intent);
    }

    @Override
    public void onRequestDataChange() {
        // Example: 3 pending requests show the badge "3", and 0 hides it.
        int requestCount = InviteFriendMgr.getInstance().getFriendRequestCount();
        TabLayout.Tab tab = mTabLayout.getTabAt(TAB_REQUEST);
        View customerView = tab.getCustomView();
        if (customerView != null) {
            TextView badge = customerView.findViewById(R.id.tab_badge);
            if (requestCount > 0) {
                badge.setText(String.valueOf(requestCount));
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}
