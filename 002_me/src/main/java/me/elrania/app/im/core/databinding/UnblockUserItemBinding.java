/*
 * Inflates or binds one unblock_user_item tree: a LinearLayout root holding a Button, a
 * FrameLayout, a RecyclingImageView, an ImageView and a name TextView. Both inflate overloads end
 * in bind, which resolves the five ids in order. It returns a holder only when every view is
 * present, so the fields need no null checks.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class UnblockUserItemBinding implements ViewBinding {
  @NonNull
  public final Button unblockUsersButtonGreen;

  @NonNull
  public final FrameLayout unblockUsersImgLayout;

  /**
   * Typed as RecyclingImageView, so the view at unblock_users_img must be that class or a
   * subclass; a plain ImageView there throws ClassCastException in bind.
   */
  @NonNull
  public final RecyclingImageView unblockUsersImg;

  @NonNull
  public final ImageView unblockUsersImgIvFb;

  @NonNull
  public final TextView unblockUsersNameText;

  @NonNull
  private final LinearLayout rootView;

  private UnblockUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button unblockUsersButtonGreen, @NonNull FrameLayout unblockUsersImgLayout,
      @NonNull RecyclingImageView unblockUsersImg, @NonNull ImageView unblockUsersImgIvFb,
      @NonNull TextView unblockUsersNameText) {
    this.rootView = rootView;
    this.unblockUsersButtonGreen = unblockUsersButtonGreen;
    this.unblockUsersImgLayout = unblockUsersImgLayout;
    this.unblockUsersImg = unblockUsersImg;
    this.unblockUsersImgIvFb = unblockUsersImgIvFb;
    this.unblockUsersNameText = unblockUsersNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnblockUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflate, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnblockUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root that bind expects; addView attaches only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.unblock_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnblockUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unblock_users_button_green;
      Button unblockUsersButtonGreen = ViewBindings.findChildViewById(rootView, id);
      if (unblockUsersButtonGreen == null) {
        break missingId;
      }

      id = R.id.unblock_users_img_layout;
      FrameLayout unblockUsersImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (unblockUsersImgLayout == null) {
        break missingId;
      }

      id = R.id.unblock_users_img;
      // The generic lookup returns whatever view has this id; the cast to RecyclingImageView
      // happens on this assignment.
      RecyclingImageView unblockUsersImg = ViewBindings.findChildViewById(rootView, id);
      if (unblockUsersImg == null) {
        break missingId;
      }

      id = R.id.unblock_users_img_iv_fb;
      ImageView unblockUsersImgIvFb = ViewBindings.findChildViewById(rootView, id);
      if (unblockUsersImgIvFb == null) {
        break missingId;
      }

      id = R.id.unblock_users_name_text;
      TextView unblockUsersNameText = ViewBindings.findChildViewById(rootView, id);
      if (unblockUsersNameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UnblockUserItemBinding((LinearLayout) rootView, unblockUsersButtonGreen,
          unblockUsersImgLayout, unblockUsersImg, unblockUsersImgIvFb, unblockUsersNameText);
    }
    // For example, with unblock_users_img_iv_fb absent, the three earlier lookups succeed and id
    // is R.id.unblock_users_img_iv_fb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
