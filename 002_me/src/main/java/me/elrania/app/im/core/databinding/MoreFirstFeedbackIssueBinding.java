/*
 * Binds more_first_feedback_issue, a LinearLayout form with an included back bar wrapped in a
 * TopbarNavigationBackBinding, a title, a type selector row and its label, an EditText for the
 * content, a log option with a RadioButton and detail text, and a submit button inside its own
 * layout. inflate creates the tree and calls bind. bind finds each child in order, binds the back
 * bar as soon as it is found, and builds the object only when all are present. A missing child
 * raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MoreFirstFeedbackIssueBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout linearMoreFeedbackLogOption;

  /**
   * Nested binding for the included back bar; its views are reached through this object.
   */
  @NonNull
  public TopbarNavigationBackBinding moreFeedbackBack;

  /**
   * EditText, so callers read the typed feedback through it; the binding itself never reads or
   * clears the text.
   */
  @NonNull
  public EditText moreFeedbackContent;

  /**
   * The submit Button sits inside moreFeedbackSubmitLayout; both are required as separate
   * children.
   */
  @NonNull
  public Button moreFeedbackSubmit;

  @NonNull
  public LinearLayout moreFeedbackSubmitLayout;

  @NonNull
  public TextView moreFeedbackTitle;

  @NonNull
  public RelativeLayout moreLinearlayoutType;

  @NonNull
  public TextView moreTypeSelect;

  /**
   * The log option's RadioButton; its container linearMoreFeedbackLogOption and the tvRadioDetail
   * label are separate required fields.
   */
  @NonNull
  public RadioButton radioMoreFeedbackLog;

  @NonNull
  public TextView tvRadioDetail;

  private MoreFirstFeedbackIssueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearMoreFeedbackLogOption,
      @NonNull TopbarNavigationBackBinding moreFeedbackBack, @NonNull EditText moreFeedbackContent,
      @NonNull Button moreFeedbackSubmit, @NonNull LinearLayout moreFeedbackSubmitLayout,
      @NonNull TextView moreFeedbackTitle, @NonNull RelativeLayout moreLinearlayoutType,
      @NonNull TextView moreTypeSelect, @NonNull RadioButton radioMoreFeedbackLog,
      @NonNull TextView tvRadioDetail) {
    this.rootView = rootView;
    this.linearMoreFeedbackLogOption = linearMoreFeedbackLogOption;
    this.moreFeedbackBack = moreFeedbackBack;
    this.moreFeedbackContent = moreFeedbackContent;
    this.moreFeedbackSubmit = moreFeedbackSubmit;
    this.moreFeedbackSubmitLayout = moreFeedbackSubmitLayout;
    this.moreFeedbackTitle = moreFeedbackTitle;
    this.moreLinearlayoutType = moreLinearlayoutType;
    this.moreTypeSelect = moreTypeSelect;
    this.radioMoreFeedbackLog = radioMoreFeedbackLog;
    this.tvRadioDetail = tvRadioDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFirstFeedbackIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFirstFeedbackIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching is done by hand next.
    View root = inflater.inflate(R.layout.more_first_feedback_issue, parent, false);
    // A true flag calls addView, so the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFirstFeedbackIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The log option container is checked first, so a view tree holding none of these ids is
      // reported as missing linear_more_feedback_log_option.
      id = R.id.linear_more_feedback_log_option;
      LinearLayout linearMoreFeedbackLogOption = ViewBindings.findChildViewById(rootView, id);
      if (linearMoreFeedbackLogOption == null) {
        break missingId;
      }

      id = R.id.more_feedback_back;
      // Found as a plain View, since it is the root of an included layout.
      View moreFeedbackBack = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackBack == null) {
        break missingId;
      }
      // Runs after the log option check and before the content field is looked up.
      TopbarNavigationBackBinding binding_moreFeedbackBack = TopbarNavigationBackBinding.bind(moreFeedbackBack);

      id = R.id.more_feedback_content;
      EditText moreFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackContent == null) {
        break missingId;
      }

      id = R.id.more_feedback_submit;
      Button moreFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.more_feedback_submit_layout;
      LinearLayout moreFeedbackSubmitLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackSubmitLayout == null) {
        break missingId;
      }

      id = R.id.more_feedback_title;
      TextView moreFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.more_linearlayout_type;
      RelativeLayout moreLinearlayoutType = ViewBindings.findChildViewById(rootView, id);
      if (moreLinearlayoutType == null) {
        break missingId;
      }

      id = R.id.more_type_select;
      TextView moreTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (moreTypeSelect == null) {
        break missingId;
      }

      id = R.id.radio_more_feedback_log;
      RadioButton radioMoreFeedbackLog = ViewBindings.findChildViewById(rootView, id);
      if (radioMoreFeedbackLog == null) {
        break missingId;
      }

      id = R.id.tv_radio_detail;
      TextView tvRadioDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MoreFirstFeedbackIssueBinding((LinearLayout) rootView, linearMoreFeedbackLogOption,
          binding_moreFeedbackBack, moreFeedbackContent, moreFeedbackSubmit,
          moreFeedbackSubmitLayout, moreFeedbackTitle, moreLinearlayoutType, moreTypeSelect,
          radioMoreFeedbackLog, tvRadioDetail);
    }
    // Uses the first missing id's resource name, for example one ending in
    // id/more_feedback_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
