/*
 * Gives typed access to the native_ad_interstial layout, whose root is a RoundKornerLinearLayout
 * holding a progress area, a content container, a progress bar, a text view and two close images.
 * The inflate methods create the tree and call bind. bind looks up each required id, builds the
 * binding when all are found, and otherwise throws with the first missing id's name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

public final class NativeAdInterstialBinding implements ViewBinding {
  /**
   * The root keeps its custom type RoundKornerLinearLayout, and getRoot returns it with that type,
   * so callers can use its methods without casting.
   */
  @NonNull
  private RoundKornerLinearLayout rootView;

  @NonNull
  public FrameLayout flProgressLayout;

  /**
   * ivClose and nativeAdClose are separate required images; bind fails if either id is absent.
   */
  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llInterstialContent;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public ImageView nativeAdClose;

  @NonNull
  public RelativeLayout rlWaitProgress;

  private NativeAdInterstialBinding(@NonNull RoundKornerLinearLayout rootView,
      @NonNull FrameLayout flProgressLayout, @NonNull ImageView ivClose,
      @NonNull LinearLayout llInterstialContent, @NonNull ProgressBar loadProgress,
      @NonNull TextView loadTime, @NonNull ImageView nativeAdClose,
      @NonNull RelativeLayout rlWaitProgress) {
    this.rootView = rootView;
    this.flProgressLayout = flProgressLayout;
    this.ivClose = ivClose;
    this.llInterstialContent = llInterstialContent;
    this.loadProgress = loadProgress;
    this.loadTime = loadTime;
    this.nativeAdClose = nativeAdClose;
    this.rlWaitProgress = rlWaitProgress;
  }

  @NonNull
  @Override
  public RoundKornerLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdInterstialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdInterstialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens next, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.native_ad_interstial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdInterstialBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its search, so a break leaves id naming the missing view; if
    // load_progress is absent, the block stops there and load_time, native_ad_close and
    // rl_wait_progress are not searched.
    missingId: {
      id = R.id.fl_progress_layout;
      FrameLayout flProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (flProgressLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_interstial_content;
      LinearLayout llInterstialContent = ViewBindings.findChildViewById(rootView, id);
      if (llInterstialContent == null) {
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

      id = R.id.native_ad_close;
      ImageView nativeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClose == null) {
        break missingId;
      }

      id = R.id.rl_wait_progress;
      RelativeLayout rlWaitProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RoundKornerLinearLayout; a plain
      // LinearLayout root would throw ClassCastException here.
      return new NativeAdInterstialBinding((RoundKornerLinearLayout) rootView, flProgressLayout,
          ivClose, llInterstialContent, loadProgress, loadTime, nativeAdClose, rlWaitProgress);
    }
    // Only reached by a break; the missing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
