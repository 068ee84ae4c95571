/*
 * Connects the activity_call_test_record layout to typed references. inflate builds the view tree
 * and passes it to bind, or bind is called directly on a tree inflated elsewhere. bind looks up
 * six required children in the order written and hands them, with the root cast to LinearLayout,
 * to the private constructor. The view under call_test_record_back is kept only as a
 * TopbarNavigationBackBinding. bind throws NullPointerException naming the first id it cannot
 * find, so no instance is built from a tree lacking one of the six.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * UI Block - CallTestRecord
 */
public final class ActivityCallTestRecordBinding implements ViewBinding {

  /**
   * Root of the bound tree, handed back by getRoot. bind fills it by casting its argument, so a
   * root that is not a LinearLayout fails with ClassCastException, and only after all six lookups
   * have passed.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Top bar navigation icon
   */
  @NonNull
  public TopbarNavigationBackBinding callTestRecordBack;

  /**
   * Left button
   */
  @NonNull
  public TextView callTestRecordBtnLeft;

  /**
   * Right button
   */
  @NonNull
  public TextView callTestRecordBtnRight;

  /**
   * Button text
   */
  @NonNull
  public TextView callTestRecordBtnText;

  /**
   * Record image
   */
  @NonNull
  public ImageView callTestRecordImg;

  /**
   * Record time
   */
  @NonNull
  public TextView callTestRecordTime;

  /**
   * Reachable only from bind, after every lookup has returned a view. It keeps the references as
   * given and does no checking of its own.
   */
  private ActivityCallTestRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding callTestRecordBack,
      @NonNull TextView callTestRecordBtnLeft, @NonNull TextView callTestRecordBtnRight,
      @NonNull TextView callTestRecordBtnText, @NonNull ImageView callTestRecordImg,
      @NonNull TextView callTestRecordTime) {
    this.rootView = rootView;
    this.callTestRecordBack = callTestRecordBack;
    this.callTestRecordBtnLeft = callTestRecordBtnLeft;
    this.callTestRecordBtnRight = callTestRecordBtnRight;
    this.callTestRecordBtnText = callTestRecordBtnText;
    this.callTestRecordImg = callTestRecordImg;
    this.callTestRecordTime = callTestRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallTestRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached,
    // so placing getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallTestRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attachment is wanted. The parent
    // still supplies layout parameters, and the returned view is the inflated root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_call_test_record, parent, false);
    // Attaching needs a real container: with attachToParent true and parent null, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallTestRecordBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null leaves the block with id unchanged. For example, with
    // both call_test_record_btn_left and call_test_record_img absent, btn_left is checked second,
    // img fifth, so btn_left is the id reported.
    missingId: {
      id = R.id.call_test_record_back;
      View callTestRecordBack = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordBack == null) {
        break missingId;
      }
      // The view is wrapped right after it is found, before the remaining five lookups run.
      TopbarNavigationBackBinding binding_callTestRecordBack = TopbarNavigationBackBinding.bind(callTestRecordBack);

      id = R.id.call_test_record_btn_left;
      // findChildViewById is generic, so the TextView cast happens at this assignment. A view of
      // another class under this id throws ClassCastException instead of breaking out.
      TextView callTestRecordBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordBtnLeft == null) {
        break missingId;
      }

      id = R.id.call_test_record_btn_right;
      TextView callTestRecordBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordBtnRight == null) {
        break missingId;
      }

      id = R.id.call_test_record_btn_text;
      TextView callTestRecordBtnText = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordBtnText == null) {
        break missingId;
      }

      id = R.id.call_test_record_img;
      ImageView callTestRecordImg = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordImg == null) {
        break missingId;
      }

      id = R.id.call_test_record_time;
      TextView callTestRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (callTestRecordTime == null) {
        break missingId;
      }

      return new ActivityCallTestRecordBinding((LinearLayout) rootView, binding_callTestRecordBack,
          callTestRecordBtnLeft, callTestRecordBtnRight, callTestRecordBtnText, callTestRecordImg,
          callTestRecordTime);
    }
    // Only reached by a break: getResourceName turns the numeric id kept in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
