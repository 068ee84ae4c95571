package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.ProfileBottomButtons;
import me.elrania.app.im.newprofile.view.ProfileCoverScrollView;
import me.elrania.app.im.newprofile.view.ScrollListView;

/**
 * Typed views for the contact profile layout. Three separate ScrollListView fields hold the phone
 * numbers, base info and other info lists.
 */
public final class ActivityElraniaContactProfileBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ProfileBottomButtons buttons;

  @NonNull
  public ChooseNumberView choosePhoneNumberView;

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

  @NonNull
  public ProfileCoverScrollView scrollView;

  @NonNull
  public CommonTitleView titleView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root. profilePetLayout is a different ConstraintLayout inside
    // it.
    return rootView;
  }
}
