/*
 * Binds the dialog_new3_loading layout, a LinearLayout root holding iv_gift and pb_loading.
 * inflate builds the tree, bind finds both children in that order and throws if either is absent,
 * and the private constructor keeps the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.nativead.new3.ColorProgressbar;

public final class DialogNew3LoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivGift;

  /**
   * Typed as the app's ColorProgressbar, so the view at pb_loading must be that class, or bind
   * fails with ClassCastException on assignment.
   */
  @NonNull
  public ColorProgressbar pbLoading;

  private DialogNew3LoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift,
      @NonNull ColorProgressbar pbLoading) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNew3LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNew3LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.dialog_new3_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNew3LoadingBinding bind(@NonNull View rootView) {
    int id;
    // If iv_gift is missing, the block exits with id at R.id.iv_gift, and pb_loading is never
    // searched.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ColorProgressbar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass, so another root type throws
      // ClassCastException here.
      return new DialogNew3LoadingBinding((LinearLayout) rootView, ivGift, pbLoading);
    }
    // Reports the missing id by resource name; no binding is returned in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
