/*
 * Gives typed access to the network_signal layout, a LinearLayout root with five child views
 * numbered 1 to 5. They are held as plain View fields, so any view class in the layout satisfies
 * bind. bind looks them up in numeric order and throws naming the first number it cannot find.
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

public final class NetworkSignalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as View, so the binding checks only that the view exists; a caller needing a subclass
   * must cast.
   */
  @NonNull
  public View networkSignal1;

  @NonNull
  public View networkSignal2;

  @NonNull
  public View networkSignal3;

  @NonNull
  public View networkSignal4;

  @NonNull
  public View networkSignal5;

  private NetworkSignalBinding(@NonNull LinearLayout rootView, @NonNull View networkSignal1,
      @NonNull View networkSignal2, @NonNull View networkSignal3, @NonNull View networkSignal4,
      @NonNull View networkSignal5) {
    this.rootView = rootView;
    this.networkSignal1 = networkSignal1;
    this.networkSignal2 = networkSignal2;
    this.networkSignal3 = networkSignal3;
    this.networkSignal4 = networkSignal4;
    this.networkSignal5 = networkSignal5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.network_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSignalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from network_signal_1 to network_signal_5, with id set first each time, so with
    // only the first three present the break leaves id at network_signal_4.
    missingId: {
      id = R.id.network_signal_1;
      View networkSignal1 = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal1 == null) {
        break missingId;
      }

      id = R.id.network_signal_2;
      View networkSignal2 = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal2 == null) {
        break missingId;
      }

      id = R.id.network_signal_3;
      View networkSignal3 = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal3 == null) {
        break missingId;
      }

      id = R.id.network_signal_4;
      View networkSignal4 = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal4 == null) {
        break missingId;
      }

      id = R.id.network_signal_5;
      View networkSignal5 = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal5 == null) {
        break missingId;
      }

      // Only the root is cast; a top element other than LinearLayout throws ClassCastException.
      return new NetworkSignalBinding((LinearLayout) rootView, networkSignal1, networkSignal2,
          networkSignal3, networkSignal4, networkSignal5);
    }
    // Only reached through a break; the message names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
