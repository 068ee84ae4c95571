/*
 * Binds the profile_buttons layout, a LinearLayout root with two Buttons, leftBtn and rightBtn.
 * bind finds left_btn and then right_btn and throws naming whichever is first absent. Both inflate
 * overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ProfileButtonsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button leftBtn;

  @NonNull
  public Button rightBtn;

  private ProfileButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button leftBtn,
      @NonNull Button rightBtn) {
    this.rootView = rootView;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileButtonsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing button so the message below can name it.
    missingId: {
      id = R.id.left_btn;
      // The result is cast to Button on assignment, so another view type under left_btn throws
      // ClassCastException.
      Button leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn;
      Button rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ProfileButtonsBinding((LinearLayout) rootView, leftBtn, rightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
