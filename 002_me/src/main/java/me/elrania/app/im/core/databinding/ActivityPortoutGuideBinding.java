/*
 * Gives typed access to the port-out guide layout: an agree button, a back bar wrapped in its own
 * binding and three text views. inflate creates the tree and hands it to bind. bind resolves five
 * ids in written order, which follows the id names alphabetically. Because the back bar sits
 * second in that order, it is wrapped before the remaining text views are searched. Any absent id
 * ends bind with an exception naming that id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPortoutGuideBinding implements ViewBinding {
  /**
   * These fields are not final; this class sets them only once, in the constructor.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnAgree;

  @NonNull
  public TopbarNavigationBackBinding portoutViewBack;

  @NonNull
  public TextView privateSettingTitle;

  @NonNull
  public TextView tvGuideTipGetPortOut;

  @NonNull
  public TextView tvGuideTipService;

  /**
   * Private, so instances exist only after bind has found all five views and built the nested
   * binding.
   */
  private ActivityPortoutGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
      @NonNull TopbarNavigationBackBinding portoutViewBack, @NonNull TextView privateSettingTitle,
      @NonNull TextView tvGuideTipGetPortOut, @NonNull TextView tvGuideTipService) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.portoutViewBack = portoutViewBack;
    this.privateSettingTitle = privateSettingTitle;
    this.tvGuideTipGetPortOut = tvGuideTipGetPortOut;
    this.tvGuideTipService = tvGuideTipService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortoutGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortoutGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; adding to it is left to addView
    // below, which fails if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.activity_portout_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortoutGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.portout_view_back;
      // Taken as a plain View for the nested bind; the break reports portout_view_back only when
      // no view with that id exists.
      View portoutViewBack = ViewBindings.findChildViewById(rootView, id);
      if (portoutViewBack == null) {
        break missingId;
      }
      // Runs before the title and tip lookups, so a failure in the back bar's own views surfaces
      // ahead of any missing text view.
      TopbarNavigationBackBinding binding_portoutViewBack = TopbarNavigationBackBinding.bind(portoutViewBack);

      id = R.id.private_setting_title;
      // A view with this id that is not a TextView throws ClassCastException at this assignment.
      TextView privateSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_guide_tip_get_port_out;
      TextView tvGuideTipGetPortOut = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTipGetPortOut == null) {
        break missingId;
      }

      id = R.id.tv_guide_tip_service;
      TextView tvGuideTipService = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTipService == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new ActivityPortoutGuideBinding((LinearLayout) rootView, btnAgree,
          binding_portoutViewBack, privateSettingTitle, tvGuideTipGetPortOut, tvGuideTipService);
    }
    // id names the lookup that failed. For example, with the agree button and back bar present but
    // private_setting_title absent, the message names private_setting_title in the form
    // package:id/private_setting_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
