/*
 * Gives typed access to the call_quality_feedback_dialog layout, a LinearLayout root with a
 * Button, an ImageView, four LinearLayouts, four RadioButtons and a TextView. bind checks the
 * eleven ids in field order and either returns a complete binding or throws naming the first
 * missing one. inflate always ends in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallQualityFeedbackDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Button extends TextView, but not the reverse, so a plain TextView under btn_submit fails the
   * assignment with ClassCastException.
   */
  @NonNull
  public Button btnSubmit;

  @NonNull
  public ImageView ivClose;

  /**
   * One of four LinearLayouts, llBad, llExcellent, llGood and llPoor, each matching by name a
   * RadioButton field below. The binding itself keeps no link between them.
   */
  @NonNull
  public LinearLayout llBad;

  @NonNull
  public LinearLayout llExcellent;

  @NonNull
  public LinearLayout llGood;

  @NonNull
  public LinearLayout llPoor;

  /**
   * Bound as RadioButton; the binding only holds references and does not group the four buttons or
   * track which one is checked.
   */
  @NonNull
  public RadioButton rbBad;

  @NonNull
  public RadioButton rbExcellent;

  @NonNull
  public RadioButton rbGood;

  @NonNull
  public RadioButton rbPoor;

  /**
   * Uses R.id.tv_title, the same id CallQualityFeedbackDialogNewBinding looks up in its own tree.
   */
  @NonNull
  public TextView tvTitle;

  private CallQualityFeedbackDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull ImageView ivClose, @NonNull LinearLayout llBad,
      @NonNull LinearLayout llExcellent, @NonNull LinearLayout llGood, @NonNull LinearLayout llPoor,
      @NonNull RadioButton rbBad, @NonNull RadioButton rbExcellent, @NonNull RadioButton rbGood,
      @NonNull RadioButton rbPoor, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.llBad = llBad;
    this.llExcellent = llExcellent;
    this.llGood = llGood;
    this.llPoor = llPoor;
    this.rbBad = rbBad;
    this.rbExcellent = rbExcellent;
    this.rbGood = rbGood;
    this.rbPoor = rbPoor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallQualityFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallQualityFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the optional attach happens afterwards by hand.
    View root = inflater.inflate(R.layout.call_quality_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries btn_submit, iv_close, the four ll_ ids, the four rb_ ids and tv_title in turn. If
   * rb_good alone is missing, eight lookups succeed and the message names rb_good.
   */
  @NonNull
  public static CallQualityFeedbackDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bad;
      LinearLayout llBad = ViewBindings.findChildViewById(rootView, id);
      if (llBad == null) {
        break missingId;
      }

      id = R.id.ll_excellent;
      LinearLayout llExcellent = ViewBindings.findChildViewById(rootView, id);
      if (llExcellent == null) {
        break missingId;
      }

      id = R.id.ll_good;
      LinearLayout llGood = ViewBindings.findChildViewById(rootView, id);
      if (llGood == null) {
        break missingId;
      }

      id = R.id.ll_poor;
      LinearLayout llPoor = ViewBindings.findChildViewById(rootView, id);
      if (llPoor == null) {
        break missingId;
      }

      id = R.id.rb_bad;
      RadioButton rbBad = ViewBindings.findChildViewById(rootView, id);
      if (rbBad == null) {
        break missingId;
      }

      id = R.id.rb_excellent;
      RadioButton rbExcellent = ViewBindings.findChildViewById(rootView, id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rb_good;
      RadioButton rbGood = ViewBindings.findChildViewById(rootView, id);
      if (rbGood == null) {
        break missingId;
      }

      id = R.id.rb_poor;
      RadioButton rbPoor = ViewBindings.findChildViewById(rootView, id);
      if (rbPoor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // succeed.
      return new CallQualityFeedbackDialogBinding((LinearLayout) rootView, btnSubmit, ivClose,
          llBad, llExcellent, llGood, llPoor, rbBad, rbExcellent, rbGood, rbPoor, tvTitle);
    }
    // Reached only by a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
