/*
 * Binds more_help_and_about, a LinearLayout screen with an included back bar wrapped in a
 * TopbarNavigationBackBinding, a title, and a set of rows (help, tips, learn, feedback, about, and
 * the cp, pp and tos entries, plus an update row), each with its own icon and arrow images.
 * inflate creates the tree and calls bind. bind finds the children in alphabetical id order, binds
 * the back bar first, and only when every row, icon and arrow is present calls the private
 * constructor to fill the public fields. A missing child raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreHelpAndAboutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the included back bar.
   */
  @NonNull
  public TopbarNavigationBackBinding helpAboutBack;

  /**
   * Shares the iv_new_version id with MoreFirstBinding; each binding searches only its own tree,
   * so the two fields are different views.
   */
  @NonNull
  public ImageView ivNewVersion;

  @NonNull
  public ImageView ivUpdateArrow;

  @NonNull
  public ImageView ivUpdateIcon;

  /**
   * llUpdate is a LinearLayout while rlUpdate further down is a RelativeLayout; both are required
   * separately.
   */
  @NonNull
  public LinearLayout llUpdate;

  /**
   * moreAbout and the cp, pp and tos rows are RelativeLayouts, each with a matching icon and arrow
   * field; every one of these is required.
   */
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

  /**
   * Spelled Feekback as it stands in the id; renaming the field alone does not change which id
   * bind searches.
   */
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

  /**
   * A LinearLayout inside the learn section, looked up separately from the moreHelpAboutLearn row.
   */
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

  /**
   * Plain View; any view type at this id satisfies the lookup.
   */
  @NonNull
  public View tipsMidDivide;

  /**
   * Uses the usage_title id that MoreFirstUsageBinding also uses; here it holds the title of this
   * screen.
   */
  @NonNull
  public TextView usageTitle;

  /**
   * Private; it takes many ImageView icons and arrows in a row, so the argument order at the call
   * in bind must match this list exactly or the images land in the wrong fields without a compile
   * error.
   */
  private MoreHelpAndAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding helpAboutBack, @NonNull ImageView ivNewVersion,
      @NonNull ImageView ivUpdateArrow, @NonNull ImageView ivUpdateIcon,
      @NonNull LinearLayout llUpdate, @NonNull RelativeLayout moreAbout,
      @NonNull ImageView moreAboutArrow, @NonNull ImageView moreAboutArrowCp,
      @NonNull ImageView moreAboutArrowPp, @NonNull ImageView moreAboutArrowTos,
      @NonNull RelativeLayout moreAboutCp, @NonNull ImageView moreAboutIcon,
      @NonNull ImageView moreAboutIconCp, @NonNull ImageView moreAboutIconPp,
      @NonNull ImageView moreAboutIconTos, @NonNull RelativeLayout moreAboutPp,
      @NonNull RelativeLayout moreAboutTos, @NonNull ImageView moreFeedbackArrow,
      @NonNull ImageView moreFeekbackIcon, @NonNull RelativeLayout moreHelpAboutFeedback,
      @NonNull RelativeLayout moreHelpAboutHelp, @NonNull ImageView moreHelpAboutHelpArrow,
      @NonNull ImageView moreHelpAboutHelpIcon, @NonNull RelativeLayout moreHelpAboutLearn,
      @NonNull ImageView moreHelpAboutLearnArrow, @NonNull ImageView moreHelpAboutLearnIcon,
      @NonNull LinearLayout moreHelpAboutLearnLl, @NonNull RelativeLayout moreHelpAboutTips,
      @NonNull ImageView moreHelpAboutTipsArrow, @NonNull ImageView moreHelpAboutTipsIcon,
      @NonNull RelativeLayout rlUpdate, @NonNull View tipsMidDivide, @NonNull TextView usageTitle) {
    this.rootView = rootView;
    this.helpAboutBack = helpAboutBack;
    this.ivNewVersion = ivNewVersion;
    this.ivUpdateArrow = ivUpdateArrow;
    this.ivUpdateIcon = ivUpdateIcon;
    this.llUpdate = llUpdate;
    this.moreAbout = moreAbout;
    this.moreAboutArrow = moreAboutArrow;
    this.moreAboutArrowCp = moreAboutArrowCp;
    this.moreAboutArrowPp = moreAboutArrowPp;
    this.moreAboutArrowTos = moreAboutArrowTos;
    this.moreAboutCp = moreAboutCp;
    this.moreAboutIcon = moreAboutIcon;
    this.moreAboutIconCp = moreAboutIconCp;
    this.moreAboutIconPp = moreAboutIconPp;
    this.moreAboutIconTos = moreAboutIconTos;
    this.moreAboutPp = moreAboutPp;
    this.moreAboutTos = moreAboutTos;
    this.moreFeedbackArrow = moreFeedbackArrow;
    this.moreFeekbackIcon = moreFeekbackIcon;
    this.moreHelpAboutFeedback = moreHelpAboutFeedback;
    this.moreHelpAboutHelp = moreHelpAboutHelp;
    this.moreHelpAboutHelpArrow = moreHelpAboutHelpArrow;
    this.moreHelpAboutHelpIcon = moreHelpAboutHelpIcon;
    this.moreHelpAboutLearn = moreHelpAboutLearn;
    this.moreHelpAboutLearnArrow = moreHelpAboutLearnArrow;
    this.moreHelpAboutLearnIcon = moreHelpAboutLearnIcon;
    this.moreHelpAboutLearnLl = moreHelpAboutLearnLl;
    this.moreHelpAboutTips = moreHelpAboutTips;
    this.moreHelpAboutTipsArrow = moreHelpAboutTipsArrow;
    this.moreHelpAboutTipsIcon = moreHelpAboutTipsIcon;
    this.rlUpdate = rlUpdate;
    this.tipsMidDivide = tipsMidDivide;
    this.usageTitle = usageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreHelpAndAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; placement is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreHelpAndAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; the next step attaches when asked.
    View root = inflater.inflate(R.layout.more_help_and_about, parent, false);
    // A true flag calls addView, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreHelpAndAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves the id of the first missing child.
    missingId: {
      // First check; a view tree holding none of these ids is reported as missing help_about_back.
      id = R.id.help_about_back;
      // Found as a plain View, since it is the root of an included layout.
      View helpAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (helpAboutBack == null) {
        break missingId;
      }
      // The back bar is bound before any row is checked.
      TopbarNavigationBackBinding binding_helpAboutBack = TopbarNavigationBackBinding.bind(helpAboutBack);

      id = R.id.iv_new_version;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.iv_update_icon;
      ImageView ivUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.more_about;
      RelativeLayout moreAbout = ViewBindings.findChildViewById(rootView, id);
      if (moreAbout == null) {
        break missingId;
      }

      id = R.id.more_about_arrow;
      ImageView moreAboutArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutArrow == null) {
        break missingId;
      }

      // The cp, pp and tos arrows come before moreAboutCp in order; if arrow_pp and icon_cp are
      // both missing, the exception names arrow_pp.
      id = R.id.more_about_arrow_cp;
      ImageView moreAboutArrowCp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutArrowCp == null) {
        break missingId;
      }

      id = R.id.more_about_arrow_pp;
      ImageView moreAboutArrowPp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutArrowPp == null) {
        break missingId;
      }

      id = R.id.more_about_arrow_tos;
      ImageView moreAboutArrowTos = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutArrowTos == null) {
        break missingId;
      }

      id = R.id.more_about_cp;
      RelativeLayout moreAboutCp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutCp == null) {
        break missingId;
      }

      id = R.id.more_about_icon;
      ImageView moreAboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutIcon == null) {
        break missingId;
      }

      id = R.id.more_about_icon_cp;
      ImageView moreAboutIconCp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutIconCp == null) {
        break missingId;
      }

      id = R.id.more_about_icon_pp;
      ImageView moreAboutIconPp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutIconPp == null) {
        break missingId;
      }

      id = R.id.more_about_icon_tos;
      ImageView moreAboutIconTos = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutIconTos == null) {
        break missingId;
      }

      id = R.id.more_about_pp;
      RelativeLayout moreAboutPp = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutPp == null) {
        break missingId;
      }

      id = R.id.more_about_tos;
      RelativeLayout moreAboutTos = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutTos == null) {
        break missingId;
      }

      id = R.id.more_feedback_arrow;
      ImageView moreFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackArrow == null) {
        break missingId;
      }

      // Searched under the id spelled more_feekback_icon, which the layout must carry exactly.
      id = R.id.more_feekback_icon;
      ImageView moreFeekbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreFeekbackIcon == null) {
        break missingId;
      }

      id = R.id.more_help_about_feedback;
      RelativeLayout moreHelpAboutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutFeedback == null) {
        break missingId;
      }

      id = R.id.more_help_about_help;
      RelativeLayout moreHelpAboutHelp = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutHelp == null) {
        break missingId;
      }

      id = R.id.more_help_about_help_arrow;
      ImageView moreHelpAboutHelpArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutHelpArrow == null) {
        break missingId;
      }

      id = R.id.more_help_about_help_icon;
      ImageView moreHelpAboutHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutHelpIcon == null) {
        break missingId;
      }

      id = R.id.more_help_about_learn;
      RelativeLayout moreHelpAboutLearn = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutLearn == null) {
        break missingId;
      }

      id = R.id.more_help_about_learn_arrow;
      ImageView moreHelpAboutLearnArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutLearnArrow == null) {
        break missingId;
      }

      id = R.id.more_help_about_learn_icon;
      ImageView moreHelpAboutLearnIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutLearnIcon == null) {
        break missingId;
      }

      // Checked after the learn icon and before the tips row, keeping the alphabetical order.
      id = R.id.more_help_about_learn_ll;
      LinearLayout moreHelpAboutLearnLl = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutLearnLl == null) {
        break missingId;
      }

      id = R.id.more_help_about_tips;
      RelativeLayout moreHelpAboutTips = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutTips == null) {
        break missingId;
      }

      id = R.id.more_help_about_tips_arrow;
      ImageView moreHelpAboutTipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutTipsArrow == null) {
        break missingId;
      }

      id = R.id.more_help_about_tips_icon;
      ImageView moreHelpAboutTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreHelpAboutTipsIcon == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      // Found as a plain View, so only its presence is checked.
      id = R.id.tips_mid_divide;
      View tipsMidDivide = ViewBindings.findChildViewById(rootView, id);
      if (tipsMidDivide == null) {
        break missingId;
      }

      // Last lookup; a missing title is reported only after every row, icon and arrow was found.
      id = R.id.usage_title;
      TextView usageTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException; the nested
      // back-bar binding takes the first child position.
      return new MoreHelpAndAboutBinding((LinearLayout) rootView, binding_helpAboutBack,
          ivNewVersion, ivUpdateArrow, ivUpdateIcon, llUpdate, moreAbout, moreAboutArrow,
          moreAboutArrowCp, moreAboutArrowPp, moreAboutArrowTos, moreAboutCp, moreAboutIcon,
          moreAboutIconCp, moreAboutIconPp, moreAboutIconTos, moreAboutPp, moreAboutTos,
          moreFeedbackArrow, moreFeekbackIcon, moreHelpAboutFeedback, moreHelpAboutHelp,
          moreHelpAboutHelpArrow, moreHelpAboutHelpIcon, moreHelpAboutLearn,
          moreHelpAboutLearnArrow, moreHelpAboutLearnIcon, moreHelpAboutLearnLl, moreHelpAboutTips,
          moreHelpAboutTipsArrow, moreHelpAboutTipsIcon, rlUpdate, tipsMidDivide, usageTitle);
    }
    // The resource name makes the error readable, for example one ending in
    // id/more_help_about_tips_arrow when that arrow is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
