package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Each menu row has its own layout, icon and arrow fields, for example moreAboutCp,
 * moreAboutIconCp and moreAboutArrowCp, so changing one row means touching all three.
 */
public final class MoreHelpAndAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding helpAboutBack;

  @NonNull
  public ImageView ivNewVersion;

  @NonNull
  public ImageView ivUpdateArrow;

  @NonNull
  public ImageView ivUpdateIcon;

  @NonNull
  public LinearLayout llUpdate;

  @NonNull
  public RelativeLayout moreAbout;

  @NonNull
  public ImageView moreAboutArrow;

  @NonNull
  public ImageView moreAboutArrowCp;

  @NonNull
  public ImageView moreAboutArrowPp;

  @NonNull
  public ImageView moreAboutArrowTos;

  @NonNull
  public RelativeLayout moreAboutCp;

  @NonNull
  public ImageView moreAboutIcon;

  @NonNull
  public ImageView moreAboutIconCp;

  @NonNull
  public ImageView moreAboutIconPp;

  @NonNull
  public ImageView moreAboutIconTos;

  @NonNull
  public RelativeLayout moreAboutPp;

  @NonNull
  public RelativeLayout moreAboutTos;

  @NonNull
  public ImageView moreFeedbackArrow;

  @NonNull
  public ImageView moreFeekbackIcon;

  /**
   * feedback & issue
   */
  @NonNull
  public RelativeLayout moreHelpAboutFeedback;

  @NonNull
  public RelativeLayout moreHelpAboutHelp;

  @NonNull
  public ImageView moreHelpAboutHelpArrow;

  @NonNull
  public ImageView moreHelpAboutHelpIcon;

  @NonNull
  public RelativeLayout moreHelpAboutLearn;

  @NonNull
  public ImageView moreHelpAboutLearnArrow;

  @NonNull
  public ImageView moreHelpAboutLearnIcon;

  @NonNull
  public LinearLayout moreHelpAboutLearnLl;

  @NonNull
  public RelativeLayout moreHelpAboutTips;

  @NonNull
  public ImageView moreHelpAboutTipsArrow;

  @NonNull
  public ImageView moreHelpAboutTipsIcon;

  @NonNull
  public RelativeLayout rlUpdate;

  @NonNull
  public View tipsMidDivide;

  /**
   * usageTitle shares its name with the field in MoreFirstUsageBinding but belongs to this layout.
   */
  @NonNull
  public TextView usageTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
