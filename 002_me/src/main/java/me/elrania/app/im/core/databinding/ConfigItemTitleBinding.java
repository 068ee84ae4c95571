/*
 * Binds the config_item_title layout: a RelativeLayout root with one TextView, tvConfigTitle. bind
 * makes a single lookup and throws a NullPointerException with the resource name of
 * tv_config_title if it is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ConfigItemTitleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView tvConfigTitle;

  private ConfigItemTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConfigTitle) {
    this.rootView = rootView;
    this.tvConfigTitle = tvConfigTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params unless attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.config_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemTitleBinding bind(@NonNull View rootView) {
    // With one lookup, the only way to the throw is a null tvConfigTitle, and id then holds
    // R.id.tv_config_title.
    int id;
    missingId: {
      id = R.id.tv_config_title;
      TextView tvConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException after the
      // lookup succeeds.
      return new ConfigItemTitleBinding((RelativeLayout) rootView, tvConfigTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
