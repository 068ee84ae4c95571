/*
 * Wraps the webmessage_dialog_item layout, whose root is itself a TextView, so bind has no
 * children to look up.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WebmessageDialogItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView text1;

  private WebmessageDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebmessageDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebmessageDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webmessage_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebmessageDialogItemBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation of the argument; a null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same object; the cast throws ClassCastException if the root is
    // not a TextView, and otherwise getRoot and text1 refer to one view.
    TextView text1 = (TextView) rootView;

    return new WebmessageDialogItemBinding((TextView) rootView, text1);
  }
}
