/*
 * Builds a plain list of earning options from string resources and routes a tap by its row index.
 * A row opens a screen class, calls a static starter, or hands over to the wallet manager. Two
 * static flags in GetCreditsUtils track that the screen exists (onCreate to onDestroy) and that it
 * is in front (onResume to onPause). When opened with the secretary video tag, it plays a video ad
 * right away.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;

import me.elrania.app.im.ad.NonIncentiveAdListManager;
import me.elrania.app.im.ad.VideoInterstitialCenter;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.core.R;
import me.elrania.app.im.game.views.activitys.GameActivity;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManagerListener;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.syvovik.app.im.log.TZLog;

/**
 * The "get credits" screen: lists the ways to earn credits (check-in, offer wall, lottery, invite,
 * redeem code, lucky box, wallet points) and buying them, and opens the one picked. Opened from the "more" tab it carries
 * LAUNCH_FROM_MORE_TAB.
 */
public class GetCreditsActivity extends DTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String tag = "GetCreditsActivity";

    /**
     * Boolean extra key. launchFromMoreTab sets it to true, and onCreate reads it with false as
     * the default.
     */
    public static final String LAUNCH_FROM_MORE_TAB = "launch_from_more_tab";

    /**
     * Set when the user leaves the super offer wall, so the next resume knows the user came back
     * from there.
     */
    public static boolean isComebackFromSow = false;

    /**
     * onItemClick switches on this row order: index 0 is check-in through index 7 wallet, and
     * index 5, purchase, is reached by the default branch. Moving or adding an entry means
     * changing those cases too.
     */
    private static final int[] ITEM_NAMES = {
            R.string.get_credits_checkin,
            R.string.get_credits_offerwall,
            R.string.get_credits_lottery,
            R.string.get_credits_invite,
            R.string.get_credits_redeem,
            R.string.get_credits_purchase,
            R.string.get_credits_lucky_box,
            R.string.get_credits_wallet
    };

    private boolean launchFromMoreTab;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as the
     * application context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GetCreditsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch, but the intent carries LAUNCH_FROM_MORE_TAB so onCreate records where the
     * screen was opened from.
     */
    public static void launchFromMoreTab(Context context) {
        Intent intent = new Intent(context, GetCreditsActivity.class);
        intent.putExtra(LAUNCH_FROM_MORE_TAB, true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Native ads shown while the "feeling lucky" reward loads (placement 14); empty while native
     * ads are black-listed.
     */
    public static List<Integer> getFeelingLuckyLoadingAdList() {
        // Each call returns a new list, so callers may change it without touching the ad manager's
        // list.
        List<Integer> adList = new ArrayList<Integer>();
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(tag, "getFeelingLuckyLoadingAdList native ads are in black list");
        } else {
            adList.addAll(NonIncentiveAdListManager.getInstance().getDynamicAdListByAdPlacement(14));
        }
        return adList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_credits);
        launchFromMoreTab = getIntent().getBooleanExtra(LAUNCH_FROM_MORE_TAB, false);
        TZLog.i(tag, "onCreate launchFromMoreTab = " + launchFromMoreTab);
        // Marks the screen as existing for the rest of the app until onDestroy clears the flag.
        GetCreditsUtils.IsGetCreditsActivityExits = true;

        findViewById(R.id.get_credits_back).setOnClickListener(this);
        // Labels are resolved in ITEM_NAMES order, so list row i shows the string of
        // ITEM_NAMES[i].
        List<String> names = new ArrayList<String>();
        for (int name : ITEM_NAMES) {
            names.add(getString(name));
        }
        ListView listView = (ListView) findViewById(R.id.get_credits_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        // The check-in screen and the lottery send the user here to watch a video for credits; the strategy credits it.
        if (PurchaseActivity.TAG_SECRETARY_VEDIO.equals(getIntent().getStringExtra(PurchaseActivity.TAG_SECRETARY))) {
            VideoInterstitialCenter.getInstance().showAdVideo(this, WATCH_VIDEO_AD_POSITION, new WatchVideoListener());
        }
    }

    /** Where the watched video plays (the placement video clicks are recorded with). */
    private static final int WATCH_VIDEO_AD_POSITION = 17;

    /**
     * Declares nothing of its own, so every callback falls to
     * VideoInterstitialStategyListenerAdapter. The class only joins that adapter with the
     * WatchVideoStrategyManagerListener type.
     */
    private static class WatchVideoListener extends VideoInterstitialStategyListenerAdapter implements WatchVideoStrategyManagerListener {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared in onPause, so it is true only while this screen is in
        // front.
        GetCreditsUtils.IsInGetcreditsActivity = true;
        if (isComebackFromSow) {
            TZLog.i(tag, "onResume come back from super offer wall");
            // Reset here, so one return from the offer wall is noticed on one resume only.
            isComebackFromSow = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GetCreditsUtils.IsInGetcreditsActivity = false;
    }

    @Override
    protected void onDestroy() {
        GetCreditsUtils.IsGetCreditsActivityExits = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_credits_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> target;
        // For example, row 2 starts the lottery and returns. Row 5, purchase, has no case and
        // reaches default, which also catches any index past 7.
        switch (position) {
            case 0:
                target = CheckinActivity.class;
                break;
            case 1:
                target = SuperofferwallActivity.class;
                break;
            case 2:
                // Cases that start their own screen return early, so the shared startActivity
                // below is skipped.
                GameActivity.startLotteryActivity(this, false);
                return;
            case 3:
                target = InviteCreidtActivity.class;
                break;
            case 4:
                target = RedeemCodeActivity.class;
                break;
            case 6:
                LuckyBoxActivity.startActivity(this, 0);
                return;
            case 7:
                WalletManager.getInstance().start(this);
                return;
            default:
                target = PurchaseActivity.class;
                break;
        }
        // Reached only by the cases that set target: 0, 1, 3, 4 and the default.
        startActivity(new Intent(this, target));
    }
}
