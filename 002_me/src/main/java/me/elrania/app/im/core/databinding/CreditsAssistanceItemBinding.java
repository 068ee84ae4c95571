/*
 * Binds one credits_assistance_item row: an icon, a completion image, a description text and a
 * divider view. inflate creates the row from R.layout.credits_assistance_item. bind requires all
 * four ids in order and throws a NullPointerException with the first missing id's name.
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
 * View binding for <code>credits_assistance_item.xml</code> resource.
 */
public final class CreditsAssistanceItemBinding implements ViewBinding {
  /**
   * Root, cast to LinearLayout by bind after the four lookups succeed.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivComplete;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvCreditDes;

  /**
   * Bound as a plain View, so any view type under view_divide_app_wall is accepted.
   */
  @NonNull
  public View viewDivideAppWall;

  private CreditsAssistanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivComplete, @NonNull ImageView ivIcon, @NonNull TextView tvCreditDes,
      @NonNull View viewDivideAppWall) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.ivIcon = ivIcon;
    this.tvCreditDes = tvCreditDes;
    this.viewDivideAppWall = viewDivideAppWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditsAssistanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditsAssistanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row's own root; parent only lends layout
    // params. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.credits_assistance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditsAssistanceItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_credit_des;
      TextView tvCreditDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDes == null) {
        break missingId;
      }

      id = R.id.view_divide_app_wall;
      View viewDivideAppWall = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideAppWall == null) {
        break missingId;
      }

      // ivComplete and ivIcon are both ImageViews, so their order in this call must match the
      // constructor.
      return new CreditsAssistanceItemBinding((LinearLayout) rootView, ivComplete, ivIcon,
          tvCreditDes, viewDivideAppWall);
    }
    // Example: without tv_credit_des, two lookups pass and the message names R.id.tv_credit_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
