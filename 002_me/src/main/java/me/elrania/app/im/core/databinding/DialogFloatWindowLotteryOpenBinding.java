/*
 * Binds dialog_float_window_lottery_open, whose root is a PercentLinearLayout from the
 * percent-support library. Under the root sit another PercentLinearLayout (ll_container), two
 * ImageViews, an rl_close RelativeLayout and three TextViews. bind requires all seven ids under
 * the root before the private constructor stores them. getRoot returns the PercentLinearLayout
 * type, so callers can use its API without casting.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

public final class DialogFloatWindowLotteryOpenBinding implements ViewBinding {
  /**
   * Typed as PercentLinearLayout, so the layout's top element must be that class or bind's cast
   * fails.
   */
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView imageView3;

  @NonNull
  public ImageView ivCloseDialog;

  /**
   * ll_container is found by searching beneath the root, so it is a nested PercentLinearLayout and
   * not the root itself, even though both have the same type.
   */
  @NonNull
  public PercentLinearLayout llContainer;

  /**
   * rlClose and ivCloseDialog are separate views with separate ids; both must exist.
   */
  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvAlreadyOpen;

  @NonNull
  public TextView tvOpenApp;

  @NonNull
  public TextView tvTipsTxt;

  private DialogFloatWindowLotteryOpenBinding(@NonNull PercentLinearLayout rootView,
      @NonNull ImageView imageView3, @NonNull ImageView ivCloseDialog,
      @NonNull PercentLinearLayout llContainer, @NonNull RelativeLayout rlClose,
      @NonNull TextView tvAlreadyOpen, @NonNull TextView tvOpenApp, @NonNull TextView tvTipsTxt) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.ivCloseDialog = ivCloseDialog;
    this.llContainer = llContainer;
    this.rlClose = rlClose;
    this.tvAlreadyOpen = tvAlreadyOpen;
    this.tvOpenApp = tvOpenApp;
    this.tvTipsTxt = tvTipsTxt;
  }

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatWindowLotteryOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatWindowLotteryOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's PercentLinearLayout; the optional attach
    // happens in a separate step.
    View root = inflater.inflate(R.layout.dialog_float_window_lottery_open, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatWindowLotteryOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in field order; the first absent id stops the block and is the one reported.
      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ll_container;
      PercentLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_already_open;
      TextView tvAlreadyOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyOpen == null) {
        break missingId;
      }

      id = R.id.tv_open_app;
      TextView tvOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenApp == null) {
        break missingId;
      }

      id = R.id.tv_tips_txt;
      TextView tvTipsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTxt == null) {
        break missingId;
      }

      // Casting to PercentLinearLayout throws ClassCastException if the root is an ordinary
      // LinearLayout or any other type.
      return new DialogFloatWindowLotteryOpenBinding((PercentLinearLayout) rootView, imageView3,
          ivCloseDialog, llContainer, rlClose, tvAlreadyOpen, tvOpenApp, tvTipsTxt);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
