/*
 * Binds the popup_menu_item layout, a LinearLayout root with a plain View imgTV and a TextView
 * textViews. inflate passes the inflated root to bind, which finds imgTV and then textViews and
 * throws naming the first id missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PopupMenuItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View imgTV;

  @NonNull
  public TextView textViews;

  private PopupMenuItemBinding(@NonNull LinearLayout rootView, @NonNull View imgTV,
      @NonNull TextView textViews) {
    this.rootView = rootView;
    this.imgTV = imgTV;
    this.textViews = textViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgTV;
      // imgTV is kept as a plain View, so any view type under this id is accepted.
      View imgTV = ViewBindings.findChildViewById(rootView, id);
      if (imgTV == null) {
        break missingId;
      }

      id = R.id.textViews;
      TextView textViews = ViewBindings.findChildViewById(rootView, id);
      if (textViews == null) {
        break missingId;
      }

      return new PopupMenuItemBinding((LinearLayout) rootView, imgTV, textViews);
    }
    // getResourceName gives the missing id's full name, for example one ending in :id/textViews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
