/*
 * Binds the rotary_table_activity layout under a ConstraintLayout root: a LinearLayout, a
 * RotaryTableView, a TextView, a RelativeLayout and one nested binding. inflate builds the tree
 * and passes it to bind, which looks the ids up in alphabetical order of their names. The last id
 * is title_back, whose view is wrapped by TopbarNavigationBackBinding.bind instead of being kept.
 * Any missing id makes bind throw a NullPointerException naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.rotarytable.view.RotaryTableView;

public final class RotaryTableActivityBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public LinearLayout rotaryAdBannerContainer;

  @NonNull
  public RotaryTableView rotaryTableView;

  @NonNull
  public TextView rotaryTitleTips;

  /**
   * A RelativeLayout found under title, looked up separately from title_back, which is handled as
   * a nested binding.
   */
  @NonNull
  public RelativeLayout title;

  /**
   * Holds what TopbarNavigationBackBinding.bind returned for the view under title_back, not the
   * view itself.
   */
  @NonNull
  public TopbarNavigationBackBinding titleBack;

  private RotaryTableActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rotaryAdBannerContainer, @NonNull RotaryTableView rotaryTableView,
      @NonNull TextView rotaryTitleTips, @NonNull RelativeLayout title,
      @NonNull TopbarNavigationBackBinding titleBack) {
    this.rootView = rootView;
    this.rotaryAdBannerContainer = rotaryAdBannerContainer;
    this.rotaryTableView = rotaryTableView;
    this.rotaryTitleTips = rotaryTitleTips;
    this.title = title;
    this.titleBack = titleBack;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotaryTableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotaryTableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rotary_table_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotaryTableActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rotary_ad_banner_container;
      LinearLayout rotaryAdBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rotaryAdBannerContainer == null) {
        break missingId;
      }

      id = R.id.rotary_table_view;
      // Typed as RotaryTableView, so the view under rotary_table_view must be that class or a
      // subclass, checked at this generic assignment.
      RotaryTableView rotaryTableView = ViewBindings.findChildViewById(rootView, id);
      if (rotaryTableView == null) {
        break missingId;
      }

      id = R.id.rotary_title_tips;
      TextView rotaryTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (rotaryTitleTips == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // The nested bind runs last, after every plain lookup has succeeded. If it throws, that
      // exception leaves this method unchanged.
      TopbarNavigationBackBinding binding_titleBack = TopbarNavigationBackBinding.bind(titleBack);

      return new RotaryTableActivityBinding((ConstraintLayout) rootView, rotaryAdBannerContainer,
          rotaryTableView, rotaryTitleTips, title, binding_titleBack);
    }
    // Example: a missing rotary_title_tips stops the lookups there, so title and title_back are
    // never checked and the message ends in id/rotary_title_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
