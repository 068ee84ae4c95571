/*
 * Binds the views of the offer_ad layout to typed fields, so callers need no repeated findViewById
 * calls. Callers either use one of the inflate overloads, which both end in bind, or pass an
 * existing root straight to bind. bind resolves twelve child views by id in a fixed order and
 * builds an instance only when every one is present. Otherwise it throws, naming the first absent
 * id. The layout root must be a LinearLayout, because bind casts it to that type.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OfferAdBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and it is set by the private constructor.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llDialogParent;

  @NonNull
  public LinearLayout llInterstialContent;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  public TextView tvBtn;

  @NonNull
  public TextView tvDialogTitle;

  @NonNull
  public TextView tvMiddleTips;

  /**
   * Despite the tv prefix this field is a LinearLayout, because bind looks up tv_title_container
   * with that type.
   */
  @NonNull
  public LinearLayout tvTitleContainer;

  @NonNull
  public ImageView ivBottomClose;

  @NonNull
  public ImageView ivNativeClose;

  @NonNull
  public TextView tvWait;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private OfferAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDialogParent,
      @NonNull LinearLayout llInterstialContent, @NonNull ProgressBar loadProgress,
      @NonNull TextView loadTime, @NonNull RelativeLayout rlWaitProgress, @NonNull TextView tvBtn,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMiddleTips,
      @NonNull LinearLayout tvTitleContainer, @NonNull ImageView ivBottomClose,
      @NonNull ImageView ivNativeClose, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.llDialogParent = llDialogParent;
    this.llInterstialContent = llInterstialContent;
    this.loadProgress = loadProgress;
    this.loadTime = loadTime;
    this.rlWaitProgress = rlWaitProgress;
    this.tvBtn = tvBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMiddleTips = tvMiddleTips;
    this.tvTitleContainer = tvTitleContainer;
    this.ivBottomClose = ivBottomClose;
    this.ivNativeClose = ivNativeClose;
    this.tvWait = tvWait;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and is not
   * attached.
   */
  @NonNull
  public static OfferAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true the root is added by
   * hand afterwards, so a true flag with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static OfferAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // even though it does not attach the root.
    View root = inflater.inflate(R.layout.offer_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView with ViewBindings.findChildViewById, which searches the
   * root's descendants for the id.
   */
  @NonNull
  public static OfferAdBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block as soon as a lookup returns null. id still holds the id
    // that failed, and the code after the block turns it into the exception message.
    missingId: {
      id = R.id.ll_dialog_parent;
      LinearLayout llDialogParent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogParent == null) {
        break missingId;
      }

      id = R.id.ll_interstial_content;
      LinearLayout llInterstialContent = ViewBindings.findChildViewById(rootView, id);
      if (llInterstialContent == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.load_time;
      TextView loadTime = ViewBindings.findChildViewById(rootView, id);
      if (loadTime == null) {
        break missingId;
      }

      id = R.id.rl_wait_progress;
      RelativeLayout rlWaitProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitProgress == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_middle_tips;
      TextView tvMiddleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTips == null) {
        break missingId;
      }

      id = R.id.tv_title_container;
      LinearLayout tvTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_close;
      ImageView ivBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomClose == null) {
        break missingId;
      }

      id = R.id.iv_native_close;
      ImageView ivNativeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeClose == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new OfferAdBinding((LinearLayout) rootView, llDialogParent, llInterstialContent,
          loadProgress, loadTime, rlWaitProgress, tvBtn, tvDialogTitle, tvMiddleTips,
          tvTitleContainer, ivBottomClose, ivNativeClose, tvWait);
    }
    // getResourceName gives the full resource name. If the tv_wait lookup failed, for example, the
    // name has the form package:id/tv_wait, and the message reads Missing required view with ID:
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
