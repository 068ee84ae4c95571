/*
 * Binds the activity_extend_free_number_period layout, rooted in a LinearLayout, to four TextViews
 * and an included back bar wrapped in a TopbarNavigationBackBinding. inflate builds the tree, and
 * bind resolves the five ids, throwing with the name of the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityExtendFreeNumberPeriodBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Holds the nested binding made from the view under the back id, not that View itself.
   */
  @NonNull
  public TopbarNavigationBackBinding back;

  @NonNull
  public TextView tvExtendDesc;

  @NonNull
  public TextView tvKeepNumber;

  @NonNull
  public TextView tvMakeCall;

  @NonNull
  public TextView tvSendText;

  private ActivityExtendFreeNumberPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding back, @NonNull TextView tvExtendDesc,
      @NonNull TextView tvKeepNumber, @NonNull TextView tvMakeCall, @NonNull TextView tvSendText) {
    this.rootView = rootView;
    this.back = back;
    this.tvExtendDesc = tvExtendDesc;
    this.tvKeepNumber = tvKeepNumber;
    this.tvMakeCall = tvMakeCall;
    this.tvSendText = tvSendText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtendFreeNumberPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtendFreeNumberPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, and needs parent to be non-null
    // then.
    View root = inflater.inflate(R.layout.activity_extend_free_number_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtendFreeNumberPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back bar is the first lookup, so its absence is reported before any of the text views
      // are checked.
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      // Wrapped only once the null check passes; exceptions from the nested bind are not turned
      // into the missing-id message.
      TopbarNavigationBackBinding binding_back = TopbarNavigationBackBinding.bind(back);

      id = R.id.tv_extend_desc;
      TextView tvExtendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendDesc == null) {
        break missingId;
      }

      id = R.id.tv_keep_number;
      TextView tvKeepNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepNumber == null) {
        break missingId;
      }

      id = R.id.tv_make_call;
      TextView tvMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeCall == null) {
        break missingId;
      }

      id = R.id.tv_send_text;
      TextView tvSendText = ViewBindings.findChildViewById(rootView, id);
      if (tvSendText == null) {
        break missingId;
      }

      // Reached with all five present; the root must be a LinearLayout for the cast.
      return new ActivityExtendFreeNumberPeriodBinding((LinearLayout) rootView, binding_back,
          tvExtendDesc, tvKeepNumber, tvMakeCall, tvSendText);
    }
    // Converts the id saved at the failing step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
