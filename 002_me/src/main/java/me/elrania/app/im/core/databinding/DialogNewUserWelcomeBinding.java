/*
 * Binds the dialog_new_user_welcome layout by finding four required views under a LinearLayout
 * root and keeping them in final fields. Both inflate overloads end in bind. bind returns the
 * binding only when every lookup succeeds, and otherwise throws NullPointerException with the
 * first missing id's resource name.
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

public final class DialogNewUserWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView despite the btn prefix. A view of another class under btn_open_gift
   * makes bind throw ClassCastException on assignment.
   */
  @NonNull
  public final TextView btnOpenGift;

  @NonNull
  public final ImageView ivGift;

  /**
   * A RelativeLayout child found by rl_open_gift; the root itself is the LinearLayout held in
   * rootView.
   */
  @NonNull
  public final RelativeLayout rlOpenGift;

  @NonNull
  public final TextView tvGiftTitle;

  private DialogNewUserWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenGift, @NonNull ImageView ivGift,
      @NonNull RelativeLayout rlOpenGift, @NonNull TextView tvGiftTitle) {
    this.rootView = rootView;
    this.btnOpenGift = btnOpenGift;
    this.ivGift = ivGift;
    this.rlOpenGift = rlOpenGift;
    this.tvGiftTitle = tvGiftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, and addView throws NullPointerException if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new_user_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so a break leaves it naming the view that was missing.
      // The lookups run btn_open_gift, iv_gift, rl_open_gift, tv_gift_title.
      id = R.id.btn_open_gift;
      TextView btnOpenGift = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGift == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.rl_open_gift;
      RelativeLayout rlOpenGift = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      return new DialogNewUserWelcomeBinding((LinearLayout) rootView, btnOpenGift, ivGift,
          rlOpenGift, tvGiftTitle);
    }
    // id is the failed lookup's id at this point, for example iv_gift when the image view is
    // absent, giving a name ending in id/iv_gift.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
