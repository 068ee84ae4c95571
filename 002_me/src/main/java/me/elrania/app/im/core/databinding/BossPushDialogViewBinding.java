/*
 * Gives typed access to the boss_push_dialog_view layout, a RelativeLayout root with nine required
 * children. It reuses the ids boss_pop_close, boss_pop_content, boss_pop_icon and boss_pop_title
 * from BossPushAdvanceBinding. Here boss_pop_close is looked up as a RelativeLayout, where that
 * class expects an ImageView, so neither layout can be bound with the other class. inflate only
 * creates and optionally attaches the tree, and bind alone builds the object once all nine lookups
 * succeed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BossPushDialogViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Same id as the ImageView field in BossPushAdvanceBinding; code shared between the two must not
   * assume an image here.
   */
  @NonNull
  public RelativeLayout bossPopClose;

  @NonNull
  public WebView bossPopContent;

  @NonNull
  public ImageView bossPopIcon;

  @NonNull
  public TextView bossPopTitle;

  @NonNull
  public ImageView ivWebviewClose;

  /**
   * Resolved beneath the root, never to the root itself, because findChildViewById searches only
   * the root's children and their subtrees.
   */
  @NonNull
  public LinearLayout llBossPushDialog;

  @NonNull
  public RelativeLayout rlTitle;

  @NonNull
  public RelativeLayout rlWebview;

  @NonNull
  public RelativeLayout rlWebviewClose;

  private BossPushDialogViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bossPopClose, @NonNull WebView bossPopContent,
      @NonNull ImageView bossPopIcon, @NonNull TextView bossPopTitle,
      @NonNull ImageView ivWebviewClose, @NonNull LinearLayout llBossPushDialog,
      @NonNull RelativeLayout rlTitle, @NonNull RelativeLayout rlWebview,
      @NonNull RelativeLayout rlWebviewClose) {
    this.rootView = rootView;
    this.bossPopClose = bossPopClose;
    this.bossPopContent = bossPopContent;
    this.bossPopIcon = bossPopIcon;
    this.bossPopTitle = bossPopTitle;
    this.ivWebviewClose = ivWebviewClose;
    this.llBossPushDialog = llBossPushDialog;
    this.rlTitle = rlTitle;
    this.rlWebview = rlWebview;
    this.rlWebviewClose = rlWebviewClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BossPushDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BossPushDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params; the view is attached by the following
    // check when requested.
    View root = inflater.inflate(R.layout.boss_push_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BossPushDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, and id is overwritten before each one so the code after
    // this block can report whichever one failed.
    missingId: {
      id = R.id.boss_pop_close;
      RelativeLayout bossPopClose = ViewBindings.findChildViewById(rootView, id);
      if (bossPopClose == null) {
        break missingId;
      }

      id = R.id.boss_pop_content;
      WebView bossPopContent = ViewBindings.findChildViewById(rootView, id);
      if (bossPopContent == null) {
        break missingId;
      }

      id = R.id.boss_pop_icon;
      ImageView bossPopIcon = ViewBindings.findChildViewById(rootView, id);
      if (bossPopIcon == null) {
        break missingId;
      }

      id = R.id.boss_pop_title;
      TextView bossPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (bossPopTitle == null) {
        break missingId;
      }

      // For example, if the first four children exist but iv_webview_close does not, id stays
      // R.id.iv_webview_close and the message names it. ll_boss_push_dialog and the later ids are
      // then never searched.
      id = R.id.iv_webview_close;
      ImageView ivWebviewClose = ViewBindings.findChildViewById(rootView, id);
      if (ivWebviewClose == null) {
        break missingId;
      }

      id = R.id.ll_boss_push_dialog;
      LinearLayout llBossPushDialog = ViewBindings.findChildViewById(rootView, id);
      if (llBossPushDialog == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_webview;
      RelativeLayout rlWebview = ViewBindings.findChildViewById(rootView, id);
      if (rlWebview == null) {
        break missingId;
      }

      id = R.id.rl_webview_close;
      RelativeLayout rlWebviewClose = ViewBindings.findChildViewById(rootView, id);
      if (rlWebviewClose == null) {
        break missingId;
      }

      return new BossPushDialogViewBinding((RelativeLayout) rootView, bossPopClose, bossPopContent,
          bossPopIcon, bossPopTitle, ivWebviewClose, llBossPushDialog, rlTitle, rlWebview,
          rlWebviewClose);
    }
    // getResourceName turns the int into a package-qualified name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
