/*
 * Binds the popup_menu layout: a LinearLayout root holding a ListView and two LinearLayouts,
 * popupViewCont and popupViewCont1. The inflate overloads inflate the layout and pass the root to
 * bind. bind finds listView, popup_view_cont and popup_view_cont1 in that order and throws on the
 * first absent id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ListView listView;

  @NonNull
  public LinearLayout popupViewCont;

  @NonNull
  public LinearLayout popupViewCont1;

  private PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull LinearLayout popupViewCont, @NonNull LinearLayout popupViewCont1) {
    this.rootView = rootView;
    this.listView = listView;
    this.popupViewCont = popupViewCont;
    this.popupViewCont1 = popupViewCont1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left on the missing view. If both containers are
    // absent, the message names popup_view_cont, the earlier one.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.popup_view_cont;
      LinearLayout popupViewCont = ViewBindings.findChildViewById(rootView, id);
      if (popupViewCont == null) {
        break missingId;
      }

      id = R.id.popup_view_cont1;
      LinearLayout popupViewCont1 = ViewBindings.findChildViewById(rootView, id);
      if (popupViewCont1 == null) {
        break missingId;
      }

      // Only reached once all three lookups found a view. The root must be a LinearLayout or the
      // cast throws.
      return new PopupMenuBinding((LinearLayout) rootView, listView, popupViewCont, popupViewCont1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
