/*
 * Full-screen rating prompt that logs its display for each RateScene and, on submit, records the
 * tap, starts the Google Play in-app review flow and closes. The review flow is asynchronous.
 * rateApp requests ReviewInfo and, when that succeeds and the context is an Activity, launches the
 * review with it, so the review can finish after the dialog is gone. The back key is swallowed,
 * which leaves the submit button as the only exit wired here.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

import com.dt.client.android.analytics.DTLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.common.collect.ImmutableMap;

import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.GoogleRateUtil;

public class GoogleRateGuideDialog extends SuperDialog {
    private static final String TAG = "GoogleRateGuideDialog";
    private GoogleRateUtil.RateScene scene;
    /**
     * Weak so the dialog does not keep the context alive; rateApp returns early if the reference
     * has been cleared.
     */
    private final WeakReference<Context> contextWeakReference;

    public GoogleRateGuideDialog(Context context, int themeResId, GoogleRateUtil.RateScene scene) {
        super(context, themeResId);
        this.scene = scene;
        this.contextWeakReference = new WeakReference<Context>(context);
    }

    private void rateApp() {
        Context context = this.contextWeakReference.get();
        if (context == null) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // A failed request only logs an error. A successful one with a non-Activity context
            // does nothing, because launchReviewFlow needs an Activity.
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                if (context instanceof Activity) {
                    Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                    flow.addOnCompleteListener(task2 -> {
                        DTLogger.logPartly(TAG, "google rate onComplete");
                    });
                }
            } else {
                DTLogger.logError(TAG, "launch google rate fail");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.google_play_guide_rate_dialog);
        // A translucent backdrop sits behind a layout stretched to fill the whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x80_000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View btnGuideRate = findViewById(R.id.btn_submit);
        btnGuideRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit is recorded before the review starts. dismiss does not cancel the
                // pending review tasks, which hold their own reference to the context.
                GoogleRateUtil.saveUserClickRateSubmit();
                rateApp();
                dismiss();
                EventConstant.event("ratePopup", "ratePopupSubmit", "", ImmutableMap.of("scene", scene.getValue()));
            }
        });

        // Logged once per onCreate and tagged with the scene value, like the submit event.
        EventConstant.event("ratePopup", "ratePopupShow", "", ImmutableMap.of("scene", scene.getValue()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key so the dialog cannot be closed with it
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
