/*
 * Gives typed access to the activity_ad_img_detail views over a RelativeLayout root: a close
 * button, an image, a progress bar, two LinearLayout sections and three texts. inflate creates the
 * hierarchy and delegates to bind. bind looks up each of the eight children in the same order as
 * the constructor's parameters. It builds the binding only when all are found; otherwise it throws
 * a NullPointerException naming the first absent ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdImgDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageButton ibClose;

  @NonNull
  public ImageView ivAd;

  @NonNull
  public LinearLayout llCredits;

  @NonNull
  public LinearLayout llDetail;

  @NonNull
  public ProgressBar progress;

  @NonNull
  public TextView tvCredits;

  @NonNull
  public TextView tvDetail;

  @NonNull
  public TextView tvTitle;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private ActivityAdImgDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibClose,
      @NonNull ImageView ivAd, @NonNull LinearLayout llCredits, @NonNull LinearLayout llDetail,
      @NonNull ProgressBar progress, @NonNull TextView tvCredits, @NonNull TextView tvDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivAd = ivAd;
    this.llCredits = llCredits;
    this.llDetail = llDetail;
    this.progress = progress;
    this.tvCredits = tvCredits;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdImgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdImgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The view is added below when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ad_img_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdImgDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break reports the first view that is absent. With
    // ib_close present and iv_ad missing, the message names iv_ad.
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ll_credits;
      LinearLayout llCredits = ViewBindings.findChildViewById(rootView, id);
      if (llCredits == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup is cast to ProgressBar on assignment. A view with this ID but a
      // different class throws ClassCastException instead of reaching the break.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_credits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root happens here, after all eight lookups, so a wrong root type is only
      // seen once every child exists.
      return new ActivityAdImgDetailBinding((RelativeLayout) rootView, ibClose, ivAd, llCredits,
          llDetail, progress, tvCredits, tvDetail, tvTitle);
    }
    // Converts the failing int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
