/*
 * Binds the nine required views of R.layout.activity_my_profile to typed fields on a LinearLayout
 * root, including a ScrollView, an included back bar and three profile item views. inflate builds
 * the tree and passes the root to bind, which looks up each ID in order and wraps the included bar
 * in TopbarNavigationBackBinding. bind then either returns the object or throws a
 * NullPointerException naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.item.ItemProfileAbout;
import me.elrania.app.im.view.item.ItemProfileAvatar;
import me.elrania.app.im.view.item.ItemProfileNormal;

public final class ActivityMyProfileBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout llAdjustPanContainer;

  @NonNull
  public LinearLayout llRight;

  /**
   * Found under R.id.scrollView_content; the ID keeps its mixed case, while the field name is
   * camelCase.
   */
  @NonNull
  public ScrollView scrollViewContent;

  /**
   * Holds the nested binding built from the View at R.id.profile_back rather than the View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding profileBack;

  @NonNull
  public TextView tvTitleMore;

  /**
   * The three item fields are found under their declared custom types; another class under one of
   * these IDs throws ClassCastException in bind.
   */
  @NonNull
  public ItemProfileAbout viewItemAbout;

  @NonNull
  public ItemProfileAvatar viewItemAvatar;

  @NonNull
  public ItemProfileNormal viewItemName;

  private ActivityMyProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnRight,
      @NonNull LinearLayout llAdjustPanContainer, @NonNull LinearLayout llRight,
      @NonNull ScrollView scrollViewContent, @NonNull TopbarNavigationBackBinding profileBack,
      @NonNull TextView tvTitleMore, @NonNull ItemProfileAbout viewItemAbout,
      @NonNull ItemProfileAvatar viewItemAvatar, @NonNull ItemProfileNormal viewItemName) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.llAdjustPanContainer = llAdjustPanContainer;
    this.llRight = llRight;
    this.scrollViewContent = scrollViewContent;
    this.profileBack = profileBack;
    this.tvTitleMore = tvTitleMore;
    this.viewItemAbout = viewItemAbout;
    this.viewItemAvatar = viewItemAvatar;
    this.viewItemName = viewItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens below when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // The back bar is the fifth lookup, so a missing btn_right, ll_adjust_pan_container, ll_right
    // or scrollView_content is reported before the nested bind ever runs. If only view_item_name
    // is missing, eight lookups succeed and the message names it.
    missingId: {
      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_adjust_pan_container;
      LinearLayout llAdjustPanContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustPanContainer == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.scrollView_content;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.profile_back;
      View profileBack = ViewBindings.findChildViewById(rootView, id);
      if (profileBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_profileBack = TopbarNavigationBackBinding.bind(profileBack);

      id = R.id.tv_title_more;
      TextView tvTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMore == null) {
        break missingId;
      }

      id = R.id.view_item_about;
      ItemProfileAbout viewItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAbout == null) {
        break missingId;
      }

      id = R.id.view_item_avatar;
      ItemProfileAvatar viewItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewItemAvatar == null) {
        break missingId;
      }

      id = R.id.view_item_name;
      ItemProfileNormal viewItemName = ViewBindings.findChildViewById(rootView, id);
      if (viewItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityMyProfileBinding((LinearLayout) rootView, btnRight, llAdjustPanContainer,
          llRight, scrollViewContent, binding_profileBack, tvTitleMore, viewItemAbout,
          viewItemAvatar, viewItemName);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
