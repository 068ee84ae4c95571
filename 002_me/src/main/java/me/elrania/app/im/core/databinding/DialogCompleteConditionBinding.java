/*
 * Wraps the dialog_complete_condition layout in a holder whose root and one child are
 * PercentLinearLayout views, alongside two ImageViews and four TextViews. Both inflate overloads
 * feed the inflated root to bind, which looks up the seven ids in order and builds the holder only
 * when each is present. The first id not found ends the bind with a NullPointerException that
 * names it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.android.percent.support.PercentLinearLayout;

import me.elrania.app.im.core.R;

public final class DialogCompleteConditionBinding implements ViewBinding {
  /**
   * bind casts the view it is given to PercentLinearLayout, so the layout's root must be that
   * class or a subclass.
   */
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCloseDialog;

  @NonNull
  public ImageView ivTitleIcon;

  /**
   * A separate PercentLinearLayout found beneath the root; the root itself is never matched by the
   * id lookups.
   */
  @NonNull
  public PercentLinearLayout llContainer;

  @NonNull
  public TextView tvAlreadyOpen;

  @NonNull
  public TextView tvOpenApp;

  @NonNull
  public TextView tvTipsTxt;

  @NonNull
  public TextView tvTitle;

  /**
   * Only bind calls this, after all seven lookups have returned views.
   */
  private DialogCompleteConditionBinding(@NonNull PercentLinearLayout rootView,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivTitleIcon,
      @NonNull PercentLinearLayout llContainer, @NonNull TextView tvAlreadyOpen,
      @NonNull TextView tvOpenApp, @NonNull TextView tvTipsTxt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.ivTitleIcon = ivTitleIcon;
    this.llContainer = llContainer;
    this.tvAlreadyOpen = tvAlreadyOpen;
    this.tvOpenApp = tvOpenApp;
    this.tvTipsTxt = tvTipsTxt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.dialog_complete_condition, parent, false);
    // Passing true here with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteConditionBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out with id still set to that view's id.
    missingId: {
      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      // ll_container must be a descendant of the root; the root's own id is not searched.
      id = R.id.ll_container;
      PercentLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a PercentLinearLayout.
      return new DialogCompleteConditionBinding((PercentLinearLayout) rootView, ivCloseDialog,
          ivTitleIcon, llContainer, tvAlreadyOpen, tvOpenApp, tvTipsTxt, tvTitle);
    }
    // With tv_open_app missing, for example, the message ends in "pkg:id/tv_open_app".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
