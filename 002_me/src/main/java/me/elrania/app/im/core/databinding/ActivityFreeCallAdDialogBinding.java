/*
 * Binds the activity_free_call_ad_dialog layout, whose root is a RoundKornerLinearLayout, to typed
 * references. They cover a second RoundKornerLinearLayout, an InterceptLinearLayout, a ProgressBar
 * with its time text, three RelativeLayouts and two wait texts. inflate builds the tree, and bind
 * resolves the nine ids in order, constructing the binding only when all are present and otherwise
 * throwing with the first missing id's name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.layout.implement.InterceptLinearLayout;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

public final class ActivityFreeCallAdDialogBinding implements ViewBinding {
  /**
   * The root and adMainLayout share the RoundKornerLinearLayout type; the root is the object
   * passed to bind, and adMainLayout is the view found under ad_main_layout.
   */
  @NonNull
  private RoundKornerLinearLayout rootView;

  @NonNull
  public RoundKornerLinearLayout adMainLayout;

  /**
   * Typed as InterceptLinearLayout from the ad layout package; the view under ll_ad must be that
   * class or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public InterceptLinearLayout llAd;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvWait;

  @NonNull
  public TextView tvWaitTip;

  private ActivityFreeCallAdDialogBinding(@NonNull RoundKornerLinearLayout rootView,
      @NonNull RoundKornerLinearLayout adMainLayout, @NonNull InterceptLinearLayout llAd,
      @NonNull ProgressBar loadProgress, @NonNull TextView loadTime,
      @NonNull RelativeLayout rlAdLayout, @NonNull RelativeLayout rlClose,
      @NonNull RelativeLayout rlWaitProgress, @NonNull TextView tvWait,
      @NonNull TextView tvWaitTip) {
    this.rootView = rootView;
    this.adMainLayout = adMainLayout;
    this.llAd = llAd;
    this.loadProgress = loadProgress;
    this.loadTime = loadTime;
    this.rlAdLayout = rlAdLayout;
    this.rlClose = rlClose;
    this.rlWaitProgress = rlWaitProgress;
    this.tvWait = tvWait;
    this.tvWaitTip = tvWaitTip;
  }

  @Override
  @NonNull
  public RoundKornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeCallAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeCallAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached; addView below attaches on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_free_call_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeCallAdDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing view, which skips the constructor
    // call.
    missingId: {
      id = R.id.ad_main_layout;
      RoundKornerLinearLayout adMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (adMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      InterceptLinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.load_time;
      TextView loadTime = ViewBindings.findChildViewById(rootView, id);
      if (loadTime == null) {
        break missingId;
      }

      id = R.id.rl_ad_layout;
      RelativeLayout rlAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAdLayout == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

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

      id = R.id.tv_wait_tip;
      TextView tvWaitTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTip == null) {
        break missingId;
      }

      // The root cast requires a RoundKornerLinearLayout; a root of any other class throws
      // ClassCastException here.
      return new ActivityFreeCallAdDialogBinding((RoundKornerLinearLayout) rootView, adMainLayout,
          llAd, loadProgress, loadTime, rlAdLayout, rlClose, rlWaitProgress, tvWait, tvWaitTip);
    }
    // For a layout without tv_wait_tip, the last lookup, the message ends in id/tv_wait_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
