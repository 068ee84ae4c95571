/*
 * Binds the view_user_keypad_guide layout, whose root is a ConstraintLayout, to six typed fields.
 * inflate builds the tree and hands it to bind; bind resolves each child id in order and builds
 * the object only when all six are found, otherwise it throws a NullPointerException naming the
 * missing id. Every field here is final, so references cannot be reassigned after construction.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ViewUserKeypadGuideBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, so callers get it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContactGuide;

  @NonNull
  public final ConstraintLayout clDialGuide;

  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final FrameLayout flRightCircle;

  @NonNull
  public final ImageView ivArrowDown;

  /**
   * Looked up as an ImageView; findChildViewById is generic, so if the view with this id had
   * another type the assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final ImageView tvRightArrow;

  private ViewUserKeypadGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactGuide, @NonNull ConstraintLayout clDialGuide,
      @NonNull FrameLayout flCall, @NonNull FrameLayout flRightCircle,
      @NonNull ImageView ivArrowDown, @NonNull ImageView tvRightArrow) {
    this.rootView = rootView;
    this.clContactGuide = clContactGuide;
    this.clDialGuide = clDialGuide;
    this.flCall = flCall;
    this.flRightCircle = flRightCircle;
    this.ivArrowDown = ivArrowDown;
    this.tvRightArrow = tvRightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserKeypadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserKeypadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the ConstraintLayout root is what comes back.
    View root = inflater.inflate(R.layout.view_user_keypad_guide, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserKeypadGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_contact_guide;
      ConstraintLayout clContactGuide = ViewBindings.findChildViewById(rootView, id);
      if (clContactGuide == null) {
        break missingId;
      }

      id = R.id.cl_dial_guide;
      ConstraintLayout clDialGuide = ViewBindings.findChildViewById(rootView, id);
      if (clDialGuide == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fl_right_circle;
      FrameLayout flRightCircle = ViewBindings.findChildViewById(rootView, id);
      if (flRightCircle == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      ImageView tvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRightArrow == null) {
        break missingId;
      }

      // Only reached when all six views exist; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new ViewUserKeypadGuideBinding((ConstraintLayout) rootView, clContactGuide,
          clDialGuide, flCall, flRightCircle, ivArrowDown, tvRightArrow);
    }
    // Builds the message from the id's resource name, for example one ending in id/fl_call when
    // that child is missing and the two checked before it are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
