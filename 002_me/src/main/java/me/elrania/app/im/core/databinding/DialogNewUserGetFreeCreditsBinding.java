/*
 * Binds the dialog_new_user_get_free_credits layout, rooted in a LinearLayout, to four children
 * held in final public fields. inflate hands the tree to bind, which searches btn_open_gift,
 * rl_how_use, tv_countdown and tv_get_credits_desc in that order and throws on the first missing
 * one. Otherwise the private constructor stores them.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogNewUserGetFreeCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any TextView or subclass at btn_open_gift passes the lookup.
   */
  @NonNull
  public final TextView btnOpenGift;

  @NonNull
  public final RelativeLayout rlHowUse;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvGetCreditsDesc;

  /**
   * Only bind calls this, with all four views already confirmed non-null.
   */
  private DialogNewUserGetFreeCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenGift, @NonNull RelativeLayout rlHowUse,
      @NonNull TextView tvCountdown, @NonNull TextView tvGetCreditsDesc) {
    this.rootView = rootView;
    this.btnOpenGift = btnOpenGift;
    this.rlHowUse = rlHowUse;
    this.tvCountdown = tvCountdown;
    this.tvGetCreditsDesc = tvGetCreditsDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGetFreeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGetFreeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new_user_get_free_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGetFreeCreditsBinding bind(@NonNull View rootView) {
    int id;
    // A null result exits the block with id unchanged; for example, a missing tv_countdown is
    // reported and tv_get_credits_desc is left unsearched.
    missingId: {
      id = R.id.btn_open_gift;
      TextView btnOpenGift = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGift == null) {
        break missingId;
      }

      id = R.id.rl_how_use;
      RelativeLayout rlHowUse = ViewBindings.findChildViewById(rootView, id);
      if (rlHowUse == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_get_credits_desc;
      TextView tvGetCreditsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCreditsDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the four lookups succeed, so another root type
      // fails here.
      return new DialogNewUserGetFreeCreditsBinding((LinearLayout) rootView, btnOpenGift, rlHowUse,
          tvCountdown, tvGetCreditsDesc);
    }
    // Resolves the id to a resource name for the message and throws instead of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
