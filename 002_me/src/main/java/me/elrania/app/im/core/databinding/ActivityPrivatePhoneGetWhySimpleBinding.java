/*
 * Binds the activity_private_phone_get_why_simple layout: a content LinearLayout, a Button, and
 * three image-and-text pairs under a LinearLayout root, all required. Both inflate overloads end
 * in bind. bind checks the eight ids in a fixed order and throws a NullPointerException naming the
 * first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneGetWhySimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout privateWhyContentLayout;

  /**
   * Held as a Button, so a click listener is set directly on this field.
   */
  @NonNull
  public final Button privateWhyContinue;

  @NonNull
  public final ImageView tipOneImage;

  @NonNull
  public final TextView tipOneText;

  @NonNull
  public final ImageView tipThreeImage;

  @NonNull
  public final TextView tipThreeText;

  @NonNull
  public final ImageView tipTwoImage;

  @NonNull
  public final TextView tipTwoText;

  /**
   * Private; bind alone constructs instances, after checking each argument for null.
   */
  private ActivityPrivatePhoneGetWhySimpleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout privateWhyContentLayout, @NonNull Button privateWhyContinue,
      @NonNull ImageView tipOneImage, @NonNull TextView tipOneText,
      @NonNull ImageView tipThreeImage, @NonNull TextView tipThreeText,
      @NonNull ImageView tipTwoImage, @NonNull TextView tipTwoText) {
    this.rootView = rootView;
    this.privateWhyContentLayout = privateWhyContentLayout;
    this.privateWhyContinue = privateWhyContinue;
    this.tipOneImage = tipOneImage;
    this.tipOneText = tipOneText;
    this.tipThreeImage = tipThreeImage;
    this.tipThreeText = tipThreeText;
    this.tipTwoImage = tipTwoImage;
    this.tipTwoText = tipTwoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneGetWhySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), which leaves the root unattached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneGetWhySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back for binding; the parent is used only
    // for LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_get_why_simple, parent, false);
    // Manual attach appends the root as the parent's last child, and it needs a non-null parent
    // when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneGetWhySimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.private_why_content_layout;
      LinearLayout privateWhyContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateWhyContentLayout == null) {
        break missingId;
      }

      id = R.id.private_why_continue;
      Button privateWhyContinue = ViewBindings.findChildViewById(rootView, id);
      if (privateWhyContinue == null) {
        break missingId;
      }

      // The tip checks run one, three, then two, so when several tips are missing, the message
      // names whichever comes first in that order.
      id = R.id.tip_one_image;
      ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipOneImage == null) {
        break missingId;
      }

      id = R.id.tip_one_text;
      TextView tipOneText = ViewBindings.findChildViewById(rootView, id);
      if (tipOneText == null) {
        break missingId;
      }

      id = R.id.tip_three_image;
      ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeImage == null) {
        break missingId;
      }

      id = R.id.tip_three_text;
      TextView tipThreeText = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeText == null) {
        break missingId;
      }

      id = R.id.tip_two_image;
      ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoImage == null) {
        break missingId;
      }

      id = R.id.tip_two_text;
      TextView tipTwoText = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all eight children
      // were found.
      return new ActivityPrivatePhoneGetWhySimpleBinding((LinearLayout) rootView,
          privateWhyContentLayout, privateWhyContinue, tipOneImage, tipOneText, tipThreeImage,
          tipThreeText, tipTwoImage, tipTwoText);
    }
    // For example, a layout without tip_three_text gets past the first five checks, so the message
    // names tip_three_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
