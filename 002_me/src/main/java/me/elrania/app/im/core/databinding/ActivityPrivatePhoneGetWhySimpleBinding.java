package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three image and text tip pairs, a content layout and a continue button.
 */
public final class ActivityPrivatePhoneGetWhySimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout privateWhyContentLayout;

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
   * Parameters list the tip pairs as one, three, two, not one, two, three. Views are matched by
   * position, so keep this order when adding or moving arguments.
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

  /**
   * Returns the root given at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
