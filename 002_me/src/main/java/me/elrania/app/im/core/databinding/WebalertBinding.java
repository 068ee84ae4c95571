/*
 * Binds the webalert layout, a LinearLayout root with one WebView child, to typed fields. inflate
 * passes the new tree to bind, which either finds info_wv and builds the object or throws a
 * NullPointerException naming that id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WebalertBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public WebView infoWv;

  private WebalertBinding(@NonNull LinearLayout rootView, @NonNull WebView infoWv) {
    this.rootView = rootView;
    this.infoWv = infoWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebalertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the returned view as the LinearLayout root; attaching, when
    // requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.webalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebalertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_wv;
      WebView infoWv = ViewBindings.findChildViewById(rootView, id);
      if (infoWv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, otherwise ClassCastException.
      return new WebalertBinding((LinearLayout) rootView, infoWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
