package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.newprofile.view.ChooseNumberView;
import me.elrania.app.im.newprofile.view.CommonTitleView;

/**
 * View holder for the system contact profile screen, rooted at a ConstraintLayout. titleDivider is
 * a nested binding for an included layout, so its views are reached through that binding rather
 * than held here as plain Views.
 */
public final class ActivitySystemContactProfileBinding implements ViewBinding {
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

  @NonNull
  public TitleDividerLayoutBinding titleDivider;

  @NonNull
  public CommonTitleView titleView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
