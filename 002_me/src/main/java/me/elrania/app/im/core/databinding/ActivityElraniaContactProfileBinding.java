/*
 * Binds the contact profile layout, rooted in a ConstraintLayout, to typed fields for app-specific
 * views from the newprofile.view package. These are bottom buttons, a number chooser, three
 * ScrollListViews, a cover scroll view and a title view, plus a pet icon, its level text and their
 * ConstraintLayout. inflate creates the tree and forwards it to bind, which resolves the ten ids
 * in order and builds the binding only when all exist, otherwise throwing with the missing id's
 * name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.ProfileBottomButtons;
import me.elrania.app.im.newprofile.view.ProfileCoverScrollView;
import me.elrania.app.im.newprofile.view.ScrollListView;

public final class ActivityElraniaContactProfileBinding implements ViewBinding {
  /**
   * Same type as profilePetLayout but set from a different source: this is the object passed to
   * bind, while profilePetLayout is the view found under profile_pet_layout.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ProfileBottomButtons buttons;

  @NonNull
  public ChooseNumberView choosePhoneNumberView;

  /**
   * Three fields share the ScrollListView type: phoneNumberList, profileBaseInfoList and
   * profileOtherInfoList. The constructor takes them by position, so their argument order must
   * match the parameters.
   */
  @NonNull
  public ScrollListView phoneNumberList;

  @NonNull
  public ScrollListView profileBaseInfoList;

  @NonNull
  public ScrollListView profileOtherInfoList;

  @NonNull
  public ImageView profilePetIcon;

  @NonNull
  public ConstraintLayout profilePetLayout;

  @NonNull
  public TextView profilePetLevel;

  /**
   * Typed as ProfileCoverScrollView although its id is scroll_view, which the earn-credits binding
   * resolves to a plain ScrollView; each layout decides what class sits under the id.
   */
  @NonNull
  public ProfileCoverScrollView scrollView;

  @NonNull
  public CommonTitleView titleView;

  private ActivityElraniaContactProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileBottomButtons buttons, @NonNull ChooseNumberView choosePhoneNumberView,
      @NonNull ScrollListView phoneNumberList, @NonNull ScrollListView profileBaseInfoList,
      @NonNull ScrollListView profileOtherInfoList, @NonNull ImageView profilePetIcon,
      @NonNull ConstraintLayout profilePetLayout, @NonNull TextView profilePetLevel,
      @NonNull ProfileCoverScrollView scrollView, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.choosePhoneNumberView = choosePhoneNumberView;
    this.phoneNumberList = phoneNumberList;
    this.profileBaseInfoList = profileBaseInfoList;
    this.profileOtherInfoList = profileOtherInfoList;
    this.profilePetIcon = profilePetIcon;
    this.profilePetLayout = profilePetLayout;
    this.profilePetLevel = profilePetLevel;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElraniaContactProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElraniaContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so bind always receives the layout's own root; addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_elrania_contact_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElraniaContactProfileBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, break leaves this block with id set to the view not found; the remaining
    // lookups and the return are skipped.
    missingId: {
      id = R.id.buttons;
      // The result is cast to ProfileBottomButtons at this assignment, so a different class under
      // the buttons id throws ClassCastException instead of the missing-view exception.
      ProfileBottomButtons buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.choose_phone_number_view;
      ChooseNumberView choosePhoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoneNumberView == null) {
        break missingId;
      }

      id = R.id.phone_number_list;
      ScrollListView phoneNumberList = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberList == null) {
        break missingId;
      }

      id = R.id.profile_base_info_list;
      ScrollListView profileBaseInfoList = ViewBindings.findChildViewById(rootView, id);
      if (profileBaseInfoList == null) {
        break missingId;
      }

      id = R.id.profile_other_info_list;
      ScrollListView profileOtherInfoList = ViewBindings.findChildViewById(rootView, id);
      if (profileOtherInfoList == null) {
        break missingId;
      }

      id = R.id.profile_pet_icon;
      ImageView profilePetIcon = ViewBindings.findChildViewById(rootView, id);
      if (profilePetIcon == null) {
        break missingId;
      }

      id = R.id.profile_pet_layout;
      ConstraintLayout profilePetLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePetLayout == null) {
        break missingId;
      }

      id = R.id.profile_pet_level;
      TextView profilePetLevel = ViewBindings.findChildViewById(rootView, id);
      if (profilePetLevel == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ProfileCoverScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All ten lookups passed; the cast requires the layout root to be a ConstraintLayout.
      return new ActivityElraniaContactProfileBinding((ConstraintLayout) rootView, buttons,
          choosePhoneNumberView, phoneNumberList, profileBaseInfoList, profileOtherInfoList,
          profilePetIcon, profilePetLayout, profilePetLevel, scrollView, titleView);
    }
    // The message is built from the resource name of the first missing id, so it reads as a name
    // ending in, say, id/title_view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
