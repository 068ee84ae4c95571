/*
 * Gives typed access to the call_info_route_path layout, a LinearLayout root with two TextViews,
 * tvRouteIp and tvRouteTag. bind finds tv_route_ip, then tv_route_tag, and throws naming the first
 * one absent.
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

public final class CallInfoRoutePathBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvRouteIp;

  @NonNull
  public TextView tvRouteTag;

  /**
   * Private; bind calls it only after both TextViews were found.
   */
  private CallInfoRoutePathBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRouteIp,
      @NonNull TextView tvRouteTag) {
    this.rootView = rootView;
    this.tvRouteIp = tvRouteIp;
    this.tvRouteTag = tvRouteTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout params are not resolved and the view is not attached.
   */
  @NonNull
  public static CallInfoRoutePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInfoRoutePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_info_route_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInfoRoutePathBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_route_ip;
      TextView tvRouteIp = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteIp == null) {
        break missingId;
      }

      // Runs only after tv_route_ip was found, so when both are missing the message names
      // tv_route_ip.
      id = R.id.tv_route_tag;
      TextView tvRouteTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even with both children
      // present.
      return new CallInfoRoutePathBinding((LinearLayout) rootView, tvRouteIp, tvRouteTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
