/*
 * Gives typed access to the call_control_panel layout, a LinearLayout root with a LinearLayout, a
 * FrameLayout and a section handed to ActivityCallMenuBinding. bind finds the three ids in order
 * and passes the call_menu_main view to ActivityCallMenuBinding.bind. Callers therefore reach that
 * section through a binding object rather than a raw View.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallControlPanelBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout callMenu;

  @NonNull
  public FrameLayout callMenuContainer;

  /**
   * Holds a binding, not a view; it is built from the view carrying call_menu_main.
   */
  @NonNull
  public ActivityCallMenuBinding callMenuMain;

  private CallControlPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout callMenu,
      @NonNull FrameLayout callMenuContainer, @NonNull ActivityCallMenuBinding callMenuMain) {
    this.rootView = rootView;
    this.callMenu = callMenu;
    this.callMenuContainer = callMenuContainer;
    this.callMenuMain = callMenuMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallControlPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.call_menu;
      LinearLayout callMenu = ViewBindings.findChildViewById(rootView, id);
      if (callMenu == null) {
        break missingId;
      }

      id = R.id.call_menu_container;
      FrameLayout callMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (callMenuContainer == null) {
        break missingId;
      }

      id = R.id.call_menu_main;
      // Looked up as a plain View; it is wrapped in a binding on the next step.
      View callMenuMain = ViewBindings.findChildViewById(rootView, id);
      if (callMenuMain == null) {
        break missingId;
      }
      // Anything ActivityCallMenuBinding.bind throws leaves this method directly instead of
      // breaking out of the labeled block. Failures inside that section therefore never produce
      // the message below.
      ActivityCallMenuBinding binding_callMenuMain = ActivityCallMenuBinding.bind(callMenuMain);

      return new CallControlPanelBinding((LinearLayout) rootView, callMenu, callMenuContainer,
          binding_callMenuMain);
    }
    // Reached only when call_menu, call_menu_container or the call_menu_main view itself is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
