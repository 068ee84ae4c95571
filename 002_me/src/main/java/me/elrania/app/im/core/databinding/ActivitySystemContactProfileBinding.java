/*
 * Gives typed access to the views of the activity_system_contact_profile layout. Callers either
 * inflate the layout through one of the two inflate methods or hand an existing view tree to bind,
 * and both paths end in bind. bind looks up twelve child views by id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it. On success the
 * private constructor stores the root and every child, one of them wrapped in its own nested
 * binding.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CommonTitleView;

public final class ActivitySystemContactProfileBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; it is reachable only through getRoot.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public Button addPhoneBookBtn;

  @NonNull
  public ChooseNumberView choosePhoneNumberView;

  @NonNull
  public ImageView contactHeadImg;

  @NonNull
  public TextView contactName;

  @NonNull
  public ListView contactPhoneNumbers;

  @NonNull
  public View dividerLine;

  @NonNull
  public ImageView favouriteBtn;

  @NonNull
  public ConstraintLayout headInfoLayout;

  @NonNull
  public Button invite;

  @NonNull
  public FrameLayout rightBtnLayout;

  /**
   * Holds a binding object rather than a view: the child found under title_divider is passed to
   * TitleDividerLayoutBinding.bind, and its result is kept here.
   */
  @NonNull
  public TitleDividerLayoutBinding titleDivider;

  @NonNull
  public CommonTitleView titleView;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ActivitySystemContactProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPhoneBookBtn, @NonNull ChooseNumberView choosePhoneNumberView,
      @NonNull ImageView contactHeadImg, @NonNull TextView contactName,
      @NonNull ListView contactPhoneNumbers, @NonNull View dividerLine,
      @NonNull ImageView favouriteBtn, @NonNull ConstraintLayout headInfoLayout,
      @NonNull Button invite, @NonNull FrameLayout rightBtnLayout,
      @NonNull TitleDividerLayoutBinding titleDivider, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.addPhoneBookBtn = addPhoneBookBtn;
    this.choosePhoneNumberView = choosePhoneNumberView;
    this.contactHeadImg = contactHeadImg;
    this.contactName = contactName;
    this.contactPhoneNumbers = contactPhoneNumbers;
    this.dividerLine = dividerLine;
    this.favouriteBtn = favouriteBtn;
    this.headInfoLayout = headInfoLayout;
    this.invite = invite;
    this.rightBtnLayout = rightBtnLayout;
    this.titleDivider = titleDivider;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemContactProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the layout_
    // attributes on the layout's root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that match it; attaching
    // is left to the explicit addView below. When attachToParent is true the parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_system_contact_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemContactProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.add_phone_book_btn;
      // findChildViewById searches the children of rootView, never rootView itself; a view of
      // another class under this id fails the Button assignment with ClassCastException.
      Button addPhoneBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneBookBtn == null) {
        break missingId;
      }

      id = R.id.choose_phone_number_view;
      ChooseNumberView choosePhoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoneNumberView == null) {
        break missingId;
      }

      id = R.id.contact_head_img;
      ImageView contactHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (contactHeadImg == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_phone_numbers;
      ListView contactPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.favourite_btn;
      ImageView favouriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favouriteBtn == null) {
        break missingId;
      }

      id = R.id.head_info_layout;
      ConstraintLayout headInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (headInfoLayout == null) {
        break missingId;
      }

      id = R.id.invite;
      Button invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.right_btn_layout;
      FrameLayout rightBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnLayout == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }
      // Built as soon as its root is found and before title_view is checked; anything
      // TitleDividerLayoutBinding.bind throws passes out of this method uncaught.
      TitleDividerLayoutBinding binding_titleDivider = TitleDividerLayoutBinding.bind(titleDivider);

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivitySystemContactProfileBinding((ConstraintLayout) rootView, addPhoneBookBtn,
          choosePhoneNumberView, contactHeadImg, contactName, contactPhoneNumbers, dividerLine,
          favouriteBtn, headInfoLayout, invite, rightBtnLayout, binding_titleDivider, titleView);
    }
    // Example: if contact_head_img is absent, the two lookups before it succeed, id holds
    // R.id.contact_head_img, and the message ends with its resource name in the form
    // <package>:id/contact_head_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
