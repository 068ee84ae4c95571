/*
 * Binds the dialog_new3_thankyou layout, a LinearLayout root with one required child, iv_thankyou.
 * inflate builds the tree, bind looks the child up and throws if it is absent, and otherwise the
 * private constructor stores both.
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

public final class DialogNew3ThankyouBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivThankyou;

  private DialogNew3ThankyouBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThankyou) {
    this.rootView = rootView;
    this.ivThankyou = ivThankyou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNew3ThankyouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNew3ThankyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_new3_thankyou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNew3ThankyouBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below rootView only, so iv_thankyou set on the root itself would
    // be reported missing.
    missingId: {
      id = R.id.iv_thankyou;
      ImageView ivThankyou = ViewBindings.findChildViewById(rootView, id);
      if (ivThankyou == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookup, so another root type throws
      // ClassCastException here.
      return new DialogNew3ThankyouBinding((LinearLayout) rootView, ivThankyou);
    }
    // Names the missing id in the NullPointerException, so bind never returns a binding with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
