/*
 * Holds the ten children of activity_voice_activation_a under a LinearLayout root: three
 * RelativeLayouts, five TextViews and two ImageViews. inflate creates the tree and calls bind,
 * which resolves the ids in order and throws a NullPointerException naming the first missing one.
 * No nested binding is involved. Several ids here, such as bind_code_top and wait_time, are also
 * used by ActivityVoiceActivationBBinding for its own layout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityVoiceActivationABinding implements ViewBinding {
  /**
   * The root view given to bind, typed LinearLayout for getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public RelativeLayout callRequestLayout;

  @NonNull
  public TextView callText;

  @NonNull
  public ImageView ivClock;

  @NonNull
  public ImageView ivProgress;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvWait;

  @NonNull
  public TextView voiceActivationTitle;

  @NonNull
  public TextView waitCall;

  @NonNull
  public TextView waitTime;

  /**
   * bind is the only caller; the arguments follow field order, root first.
   */
  private ActivityVoiceActivationABinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bindCodeTop, @NonNull RelativeLayout callRequestLayout,
      @NonNull TextView callText, @NonNull ImageView ivClock, @NonNull ImageView ivProgress,
      @NonNull RelativeLayout rlWaitProgress, @NonNull TextView tvWait,
      @NonNull TextView voiceActivationTitle, @NonNull TextView waitCall,
      @NonNull TextView waitTime) {
    this.rootView = rootView;
    this.bindCodeTop = bindCodeTop;
    this.callRequestLayout = callRequestLayout;
    this.callText = callText;
    this.ivClock = ivClock;
    this.ivProgress = ivProgress;
    this.rlWaitProgress = rlWaitProgress;
    this.tvWait = tvWait;
    this.voiceActivationTitle = voiceActivationTitle;
    this.waitCall = waitCall;
    this.waitTime = waitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceActivationABinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceActivationABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_voice_activation_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceActivationABinding bind(@NonNull View rootView) {
    int id;
    // All ten lookups share one exit: a break leaves id naming the first view not found.
    missingId: {
      id = R.id.bind_code_top;
      // findChildViewById looks only below rootView, child by child; if two views carry this id,
      // the match inside the earliest child subtree is returned.
      RelativeLayout bindCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTop == null) {
        break missingId;
      }

      id = R.id.call_request_layout;
      RelativeLayout callRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (callRequestLayout == null) {
        break missingId;
      }

      id = R.id.call_text;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // rl_wait_progress must be a RelativeLayout, while iv_progress just above is an ImageView; a
      // class mismatch under either id throws ClassCastException.
      id = R.id.rl_wait_progress;
      RelativeLayout rlWaitProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitProgress == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      id = R.id.voice_activation_title;
      TextView voiceActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceActivationTitle == null) {
        break missingId;
      }

      id = R.id.wait_call;
      TextView waitCall = ViewBindings.findChildViewById(rootView, id);
      if (waitCall == null) {
        break missingId;
      }

      id = R.id.wait_time;
      TextView waitTime = ViewBindings.findChildViewById(rootView, id);
      if (waitTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is checked only after all ten lookups succeed.
      return new ActivityVoiceActivationABinding((LinearLayout) rootView, bindCodeTop,
          callRequestLayout, callText, ivClock, ivProgress, rlWaitProgress, tvWait,
          voiceActivationTitle, waitCall, waitTime);
    }
    // Example: if wait_call and wait_time are both missing, the break happens at wait_call and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
