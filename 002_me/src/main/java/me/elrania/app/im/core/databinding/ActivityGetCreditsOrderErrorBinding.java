/*
 * Binds the activity_get_credits_order_error layout, a LinearLayout root with one required Button
 * under get_credits_order_error_btn. Either inflate overload builds the tree and passes it to
 * bind, which throws a NullPointerException naming that id if the button is not found below the
 * root.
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

public final class ActivityGetCreditsOrderErrorBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button getCreditsOrderErrorBtn;

  private ActivityGetCreditsOrderErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button getCreditsOrderErrorBtn) {
    this.rootView = rootView;
    this.getCreditsOrderErrorBtn = getCreditsOrderErrorBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCreditsOrderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCreditsOrderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the parent, when given, only supplies layout
    // parameters. A true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_get_credits_order_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCreditsOrderErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.get_credits_order_error_btn;
      Button getCreditsOrderErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOrderErrorBtn == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new ActivityGetCreditsOrderErrorBinding((LinearLayout) rootView,
          getCreditsOrderErrorBtn);
    }
    // Only reached after a break, when id holds the missing button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
