/*
 * Wraps the rebind_activated_account layout, a LinearLayout root with two LinearLayouts below it.
 * inflate builds the tree and hands it to bind. bind checks activated_account_layout before
 * login_account_layout and throws a NullPointerException naming the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class RebindActivatedAccountBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout activatedAccountLayout;

  @NonNull
  public LinearLayout loginAccountLayout;

  /**
   * Private, and bind is its only caller, so both views are known to be present when it runs.
   */
  private RebindActivatedAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activatedAccountLayout, @NonNull LinearLayout loginAccountLayout) {
    this.rootView = rootView;
    this.activatedAccountLayout = activatedAccountLayout;
    this.loginAccountLayout = loginAccountLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebindActivatedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RebindActivatedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rebind_activated_account, parent, false);
    // Only a true flag adds the root to parent, and that flag then needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebindActivatedAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activated_account_layout;
      LinearLayout activatedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (activatedAccountLayout == null) {
        break missingId;
      }

      id = R.id.login_account_layout;
      LinearLayout loginAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountLayout == null) {
        break missingId;
      }

      // The ids are searched only among views beneath rootView, so the root's own id plays no
      // part. The root must still be a LinearLayout for this cast.
      return new RebindActivatedAccountBinding((LinearLayout) rootView, activatedAccountLayout,
          loginAccountLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
