/*
 * Builds the guide screen from three parts: a purchase button that hands off to the activity
 * listener, a draw-time line whose number is drawn in a larger yellow span, and a grid of test
 * buttons shown only when TZLog.DBG is set. Each test button carries its grid position as a tag.
 * OnTestClickListener maps that tag to a listener call, so the order of the strs labels and the
 * tag branches must stay aligned. The root view is inflated once and reused across view
 * recreations.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class GameGuideFragment extends GameFragment {
    private View mContentView;


    /**
     * Colours and scales only the last occurrence of keys; if keys is absent, the text comes back
     * unstyled. For example, valueString "Draws in 12 hours" with keys "12" gives startIndex 9 and
     * endIndex 11, so only "12" is styled. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge outside the spans.
     */
    private SpannableString getSpannableString(String valueString, String keys, float sizeMuit, int color) {
        SpannableString spannableString = new SpannableString(valueString);
        if (valueString.contains(keys)) {
            int startIndex = valueString.lastIndexOf(keys);
            int endIndex = startIndex + keys.length();
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(sizeMuit);
            spannableString.setSpan(relativeSizeSpan, startIndex, endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private void initUI() {
        mContentView.findViewById(R.id.btn_lottery_test_luck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLotteryActivityListener != null) {
                    mLotteryActivityListener.gotoLotteryPurchase();
                    EventTracker.getInstance().trackEvent("lottery", "guide_to_purchase", "", 0);
                }
            }
        });

        // Stays 0 when either the setting or the list response is missing, so the string still
        // formats. The same number is passed as the key, which makes it the highlighted part.
        int hours = 0;
        if (mLotterySetting != null && mLotteryListResponse != null) {
            hours = mLotterySetting.getTimeDistance(mLotteryListResponse.getCorrectingTimeGMT());
        }
        SpannableString spannableString = getSpannableString(getString(R.string.game_guide_draws_time, hours + ""), hours + "", 1.7f, getResources().getColor(R.color.yellow));
        TextView textView = mContentView.findViewById(R.id.tv_lottery_draw_time);
        textView.setText(spannableString);

        GridView gvTestEntry = (GridView)mContentView .findViewById(R.id.lv_test_entry);
        if (TZLog.DBG) {
            gvTestEntry.setVisibility(View.VISIBLE);
            // The labels sit in a fixed array. Positions 0 to 14 become the tags that
            // OnTestClickListener dispatches on.
            gvTestEntry.setAdapter(new BaseAdapter() {
                String[] strs = {"result", "check", "wait", "not_win", "win", "claimed", "expired", "win_expired", "share",
                        "Loading", "notWinDialog", "VideoLoading","purchaseLoading", "testVideo","testInterstitial"};
                @Override
                public int getCount() {
                    return strs.length;
                }

                @Override
                public Object getItem(int position) {
                    return strs[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled convertView is already a Button, so only a missing one needs
                    // creating. Label, tag and listener are reset on every bind because a recycled
                    // button may still hold another position's values.
                    if(convertView == null) {
                        Button button = new Button(getContext());
                        convertView = button;
                    }

                    Button button = (Button)convertView;
                    button.setText(strs[position]);
                    button.setTag(position);
                    button.setOnClickListener(new OnTestClickListener());

                    return convertView;
                }
            });
        } else {
            gvTestEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_guide, container, false);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // initUI runs on every view creation, so the click listener, the draw-time text and the
        // grid adapter are set again each time.
        initUI();
        return mContentView;
    }

    /**
     * Dispatches on the Integer tag set in getView. Nothing happens when there is no activity
     * listener.
     */
    public class OnTestClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(mLotteryActivityListener != null) {
                int tag = (Integer)v.getTag();
                if(tag == 0) {
                    mLotteryActivityListener.gotoLotteryPurchaseResult();
                } else if(tag == 1) {
                    mLotteryActivityListener.gotoLotteryNotCheck();
                } else if(tag == 2) {
                    mLotteryActivityListener.gotoLotteryWait();
                } else if(tag == 3) {
                    mLotteryActivityListener.gotoLotteryNotWin();
                } else if(tag == 4) {
                    mLotteryActivityListener.gotoLotteryWin(mLatestLottery);
                } else if(tag == 5) {
                    mLotteryActivityListener.gotoLotteryShare();
                } else if(tag == 6 || tag == 7) {
                    if (mLatestLottery != null) {
                        mLatestLottery.setWinPrize(tag == 7);
                    }
                    mLotteryActivityListener.gotoLotteryExpired();
                } else if(tag == 8) {
                    // Tag 8 ("share") makes the same call as tag 5 ("claimed").
                    mLotteryActivityListener.gotoLotteryShare();
                } else if(tag == 9 ){
                    mLotteryActivityListener.showLoadingAdDialog(mLotteryActivityListener.getString(R.string.game_purchasing_tickets), 22);
                } else if (tag == 10) {
                    mLotteryActivityListener.showLoadingAdDialog("", 23);
                    mLotteryActivityListener.showNotWinAdDialog();
                } else if (tag == 11) {
                    // no test action for this entry
                } else if (tag == 12){
                    mLotteryActivityListener.showPurchaseLoading();
                } else if(tag == 13) {
                    mLotteryActivityListener.testVideoClaim();
                } else if(tag == 14) {
                    mLotteryActivityListener.testInterstitialClaim();
                }
            }
        }
    }

}
