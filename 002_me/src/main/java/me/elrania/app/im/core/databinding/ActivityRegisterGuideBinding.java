/*
 * Binds the register guide layout, whose ConstraintLayout root is exposed twice: privately for
 * getRoot and publicly as the rootView field, both holding the same object. bind casts the root
 * first, then resolves the guide view and a text view in that order, throwing NullPointerException
 * with the resource name of the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.registerguide.GuideView;

public final class ActivityRegisterGuideBinding implements ViewBinding {
  /**
   * Backs getRoot; the public rootView field below refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GuideView guideView;

  @NonNull
  public final TextView tvTest;

  private ActivityRegisterGuideBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull GuideView guideView, @NonNull TextView tvTest) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.guideView = guideView;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRegisterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_register_guide, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.guide_view;
      GuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // Both root arguments are the same object cast twice, so getRoot and the public rootView
      // field always agree.
      return new ActivityRegisterGuideBinding((ConstraintLayout) rootView, rootView_, guideView,
          tvTest);
    }
    // Reached only after a break, so id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
