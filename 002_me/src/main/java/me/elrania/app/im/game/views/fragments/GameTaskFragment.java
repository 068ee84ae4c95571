/*
 * Shows the task page of the latest round and, on every onCreateView, asks GameManager for the
 * user's task state of that round. The answer is only logged here; its arrival closes the screen's
 * waiting dialog.
 */
package me.elrania.app.im.game.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameUserTaskStatusResponse;
import me.elrania.app.im.manager.GameManager;
import me.syvovik.app.im.log.TZLog;

/**
 * The tasks that raise the chance to win the latest lottery. Each time the page is shown the
 * user's task state of that lottery is asked from the server.
 */
public class GameTaskFragment extends GameFragment {
    private static final String TAG = "LotteryTaskFragment";
    private View mContentView;

    private void queryTaskStatus() {
        // No round means no query, so no answer arrives to close a waiting dialog.
        if (mLatestLottery == null) {
            return;
        }
        GameManager.getInstance().queryLotteryUserTaskStatus(mLatestLottery.getLotteryId(), true, new GameManager.GameUserTaskStatusListener() {
            @Override
            public void onLotteryUserTaskStatusResponse(DTGameUserTaskStatusResponse response) {
                TZLog.i(TAG, "onLotteryUserTaskStatusResponse " + response);
                // The listener is checked when the answer arrives, not when the query is sent.
                if (mLotteryActivityListener != null) {
                    mLotteryActivityListener.dismissWaitingDialog();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_lottery_task, container, false);
        }
        // The kept view is detached from any earlier container before it is returned again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        queryTaskStatus();
        return mContentView;
    }
}
