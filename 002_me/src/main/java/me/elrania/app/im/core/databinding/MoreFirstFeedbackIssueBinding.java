package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MoreFirstFeedbackIssueBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout linearMoreFeedbackLogOption;

  @NonNull
  public TopbarNavigationBackBinding moreFeedbackBack;

  /**
   * The typed feedback text is read from this EditText.
   */
  @NonNull
  public EditText moreFeedbackContent;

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
   * No RadioGroup is bound in this layout, so the log option's checked state is read from this
   * button directly.
   */
  @NonNull
  public RadioButton radioMoreFeedbackLog;

  @NonNull
  public TextView tvRadioDetail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
