/*
 * Binds more_first_usage, a LinearLayout screen with an included back bar wrapped in a
 * TopbarNavigationBackBinding, a title, a SegmentedGroup holding left and right RadioButtons, text
 * views for calls in and out and messages sent and received, and a call-records row. inflate
 * creates the tree and calls bind. bind finds the children in alphabetical id order, binds the
 * back bar when it comes up, and builds the object only when all are present. A missing child
 * raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.SegmentedGroup;

public final class MoreFirstUsageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout moreCallRecords;

  /**
   * The left and right RadioButtons are bound on their own as well as through their
   * SegmentedGroup; both fields point at children found by id, not at the group's child list.
   */
  @NonNull
  public RadioButton moreUsageLeftRb;

  /**
   * SegmentedGroup is a custom type; the layout must use this class or a subclass at this id, or
   * the typed lookup throws ClassCastException.
   */
  @NonNull
  public SegmentedGroup moreUsageRadioGroup;

  @NonNull
  public RadioButton moreUsageRightRb;

  /**
   * Nested binding for the included back bar.
   */
  @NonNull
  public TopbarNavigationBackBinding usageBack;

  @NonNull
  public TextView usageCallIn;

  @NonNull
  public TextView usageCallOut;

  @NonNull
  public TextView usageMsgReceived;

  @NonNull
  public TextView usageMsgSent;

  @NonNull
  public TextView usageTitle;

  /**
   * Private; four TextView parameters for the call and message counts sit together, so their order
   * at the call in bind decides which count goes into which field.
   */
  private MoreFirstUsageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout moreCallRecords, @NonNull RadioButton moreUsageLeftRb,
      @NonNull SegmentedGroup moreUsageRadioGroup, @NonNull RadioButton moreUsageRightRb,
      @NonNull TopbarNavigationBackBinding usageBack, @NonNull TextView usageCallIn,
      @NonNull TextView usageCallOut, @NonNull TextView usageMsgReceived,
      @NonNull TextView usageMsgSent, @NonNull TextView usageTitle) {
    this.rootView = rootView;
    this.moreCallRecords = moreCallRecords;
    this.moreUsageLeftRb = moreUsageLeftRb;
    this.moreUsageRadioGroup = moreUsageRadioGroup;
    this.moreUsageRightRb = moreUsageRightRb;
    this.usageBack = usageBack;
    this.usageCallIn = usageCallIn;
    this.usageCallOut = usageCallOut;
    this.usageMsgReceived = usageMsgReceived;
    this.usageMsgSent = usageMsgSent;
    this.usageTitle = usageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFirstUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFirstUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters; attaching is a separate step.
    View root = inflater.inflate(R.layout.more_first_usage, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFirstUsageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_call_records;
      RelativeLayout moreCallRecords = ViewBindings.findChildViewById(rootView, id);
      if (moreCallRecords == null) {
        break missingId;
      }

      id = R.id.more_usage_left_rb;
      RadioButton moreUsageLeftRb = ViewBindings.findChildViewById(rootView, id);
      if (moreUsageLeftRb == null) {
        break missingId;
      }

      // Checked after the left button and before the right one, because the ids are searched
      // alphabetically rather than by nesting.
      id = R.id.more_usage_radio_group;
      SegmentedGroup moreUsageRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreUsageRadioGroup == null) {
        break missingId;
      }

      id = R.id.more_usage_right_rb;
      RadioButton moreUsageRightRb = ViewBindings.findChildViewById(rootView, id);
      if (moreUsageRightRb == null) {
        break missingId;
      }

      id = R.id.usage_back;
      // Found as a plain View, since it is the root of an included layout; it is the fifth check
      // in order.
      View usageBack = ViewBindings.findChildViewById(rootView, id);
      if (usageBack == null) {
        break missingId;
      }
      // Binding happens here, before the four usage labels are searched.
      TopbarNavigationBackBinding binding_usageBack = TopbarNavigationBackBinding.bind(usageBack);

      id = R.id.usage_call_in;
      TextView usageCallIn = ViewBindings.findChildViewById(rootView, id);
      if (usageCallIn == null) {
        break missingId;
      }

      id = R.id.usage_call_out;
      TextView usageCallOut = ViewBindings.findChildViewById(rootView, id);
      if (usageCallOut == null) {
        break missingId;
      }

      id = R.id.usage_msg_received;
      TextView usageMsgReceived = ViewBindings.findChildViewById(rootView, id);
      if (usageMsgReceived == null) {
        break missingId;
      }

      id = R.id.usage_msg_sent;
      TextView usageMsgSent = ViewBindings.findChildViewById(rootView, id);
      if (usageMsgSent == null) {
        break missingId;
      }

      id = R.id.usage_title;
      TextView usageTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MoreFirstUsageBinding((LinearLayout) rootView, moreCallRecords, moreUsageLeftRb,
          moreUsageRadioGroup, moreUsageRightRb, binding_usageBack, usageCallIn, usageCallOut,
          usageMsgReceived, usageMsgSent, usageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
