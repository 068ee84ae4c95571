/*
 * Gives typed access to the porting-failure layout: a back bar wrapped in its own binding, two
 * buttons and two text views. The inflate overloads create the tree and call bind. bind resolves
 * the five ids in written order, which follows the id names alphabetically. It wraps the back bar
 * first, then constructs the binding once all lookups succeed, and otherwise throws for the first
 * id that was not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPortingGvNumberFailBinding implements ViewBinding {
  /**
   * Assigned only in the constructor and returned by getRoot; these fields are not final, unlike
   * those in the first two bindings.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding portingGvFailBack;

  @NonNull
  public Button portingGvFailGiveUp;

  @NonNull
  public TextView portingGvFailNumber;

  @NonNull
  public TextView portingGvFailReason1;

  @NonNull
  public Button portingGvFailRetry;

  /**
   * Private, so every instance comes from bind and carries only non-null references.
   */
  private ActivityPortingGvNumberFailBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding portingGvFailBack, @NonNull Button portingGvFailGiveUp,
      @NonNull TextView portingGvFailNumber, @NonNull TextView portingGvFailReason1,
      @NonNull Button portingGvFailRetry) {
    this.rootView = rootView;
    this.portingGvFailBack = portingGvFailBack;
    this.portingGvFailGiveUp = portingGvFailGiveUp;
    this.portingGvFailNumber = portingGvFailNumber;
    this.portingGvFailReason1 = portingGvFailReason1;
    this.portingGvFailRetry = portingGvFailRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortingGvNumberFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortingGvNumberFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout attributes resolve for its type; attachment happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_porting_gv_number_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortingGvNumberFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.porting_gv_fail_back;
      // A plain View is enough because it is passed straight to the nested bind; if the id is
      // absent the break reports porting_gv_fail_back.
      View portingGvFailBack = ViewBindings.findChildViewById(rootView, id);
      if (portingGvFailBack == null) {
        break missingId;
      }
      // Runs before the buttons and texts are looked up, so a problem in the included back bar is
      // raised before any later missing view is checked.
      TopbarNavigationBackBinding binding_portingGvFailBack = TopbarNavigationBackBinding.bind(portingGvFailBack);

      id = R.id.porting_gv_fail_give_up;
      // Cast to Button on assignment; a view with this id but another class throws
      // ClassCastException rather than taking the missing-view path.
      Button portingGvFailGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (portingGvFailGiveUp == null) {
        break missingId;
      }

      id = R.id.porting_gv_fail_number;
      TextView portingGvFailNumber = ViewBindings.findChildViewById(rootView, id);
      if (portingGvFailNumber == null) {
        break missingId;
      }

      id = R.id.porting_gv_fail_reason1;
      TextView portingGvFailReason1 = ViewBindings.findChildViewById(rootView, id);
      if (portingGvFailReason1 == null) {
        break missingId;
      }

      id = R.id.porting_gv_fail_retry;
      Button portingGvFailRetry = ViewBindings.findChildViewById(rootView, id);
      if (portingGvFailRetry == null) {
        break missingId;
      }

      // Casting requires the root of the tree to be a LinearLayout.
      return new ActivityPortingGvNumberFailBinding((LinearLayout) rootView,
          binding_portingGvFailBack, portingGvFailGiveUp, portingGvFailNumber, portingGvFailReason1,
          portingGvFailRetry);
    }
    // For example, if both buttons are found before porting_gv_fail_number and that view is
    // absent, the break leaves id on porting_gv_fail_number. The message then names it in the form
    // package:id/porting_gv_fail_number, and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
