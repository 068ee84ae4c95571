/*
 * Binds R.layout.activity_standard_call_quality. It holds a header wrapped in
 * TopbarNavigationBackBinding, a ToggleButton with title and text views, container layouts, and a
 * ListView at support_country_list. inflate builds the tree and passes the root to bind, which
 * checks eight ids in a fixed order and constructs the binding only if all are found. A missing id
 * stops the scan and is reported by name in a NullPointerException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityStandardCallQualityBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Found by ll_standard_call_quality_setting, which bind checks first.
   */
  @NonNull
  public LinearLayout llStandardCallQualitySetting;

  @NonNull
  public TopbarNavigationBackBinding standardCallQualityBack;

  /**
   * A ToggleButton whose checked state the binding neither reads nor sets.
   */
  @NonNull
  public ToggleButton standardCallQualityButton;

  @NonNull
  public LinearLayout standardCallQualityLl;

  @NonNull
  public TextView standardCallQualityText;

  @NonNull
  public TextView standardCallQualityTitle;

  @NonNull
  public RelativeLayout standardCallQualityType;

  /**
   * A ListView looked up last; the binding sets no adapter on it.
   */
  @NonNull
  public ListView supportCountryList;

  /**
   * Private; only bind calls it.
   */
  private ActivityStandardCallQualityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStandardCallQualitySetting,
      @NonNull TopbarNavigationBackBinding standardCallQualityBack,
      @NonNull ToggleButton standardCallQualityButton, @NonNull LinearLayout standardCallQualityLl,
      @NonNull TextView standardCallQualityText, @NonNull TextView standardCallQualityTitle,
      @NonNull RelativeLayout standardCallQualityType, @NonNull ListView supportCountryList) {
    this.rootView = rootView;
    this.llStandardCallQualitySetting = llStandardCallQualitySetting;
    this.standardCallQualityBack = standardCallQualityBack;
    this.standardCallQualityButton = standardCallQualityButton;
    this.standardCallQualityLl = standardCallQualityLl;
    this.standardCallQualityText = standardCallQualityText;
    this.standardCallQualityTitle = standardCallQualityTitle;
    this.standardCallQualityType = standardCallQualityType;
    this.supportCountryList = supportCountryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardCallQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardCallQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so the explicit addView below decides attaching.
    View root = inflater.inflate(R.layout.activity_standard_call_quality, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardCallQualityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_standard_call_quality_setting;
      LinearLayout llStandardCallQualitySetting = ViewBindings.findChildViewById(rootView, id);
      if (llStandardCallQualitySetting == null) {
        break missingId;
      }

      id = R.id.standard_call_quality_back;
      // A plain View, wrapped in TopbarNavigationBackBinding on the next step.
      View standardCallQualityBack = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_standardCallQualityBack = TopbarNavigationBackBinding.bind(standardCallQualityBack);

      id = R.id.standard_call_quality_button;
      ToggleButton standardCallQualityButton = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityButton == null) {
        break missingId;
      }

      id = R.id.standard_call_quality_ll;
      LinearLayout standardCallQualityLl = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityLl == null) {
        break missingId;
      }

      id = R.id.standard_call_quality_text;
      TextView standardCallQualityText = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityText == null) {
        break missingId;
      }

      id = R.id.standard_call_quality_title;
      TextView standardCallQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityTitle == null) {
        break missingId;
      }

      id = R.id.standard_call_quality_type;
      RelativeLayout standardCallQualityType = ViewBindings.findChildViewById(rootView, id);
      if (standardCallQualityType == null) {
        break missingId;
      }

      id = R.id.support_country_list;
      ListView supportCountryList = ViewBindings.findChildViewById(rootView, id);
      if (supportCountryList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup.
      return new ActivityStandardCallQualityBinding((LinearLayout) rootView,
          llStandardCallQualitySetting, binding_standardCallQualityBack, standardCallQualityButton,
          standardCallQualityLl, standardCallQualityText, standardCallQualityTitle,
          standardCallQualityType, supportCountryList);
    }
    // id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
