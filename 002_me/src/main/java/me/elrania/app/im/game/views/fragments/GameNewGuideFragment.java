/*
 * Shows the new guide screen: a draw-time line, an optional link to a prize comments page, and a
 * list of top buyers with a total count. The list is backed by a JSON cache in GameManager and
 * refreshed by a server query. onCreateView binds views in findViews before initUI, which needs
 * them. initUI loads the cache, then updateTopUser starts a timeout timer and the query.
 * isFirstShow marks that no list is on screen yet, and only then do loading, timeout and failure
 * swap the list area for a spinner or a retry view.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.WebViewCommonActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameQueryCurrentStatisticResponse;
import me.elrania.app.im.game.GameUserBuyInfoAdapter;
import me.elrania.app.im.game.models.GameTopUser;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.util.StrUtils;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.tracker.EventTracker;
import v2.ChatTraceHelper;

public class GameNewGuideFragment extends GameFragment implements View.OnClickListener {
    private View mContentView;
    private Button btnLotteryTestLuck;
    private ListView lvUserBuyLottery;
    private GameUserBuyInfoAdapter mLotteryUserBuyInfoAdapter;
    /**
     * The adapter holds this same list instance once created. Updates must replace its contents
     * rather than the reference, or the list view will not see them.
     */
    private List<GameTopUser> mLotteryTopUsers = new ArrayList<>();
    private TextView tvTotalUserBuyLottery;
    private ProgressBar progressBarLoading;
    private LinearLayout llLotteryInfo;
    private RelativeLayout retryView;
    /**
     * At most one timeout timer is held: starting one stops the previous one, and stopping one
     * nulls this field.
     */
    private DTTimer mTimeOutTimer;
    /**
     * Set by initUI when the cache is empty, and cleared by the first successful query that fills
     * the list.
     */
    private boolean isFirstShow = false;
    private TextView tvLotteryDrawTime;
    private TextView tvLotteryWinTalk;

    private void initUI() {


        String hoursStr = "0";
        if (mLotterySetting != null && mLotteryListResponse != null) {
            hoursStr = mLotterySetting.getTimeDistance(mLotteryListResponse.getCorrectingTimeGMT()) + "";
        }

        String showString = getString(R.string.game_guide_draws_time, hoursStr);
        // StrUtils receives hoursStr as the part to highlight within the full text, using the app
        // theme blue.
        SpannableString spannableString = StrUtils.getSpannableString(this.getActivity(), hoursStr, showString, R.color.app_theme_base_blue);
        tvLotteryDrawTime.setText(spannableString);

        String winnerTalk = getString(R.string.game_check_winner_says);
        tvLotteryWinTalk.setText(winnerTalk);

        // The winner comments line is shown and clickable only when GameManager has a prize URL.
        // The shown event is tracked each time initUI finds one.
        if (StringUtils.isEmpty(GameManager.getPrizeCommonUrl())) {
            tvLotteryWinTalk.setVisibility(View.GONE);
        } else {
            EventTracker.getInstance().trackEvent("LotteryOpts", ChatTraceHelper.LOTTERY_PRIZE_COMMENT_SHOWED);
            tvLotteryWinTalk.setVisibility(View.VISIBLE);
            tvLotteryWinTalk.setOnClickListener(this);
        }

        // Refills mLotteryTopUsers from the JSON cache. The returned value is that same list, so
        // it is not needed here.
        readBoughtLotteryNumberCache();
        if (mLotteryTopUsers == null) {
            mLotteryTopUsers = new ArrayList<>();
        }

        // An empty cache means nothing can be shown yet, so the first query controls the spinner
        // and retry views. Otherwise the cached list is shown at once while the query refreshes
        // it.
        if (mLotteryTopUsers.size() == 0) {
            isFirstShow = true;
        } else {
            llLotteryInfo.setVisibility(View.VISIBLE);
        }
        // The cached total is written only when present; an empty value leaves the layout's text.
        if (!StringUtils.isEmpty(GameManager.getInstance().getTotalUser())) {
            tvTotalUserBuyLottery.setText(GameManager.getInstance().getTotalUser());
        }
        // The adapter is created once per fragment instance. The reused content view keeps the
        // same ListView, which already holds the adapter on later view creations.
        if (mLotteryUserBuyInfoAdapter == null) {
            mLotteryUserBuyInfoAdapter = new GameUserBuyInfoAdapter(getActivity(), mLotteryTopUsers);
            lvUserBuyLottery.setAdapter(mLotteryUserBuyInfoAdapter);
        }

        updateTopUser();

    }
    private List<GameTopUser> readBoughtLotteryNumberCache() {
        String boughtLotteryNumberCache = GameManager.getInstance().getBoughtLotteryNumberCache();
        // With no cache, the current list is left untouched.
        if (StringUtils.isEmpty(boughtLotteryNumberCache)) {
            return mLotteryTopUsers;
        }
        // The list is cleared before parsing, so a cache that parses to null or to an empty list
        // leaves it empty.
        mLotteryTopUsers.clear();
        Gson gson = new Gson();
        List topUsers = gson.fromJson(boughtLotteryNumberCache, new TypeToken<ArrayList<GameTopUser>>(){}.getType());
        if (topUsers != null && topUsers.size() > 0) {
            mLotteryTopUsers.addAll(topUsers);
        }
        return mLotteryTopUsers;
    }



    private void saveBoughtLotteryNumberCache(List<GameTopUser> cacheBoughtLotteryNumber){
        // Null or empty lists are not written, so a previous non-empty cache is kept.
        if (cacheBoughtLotteryNumber == null || cacheBoughtLotteryNumber.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String cache = gson.toJson(cacheBoughtLotteryNumber);
        if (!StringUtils.isEmpty(cache)) {
            GameManager.getInstance().setBoughtLotteryNumberCache(cache);
        }
    }


    private void updateTopUser() {
        // The timer starts before the query so that a reply that never arrives still ends the
        // loading state when the timer fires.
        startTimeOutTimer();
        if(isFirstShow) {
            llLotteryInfo.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            progressBarLoading.setVisibility(View.VISIBLE);
        }
        GameManager.getInstance().queryLotteryCurrentStatistic(new GameManager.QueryGameCurrentStatisticListener() {
            @Override
            public void onQueryLotteryCurrentStatisticResponse(DTGameQueryCurrentStatisticResponse response) {
                // A reply that arrives after the fragment has been removed is ignored.
                if(!isAdded()) {
                    return ;
                }
                // The timer is stopped before any view change, so it cannot overwrite the outcome
                // shown here.
                destroyTimeOutTimer();
                if (progressBarLoading == null) {
                    return;
                }
                progressBarLoading.setVisibility(View.GONE);
                if (response != null) {
                    // Only result 1 with a non-empty top-user list updates the list, the total,
                    // both caches and isFirstShow. Result 1 with an empty list only hides the
                    // spinner.
                    if (response.getResult() == 1) {
                        if (response.getTopUsers() != null && response.getTopUsers().size() > 0) {
                            mLotteryTopUsers.clear();
                            mLotteryTopUsers.addAll(response.getTopUsers());
                            retryView.setVisibility(View.GONE);
                            llLotteryInfo.setVisibility(View.VISIBLE);
                            tvTotalUserBuyLottery.setText("" + response.getTotalUser());
                            mLotteryUserBuyInfoAdapter.notifyDataSetChanged();
                            isFirstShow = false;
                            saveBoughtLotteryNumberCache(response.getTopUsers());
                            GameManager.getInstance().setTotalUser(response.getTotalUser() + "");
                        }
                    } else {
                        // A failure shows the retry view only while nothing is on screen; a list
                        // that is already shown stays as it is.
                        if (isFirstShow) {
                            retryView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (isFirstShow) {
                        retryView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void destroyTimeOutTimer() {
        if (mTimeOutTimer != null) {
            mTimeOutTimer.stop();
            mTimeOutTimer = null;
        }
    }

    private void findViews(View contentView) {
        btnLotteryTestLuck = contentView.findViewById(R.id.btn_lottery_test_luck);
        tvTotalUserBuyLottery = contentView.findViewById(R.id.tv_total_user_buy_lottery);
        lvUserBuyLottery = contentView.findViewById(R.id.lv_user_buy_lottery);
        progressBarLoading = contentView.findViewById(R.id.progress_loading);
        llLotteryInfo = contentView.findViewById(R.id.ll_lottery_info_view);
        retryView = contentView.findViewById(R.id.rl_retry);
        // The retry view, the purchase button and, from initUI, the comments line all route to
        // this fragment's onClick.
        retryView.setOnClickListener(this);
        btnLotteryTestLuck.setOnClickListener(this);
        tvLotteryDrawTime = contentView.findViewById(R.id.tv_lottery_draw_time);
        tvLotteryWinTalk = contentView.findViewById(R.id.tv_lottery_win_talk);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.btn_lottery_test_luck) {
            if (mLotteryActivityListener != null) {
                mLotteryActivityListener.gotoLotteryPurchase();
                EventTracker.getInstance().trackEvent("lottery", "lottery_new_guide_purchase", "", 0);
            }
        } else if(vId == R.id.rl_retry) {
            // Retry repeats the whole query, which also restarts the timeout timer.
            updateTopUser();
        } else if (vId == R.id.tv_lottery_win_talk) {
            EventTracker.getInstance().trackEvent("LotteryOpts", ChatTraceHelper.LOTTERY_PRIZE_COMMENT_CLICK);
            String prizeUrl = GameManager.getPrizeCommonUrl();
            // Opens the prize URL with an empty string as the second argument.
            WebViewCommonActivity.startActivity(this.getActivity(), "", prizeUrl);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_new_guide, container, false);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // findViews must run before initUI, which uses these fields. Both run on every view
        // creation because the content view is reused.
        findViews(mContentView);
        initUI();
        EventTracker.getInstance().trackEvent("lottery", "lottery_new_guide_show", "", 0);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        TZLog.d("onStop", "destroyTimeOutTimer");
        // Stopping the timer here keeps a timeout from changing views while the fragment is
        // stopped.
        destroyTimeOutTimer();
    }

    public void startTimeOutTimer() {
        // Any running timer is stopped first, so two timeouts never race.
        destroyTimeOutTimer();
        DTTimer.TimerListener listener = new OnTimeListener();
        mTimeOutTimer = new DTTimer(10*1000, false, listener);
        mTimeOutTimer.start();
    }

    public class OnTimeListener implements DTTimer.TimerListener{
        @Override
        public void onTimer(DTTimer timer) {
            // Guards against the timer firing before findViews has bound the views.
            if(llLotteryInfo == null) {
                return ;
            }
            // Once a list has been shown, the timeout changes nothing. Otherwise it stops waiting
            // and offers retry, though a late successful reply can still fill the list.
            if(isFirstShow) {
                llLotteryInfo.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                progressBarLoading.setVisibility(View.GONE);
            }
        }
    }

}
