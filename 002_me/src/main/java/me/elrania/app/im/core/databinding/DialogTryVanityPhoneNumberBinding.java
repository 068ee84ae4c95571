/*
 * Binds the dialog_try_vanity_phone_number layout, a LinearLayout root, to final fields for a
 * search button, an image, a title, a content text and a cancel text. An instance is created
 * through inflate, which inflates the layout and calls bind, or through bind on an existing tree.
 * bind finds five children below the root and throws a NullPointerException naming the first
 * missing one, so any binding it returns is complete.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogTryVanityPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearchVanity;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and store-only; bind guarantees that each argument is non-null.
   */
  private DialogTryVanityPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearchVanity, @NonNull ImageView ivImg, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSearchVanity = btnSearchVanity;
    this.ivImg = ivImg;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root comes back detached and the caller adds it.
   */
  @NonNull
  public static DialogTryVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTryVanityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; the root is added to parent afterwards, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_try_vanity_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ViewGroup has no children, so the first lookup fails and
   * btn_search_vanity is reported as missing.
   */
  @NonNull
  public static DialogTryVanityPhoneNumberBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up ID so a missing view can be reported by name.
    int id;
    // A cancel view that is present but is not a TextView throws ClassCastException at its
    // assignment rather than reaching the missing-ID path.
    missingId: {
      id = R.id.btn_search_vanity;
      Button btnSearchVanity = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchVanity == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast then requires a LinearLayout root.
      return new DialogTryVanityPhoneNumberBinding((LinearLayout) rootView, btnSearchVanity, ivImg,
          tvCancel, tvContent, tvTitle);
    }
    // Names the absent view in the message, for example one ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
