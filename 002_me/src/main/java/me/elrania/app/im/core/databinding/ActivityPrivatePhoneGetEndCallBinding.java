/*
 * Binds the activity_private_phone_get_end_call layout: two ImageViews and a TextView under a
 * LinearLayout root, all required. It uses the same three ids as the get_msg binding, but each
 * class inflates and searches only its own layout. bind throws NullPointerException naming the
 * first absent id.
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

public final class ActivityPrivatePhoneGetEndCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endCallTipPhoneImage;

  @NonNull
  public final TextView endCallTipPhoneText;

  @NonNull
  public final ImageView tipImage;

  private ActivityPrivatePhoneGetEndCallBinding(@NonNull LinearLayout rootView,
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
  public static ActivityPrivatePhoneGetEndCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneGetEndCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by LayoutInflater, so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_private_phone_get_end_call, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneGetEndCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the order end_call_tip_phone_image, end_call_tip_phone_text, tip_image,
      // which decides which id is reported when several are missing.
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

      // The cast requires a LinearLayout root.
      return new ActivityPrivatePhoneGetEndCallBinding((LinearLayout) rootView,
          endCallTipPhoneImage, endCallTipPhoneText, tipImage);
    }
    // id still names the failed lookup, because it is assigned before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
