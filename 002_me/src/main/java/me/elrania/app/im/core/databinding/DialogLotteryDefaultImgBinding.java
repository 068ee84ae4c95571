/*
 * Wraps dialog_lottery_default_img and exposes only its LinearLayout root; no child ids are looked
 * up, so bind cannot fail on a missing view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogLotteryDefaultImgBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private DialogLotteryDefaultImgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryDefaultImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryDefaultImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_lottery_default_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryDefaultImgBinding bind(@NonNull View rootView) {
    // This check takes the place of the id lookups. Without it, the cast below would accept null
    // and return a binding whose getRoot() is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException.
    return new DialogLotteryDefaultImgBinding((LinearLayout) rootView);
  }
}
