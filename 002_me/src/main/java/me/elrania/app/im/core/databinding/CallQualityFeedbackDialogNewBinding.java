/*
 * Gives typed access to the call_quality_feedback_dialog_new layout, an androidx ConstraintLayout
 * root holding a Button, a nested ConstraintLayout, five ImageViews and three TextViews. It looks
 * up btn_submit, iv_close and tv_title like CallQualityFeedbackDialogBinding. getRoot, however,
 * returns a ConstraintLayout instead of a LinearLayout, so the two bindings are not
 * interchangeable. bind checks the ten ids in field order and throws on the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallQualityFeedbackDialogNewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public Button btnSubmit;

  /**
   * A ConstraintLayout found beneath the root; it is a different view from the ConstraintLayout
   * that getRoot returns.
   */
  @NonNull
  public ConstraintLayout clEmojiContainer;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public ImageView ivExcellent;

  @NonNull
  public ImageView ivGood;

  @NonNull
  public ImageView ivPoor;

  /**
   * Matches the id iv_verybad exactly; it is the last of the four ImageViews after ivClose, looked
   * up in the order excellent, good, poor, verybad.
   */
  @NonNull
  public ImageView ivVerybad;

  @NonNull
  public TextView tvCallQuality;

  @NonNull
  public TextView tvCallQualityDesc;

  @NonNull
  public TextView tvTitle;

  private CallQualityFeedbackDialogNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull ConstraintLayout clEmojiContainer,
      @NonNull ImageView ivClose, @NonNull ImageView ivExcellent, @NonNull ImageView ivGood,
      @NonNull ImageView ivPoor, @NonNull ImageView ivVerybad, @NonNull TextView tvCallQuality,
      @NonNull TextView tvCallQualityDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clEmojiContainer = clEmojiContainer;
    this.ivClose = ivClose;
    this.ivExcellent = ivExcellent;
    this.ivGood = ivGood;
    this.ivPoor = ivPoor;
    this.ivVerybad = ivVerybad;
    this.tvCallQuality = tvCallQuality;
    this.tvCallQualityDesc = tvCallQualityDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Typed as ConstraintLayout because bind casts the root to that class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallQualityFeedbackDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallQualityFeedbackDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's ConstraintLayout root for bind.
    View root = inflater.inflate(R.layout.call_quality_feedback_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in field order. For example, a layout lacking tv_call_quality_desc passes the
   * first eight and fails there, and tv_title is never searched.
   */
  @NonNull
  public static CallQualityFeedbackDialogNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Because findViewById searches each child's whole subtree, the ImageViews below are found
      // whether or not they sit inside this container.
      id = R.id.cl_emoji_container;
      ConstraintLayout clEmojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEmojiContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_excellent;
      ImageView ivExcellent = ViewBindings.findChildViewById(rootView, id);
      if (ivExcellent == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_poor;
      ImageView ivPoor = ViewBindings.findChildViewById(rootView, id);
      if (ivPoor == null) {
        break missingId;
      }

      id = R.id.iv_verybad;
      ImageView ivVerybad = ViewBindings.findChildViewById(rootView, id);
      if (ivVerybad == null) {
        break missingId;
      }

      id = R.id.tv_call_quality;
      TextView tvCallQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvCallQuality == null) {
        break missingId;
      }

      id = R.id.tv_call_quality_desc;
      TextView tvCallQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCallQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all ten lookups, so a root of another class
      // throws ClassCastException instead of the missing-id message.
      return new CallQualityFeedbackDialogNewBinding((ConstraintLayout) rootView, btnSubmit,
          clEmojiContainer, ivClose, ivExcellent, ivGood, ivPoor, ivVerybad, tvCallQuality,
          tvCallQualityDesc, tvTitle);
    }
    // id still holds the first failed lookup, resolved here to a name such as package:id/iv_poor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
