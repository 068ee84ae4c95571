/*
 * Binds the activity_private_phone_get_msg layout: two ImageViews and a TextView under a
 * LinearLayout root, all required. Its fields and lookup ids match the end-call binding, but it
 * inflates its own layout resource. bind throws NullPointerException naming the first id it cannot
 * find.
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

public final class ActivityPrivatePhoneGetMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endCallTipPhoneImage;

  @NonNull
  public final TextView endCallTipPhoneText;

  @NonNull
  public final ImageView tipImage;

  private ActivityPrivatePhoneGetMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView endCallTipPhoneImage, @NonNull TextView endCallTipPhoneText,
      @NonNull ImageView tipImage) {
    this.rootView = rootView;
    this.endCallTipPhoneImage = endCallTipPhoneImage;
    this.endCallTipPhoneText = endCallTipPhoneText;
    this.tipImage = tipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneGetMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneGetMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams; LayoutInflater does not attach, so the inflated root is
    // returned.
    View root = inflater.inflate(R.layout.activity_private_phone_get_msg, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneGetMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run image, text, then tip_image, and stop at the first absent view.
      id = R.id.end_call_tip_phone_image;
      ImageView endCallTipPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (endCallTipPhoneImage == null) {
        break missingId;
      }

      id = R.id.end_call_tip_phone_text;
      TextView endCallTipPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (endCallTipPhoneText == null) {
        break missingId;
      }

      id = R.id.tip_image;
      ImageView tipImage = ViewBindings.findChildViewById(rootView, id);
      if (tipImage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityPrivatePhoneGetMsgBinding((LinearLayout) rootView, endCallTipPhoneImage,
          endCallTipPhoneText, tipImage);
    }
    // id still holds the id whose lookup failed, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
