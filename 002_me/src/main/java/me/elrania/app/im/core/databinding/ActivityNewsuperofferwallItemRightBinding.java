/*
 * Binds the five required views of R.layout.activity_newsuperofferwall_item_right to typed fields
 * on a RelativeLayout root: an ad tag image, a RelativeLayout and three TextViews. inflate builds
 * the tree and calls bind, which checks each ID in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityNewsuperofferwallItemRightBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView adTag;

  /**
   * imageviewType and the three text fields have the same ID names, field names and types as in
   * ActivityNewsuperofferwallEasyGetCreditItemBinding, so those field names work with either
   * binding.
   */
  @NonNull
  public RelativeLayout imageviewType;

  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvCreditNum;

  @NonNull
  public TextView tvCreditText;

  private ActivityNewsuperofferwallItemRightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adTag, @NonNull RelativeLayout imageviewType, @NonNull TextView tvBtn,
      @NonNull TextView tvCreditNum, @NonNull TextView tvCreditText) {
    this.rootView = rootView;
    this.adTag = adTag;
    this.imageviewType = imageviewType;
    this.tvBtn = tvBtn;
    this.tvCreditNum = tvCreditNum;
    this.tvCreditText = tvCreditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsuperofferwallItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsuperofferwallItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below; a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_newsuperofferwall_item_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsuperofferwallItemRightBinding bind(@NonNull View rootView) {
    int id;
    // If tv_credit_num is missing, three lookups succeed and the message names R.id.tv_credit_num.
    missingId: {
      id = R.id.ad_tag;
      ImageView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.imageview_type;
      RelativeLayout imageviewType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewType == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_credit_num;
      TextView tvCreditNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditNum == null) {
        break missingId;
      }

      id = R.id.tv_credit_text;
      TextView tvCreditText = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditText == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was handed a root that is not a RelativeLayout.
      return new ActivityNewsuperofferwallItemRightBinding((RelativeLayout) rootView, adTag,
          imageviewType, tvBtn, tvCreditNum, tvCreditText);
    }
    // Turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
