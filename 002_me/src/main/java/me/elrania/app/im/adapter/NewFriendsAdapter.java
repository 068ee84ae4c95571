/*
 * Serves a fixed list of fragments as pager pages, one per position, with the title at the same
 * index.
 */
package me.elrania.app.im.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the new friends screen (friend requests, suggestions), one fragment and one title
 * per page.
 */
public class NewFriendsAdapter extends FragmentPagerAdapter {

    /**
     * Titles follow the fragment order, so the titles array needs at least as many entries as
     * there are fragments.
     */
    private final List<Fragment> fragments;
    private final String[] titles;

    public NewFriendsAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Only the shown page's fragment is resumed; the others are kept at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
