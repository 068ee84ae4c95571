/*
 * Hosts a three-page walkthrough for setting up a VPN app chosen by country code. onCreate takes
 * the first VPN entry returned for the intent's country code, then builds a pager whose pages are
 * a download page, an open-app page and an earn-credits page, each created with that entry's
 * package and name. An underline indicator follows the pager, and EventBus events posted elsewhere
 * move the pager to the first or second page on the main thread. The back key does nothing on this
 * screen.
 */
package me.elrania.app.im.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.VPNData;
import me.elrania.app.im.event.VPNChangeToDownloadPageEvent;
import me.elrania.app.im.event.VPNChangeToOpenPageEvent;
import me.elrania.app.im.fragment.EarnCreditsByVpnFragment;
import me.elrania.app.im.fragment.OpenVpnAppFragment;
import me.elrania.app.im.fragment.VPNDownloadFragment;
import me.elrania.app.im.util.VPNChecker;
import me.elrania.app.im.viewpagerindicators.UnderlinePageIndicator;

import org.greenrobot.eventbus.ThreadMode;

import lib.tracking.app.core.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetVPNActivity extends DTActivity {

    public static final String EXTRA_ISO_CC = "ISOCC";
    public static final String screenTag = SetVPNActivity.class.getSimpleName();

    public ViewPager mPager;
    public PagerAdapter mPagerAdapter;
    public UnderlinePageIndicator mIndicator;

    public String isoCountryCode;
    public String appPackageName;
    public String appName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_vpn);
        Analytics.getInstance().trackScreen(screenTag);

        isoCountryCode = getIntent().getStringExtra(EXTRA_ISO_CC);
        ArrayList<VPNData> datas = VPNChecker.getInstance().getVpnDataList(isoCountryCode);
        // With no entry for the country, appPackageName and appName stay null and are handed to
        // the pages as null.
        if (datas != null && !datas.isEmpty()) {
            VPNData vpnData = datas.get(0);
            appPackageName = vpnData.getVpnPackage();
            appName = vpnData.getVpnName();
        }

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new SetVPNPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mIndicator = (UnderlinePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mIndicator.setFades(false);

        // Registration comes after the pager exists, since both subscriber methods call mPager;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    /**
     * Each position keeps its fragment once built, so a repeated getItem for position 1 returns
     * the same OpenVpnAppFragment rather than a new one.
     */
    public class SetVPNPagerAdapter extends FragmentStatePagerAdapter {

        public Fragment downloadFragment;
        public Fragment openAppFragment;
        public Fragment earnCreditsFragment;
        public SetVPNPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (downloadFragment == null) {
                        downloadFragment = VPNDownloadFragment.newInstance(appPackageName, appName);
                    }
                    fragment = downloadFragment;
                    break;
                case 1:
                    if (openAppFragment == null) {
                        openAppFragment = OpenVpnAppFragment.newInstance(appPackageName, appName);
                    }
                    fragment = openAppFragment;
                    break;
                case 2:
                    if (earnCreditsFragment == null) {
                        earnCreditsFragment = EarnCreditsByVpnFragment.newInstance(appPackageName, appName);
                    }
                    fragment = earnCreditsFragment;
                    break;
                // Positions outside 0 to 2 return null; getCount of 3 keeps the pager from asking
                // for them.
                default:
                    break;
            }
            return fragment;
        }
    }

    /**
     * Left empty and without a super call, so pressing back does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVPNChangeToDownloadPageEvent(VPNChangeToDownloadPageEvent event) {

        // Smooth-scrolls to the download page; the open-page handler below does the same for page
        // 1.
        mPager.setCurrentItem(0, true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVPNChangeToOpenPageEvent(VPNChangeToOpenPageEvent event) {

        mPager.setCurrentItem(1, true);

    }



}
