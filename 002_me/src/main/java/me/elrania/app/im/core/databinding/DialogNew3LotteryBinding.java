/*
 * Binds the dialog_new3_lottery layout to its LinearLayout root, the btn_check_result Button and
 * the iv_lottery ImageView. inflate passes the new tree to bind, which looks up both ids in order
 * and throws on the first missing one before the private constructor runs.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogNew3LotteryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnCheckResult;

  @NonNull
  public ImageView ivLottery;

  /**
   * Called only from bind once both views are found, so neither field is null.
   */
  private DialogNew3LotteryBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckResult,
      @NonNull ImageView ivLottery) {
    this.rootView = rootView;
    this.btnCheckResult = btnCheckResult;
    this.ivLottery = ivLottery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNew3LotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNew3LotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_new3_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNew3LotteryBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, id still holds that lookup's id, which the code after the block reports.
    missingId: {
      id = R.id.btn_check_result;
      Button btnCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckResult == null) {
        break missingId;
      }

      id = R.id.iv_lottery;
      ImageView ivLottery = ViewBindings.findChildViewById(rootView, id);
      if (ivLottery == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens after both lookups, so a root of another type
      // throws ClassCastException here.
      return new DialogNew3LotteryBinding((LinearLayout) rootView, btnCheckResult, ivLottery);
    }
    // The resource name gives a readable view id in the exception message instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
