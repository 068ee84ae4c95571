/*
 * Binds the dialog_video_after_interstitial_native_ad layout to one object with a field per
 * required child. Its top view is a PercentLinearLayout from the percent support library. inflate
 * creates the tree and passes its root to bind. bind looks the children up in a fixed order and
 * returns the populated binding, or throws a NullPointerException naming the first id it did not
 * find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

/**
 * Built only through bind. The fields are not final, but nothing in this class writes them after
 * construction.
 */
public final class DialogVideoAfterInterstitialNativeAdBinding implements ViewBinding {
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCoin;

  @NonNull
  public LinearLayout llWinCredits;

  @NonNull
  public LinearLayout tapContainer;

  @NonNull
  public TextView tvTip;

  @NonNull
  public TextView tvWinCredits;

  private DialogVideoAfterInterstitialNativeAdBinding(@NonNull PercentLinearLayout rootView,
      @NonNull ImageView ivCoin, @NonNull LinearLayout llWinCredits,
      @NonNull LinearLayout tapContainer, @NonNull TextView tvTip, @NonNull TextView tvWinCredits) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.llWinCredits = llWinCredits;
    this.tapContainer = tapContainer;
    this.tvTip = tvTip;
    this.tvWinCredits = tvWinCredits;
  }

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoAfterInterstitialNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent. The root therefore gets no
    // parent-derived layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoAfterInterstitialNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_after_interstitial_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoAfterInterstitialNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // The label block gives every lookup one shared exit, and a null result breaks out while id
    // still holds the id that failed. For example, if iv_coin is present but ll_win_credits is
    // absent, id is R.id.ll_win_credits when the throw below runs.
    missingId: {
      id = R.id.iv_coin;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns the first match in child order. Assigning the result to ImageView throws
      // ClassCastException if the view with that id has another type.
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ll_win_credits;
      LinearLayout llWinCredits = ViewBindings.findChildViewById(rootView, id);
      if (llWinCredits == null) {
        break missingId;
      }

      id = R.id.tap_container;
      LinearLayout tapContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapContainer == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_win_credits;
      TextView tvWinCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvWinCredits == null) {
        break missingId;
      }

      // A root that is not a PercentLinearLayout fails here with ClassCastException, even after
      // all five lookups have succeeded.
      return new DialogVideoAfterInterstitialNativeAdBinding((PercentLinearLayout) rootView, ivCoin,
          llWinCredits, tapContainer, tvTip, tvWinCredits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
