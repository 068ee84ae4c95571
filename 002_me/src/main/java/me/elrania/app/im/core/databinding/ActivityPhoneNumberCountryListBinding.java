/*
 * Gives typed access to the views of the phone number country list layout, including a back bar
 * wrapped in its own binding. The inflate overloads create the tree and delegate to bind. bind
 * looks up sixteen ids in a fixed order that follows the id names alphabetically. It wraps the
 * view_back view in a TopbarNavigationBackBinding and constructs this object only when every
 * lookup succeeds; the first missing id turns into an exception. The instance then just carries
 * the references, and getRoot hands back the ConstraintLayout root that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPhoneNumberCountryListBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the same object passed to bind, not a copy or a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout applyPrivatePhoneHelp;

  @NonNull
  public final LinearLayout containerOfBestSellersNumbers;

  @NonNull
  public final LinearLayout containerOfInternationalNumbers;

  @NonNull
  public final LinearLayout containerOfRecommendNumbers;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout frFirstContainer;

  @NonNull
  public final ImageView iconHelp;

  @NonNull
  public final TextView morePhoneNumbers;

  @NonNull
  public final LinearLayout morePhoneNumbersLl;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView tvBestSellersTip;

  @NonNull
  public final TextView tvInternationalTip;

  @NonNull
  public final TextView tvRecommendationOrLastBuyTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds a nested binding built from the view_back view rather than the view itself, so the back
   * bar's own views are reached through this object.
   */
  @NonNull
  public final TopbarNavigationBackBinding viewBack;

  /**
   * Private so that only bind, after all sixteen lookups and the nested bind have succeeded, can
   * create an instance.
   */
  private ActivityPhoneNumberCountryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout applyPrivatePhoneHelp,
      @NonNull LinearLayout containerOfBestSellersNumbers,
      @NonNull LinearLayout containerOfInternationalNumbers,
      @NonNull LinearLayout containerOfRecommendNumbers, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout frFirstContainer, @NonNull ImageView iconHelp,
      @NonNull TextView morePhoneNumbers, @NonNull LinearLayout morePhoneNumbersLl,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView tvBestSellersTip,
      @NonNull TextView tvInternationalTip, @NonNull TextView tvRecommendationOrLastBuyTip,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.applyPrivatePhoneHelp = applyPrivatePhoneHelp;
    this.containerOfBestSellersNumbers = containerOfBestSellersNumbers;
    this.containerOfInternationalNumbers = containerOfInternationalNumbers;
    this.containerOfRecommendNumbers = containerOfRecommendNumbers;
    this.content = content;
    this.frFirstContainer = frFirstContainer;
    this.iconHelp = iconHelp;
    this.morePhoneNumbers = morePhoneNumbers;
    this.morePhoneNumbersLl = morePhoneNumbersLl;
    this.relativeLayout2 = relativeLayout2;
    this.tvBestSellersTip = tvBestSellersTip;
    this.tvInternationalTip = tvInternationalTip;
    this.tvRecommendationOrLastBuyTip = tvRecommendationOrLastBuyTip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout parameters; the caller
    // must attach it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root is added at most once, by the explicit addView below.
    // Passing the parent still lets the root's layout attributes be read for that container type.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_phone_number_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberCountryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.apply_private_phone_help;
      // Each lookup is cast to the declared widget class, so an id that exists but names a
      // different widget type throws ClassCastException instead of reaching the missing-view path.
      LinearLayout applyPrivatePhoneHelp = ViewBindings.findChildViewById(rootView, id);
      if (applyPrivatePhoneHelp == null) {
        break missingId;
      }

      id = R.id.container_of_best_sellers_numbers;
      LinearLayout containerOfBestSellersNumbers = ViewBindings.findChildViewById(rootView, id);
      if (containerOfBestSellersNumbers == null) {
        break missingId;
      }

      id = R.id.container_of_international_numbers;
      LinearLayout containerOfInternationalNumbers = ViewBindings.findChildViewById(rootView, id);
      if (containerOfInternationalNumbers == null) {
        break missingId;
      }

      id = R.id.container_of_recommend_numbers;
      LinearLayout containerOfRecommendNumbers = ViewBindings.findChildViewById(rootView, id);
      if (containerOfRecommendNumbers == null) {
        break missingId;
      }

      // The id name content is used as it stands; the lookup searches below rootView, so a match
      // must be a descendant of the root, not the root itself.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fr_first_container;
      ConstraintLayout frFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (frFirstContainer == null) {
        break missingId;
      }

      id = R.id.icon_help;
      ImageView iconHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.more_phone_numbers;
      TextView morePhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (morePhoneNumbers == null) {
        break missingId;
      }

      id = R.id.more_phone_numbers_ll;
      LinearLayout morePhoneNumbersLl = ViewBindings.findChildViewById(rootView, id);
      if (morePhoneNumbersLl == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_best_sellers_tip;
      TextView tvBestSellersTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBestSellersTip == null) {
        break missingId;
      }

      id = R.id.tv_international_tip;
      TextView tvInternationalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInternationalTip == null) {
        break missingId;
      }

      id = R.id.tv_recommendation_or_last_buy_tip;
      TextView tvRecommendationOrLastBuyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendationOrLastBuyTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Fetched as a plain View because it is only handed to the nested bind. The outer
      // missing-view path covers only the case where no view with this id exists; a failure inside
      // TopbarNavigationBackBinding.bind comes from that call instead.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      // Done before construction, so the field receives the nested binding, and an error in the
      // included layout stops this bind as well.
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      // Requires the root to be a ConstraintLayout; a root of any other class throws
      // ClassCastException here.
      return new ActivityPhoneNumberCountryListBinding((ConstraintLayout) rootView,
          applyPrivatePhoneHelp, containerOfBestSellersNumbers, containerOfInternationalNumbers,
          containerOfRecommendNumbers, content, frFirstContainer, iconHelp, morePhoneNumbers,
          morePhoneNumbersLl, relativeLayout2, tvBestSellersTip, tvInternationalTip,
          tvRecommendationOrLastBuyTip, tvTip, tvTitle, binding_viewBack);
    }
    // Only reached after a break, when id still holds the first failed lookup. For example, if
    // every view up to tv_title is found but view_back is absent, the exception names view_back,
    // in the form package:id/view_back, and nothing is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
