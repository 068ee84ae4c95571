/*
 * Wraps the dialog_title_text_btn_new layout, a LinearLayout root, with typed fields for a title,
 * a text inside its own LinearLayout, left and right Buttons each inside a LinearLayout, and a
 * close ImageView. inflate inflates the layout and hands it to bind. bind runs eight child lookups
 * in order, then either constructs the binding or throws a NullPointerException naming the first
 * absent ID.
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

public final class DialogTitleTextBtnNewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Although it is named btnClose, this view is an ImageView, so Button methods are not available
   * on it.
   */
  @NonNull
  public ImageView btnClose;

  @NonNull
  public Button btnLeft;

  @NonNull
  public LinearLayout btnLeftLayout;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout btnRightLayout;

  @NonNull
  public TextView dialogText;

  @NonNull
  public LinearLayout dialogTextLayout;

  @NonNull
  public TextView dialogTitle;

  /**
   * Only reached from bind, after every reference has been checked for null.
   */
  private DialogTitleTextBtnNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnLeft, @NonNull LinearLayout btnLeftLayout, @NonNull Button btnRight,
      @NonNull LinearLayout btnRightLayout, @NonNull TextView dialogText,
      @NonNull LinearLayout dialogTextLayout, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnLeftLayout = btnLeftLayout;
    this.btnRight = btnRight;
    this.btnRightLayout = btnRightLayout;
    this.dialogText = dialogText;
    this.dialogTextLayout = dialogTextLayout;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleTextBtnNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleTextBtnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root View comes back instead of parent; parent still lends layout
    // params, and with attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_title_text_btn_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleTextBtnNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can name the ID that failed.
    int id;
    // Each Button is fetched before the LinearLayout that shares its prefix, so if btn_left and
    // btn_left_layout are both missing, btn_left is the one reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      // Lookups search only below rootView, so an ID that sits only on the root counts as missing.
      id = R.id.btn_left_layout;
      LinearLayout btnLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftLayout == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_right_layout;
      LinearLayout btnRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnRightLayout == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_text_layout;
      LinearLayout dialogTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new DialogTitleTextBtnNewBinding((LinearLayout) rootView, btnClose, btnLeft,
          btnLeftLayout, btnRight, btnRightLayout, dialogText, dialogTextLayout, dialogTitle);
    }
    // Resolves the ID to the package:id/entry form, for example one ending in
    // id/dialog_text_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
