/*
 * Binds the nine required views of R.layout.activity_net_work_check to typed fields on a
 * LinearLayout root: four LinearLayout sections, two FrameLayouts, a title TextView, a divider
 * View and a RelativeLayout. inflate produces the tree and calls bind, which looks up each ID in
 * order and throws a NullPointerException naming the first missing one. When every ID is found,
 * bind builds the object through the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityNetWorkCheckBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout connectedToElrania;

  /**
   * flClose and flMore are both FrameLayout, so the compiler will not catch them swapped in the
   * constructor call.
   */
  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  @NonNull
  public TextView networkCheckTitle;

  /**
   * noConnectToElrania and notConnectedToElrania are two separate LinearLayouts. The names
   * differ by a few letters, so check which one is meant.
   */
  @NonNull
  public LinearLayout noConnectToElrania;

  @NonNull
  public LinearLayout notConnectToTheNetwork;

  @NonNull
  public LinearLayout notConnectedToElrania;

  /**
   * Plain View lookup: only presence is checked, so any View subclass under R.id.view_divide is
   * accepted.
   */
  @NonNull
  public View viewDivide;

  @NonNull
  public RelativeLayout webviewTopLayout;

  /**
   * Four LinearLayout parameters sit among these, so argument order must match the lookup order in
   * bind exactly.
   */
  private ActivityNetWorkCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout connectedToElrania, @NonNull FrameLayout flClose,
      @NonNull FrameLayout flMore, @NonNull TextView networkCheckTitle,
      @NonNull LinearLayout noConnectToElrania, @NonNull LinearLayout notConnectToTheNetwork,
      @NonNull LinearLayout notConnectedToElrania, @NonNull View viewDivide,
      @NonNull RelativeLayout webviewTopLayout) {
    this.rootView = rootView;
    this.connectedToElrania = connectedToElrania;
    this.flClose = flClose;
    this.flMore = flMore;
    this.networkCheckTitle = networkCheckTitle;
    this.noConnectToElrania = noConnectToElrania;
    this.notConnectToTheNetwork = notConnectToTheNetwork;
    this.notConnectedToElrania = notConnectedToElrania;
    this.viewDivide = viewDivide;
    this.webviewTopLayout = webviewTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetWorkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetWorkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so bind always sees the layout
    // root, not parent.
    View root = inflater.inflate(R.layout.activity_net_work_check, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetWorkCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing view; if view_divide is
    // missing, seven lookups succeed and the message names R.id.view_divide.
    missingId: {
      id = R.id.connected_to_elrania;
      LinearLayout connectedToElrania = ViewBindings.findChildViewById(rootView, id);
      if (connectedToElrania == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_more;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.network_check_title;
      TextView networkCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkCheckTitle == null) {
        break missingId;
      }

      id = R.id.no_connect_to_elrania;
      LinearLayout noConnectToElrania = ViewBindings.findChildViewById(rootView, id);
      if (noConnectToElrania == null) {
        break missingId;
      }

      id = R.id.not_connect_to_the_network;
      LinearLayout notConnectToTheNetwork = ViewBindings.findChildViewById(rootView, id);
      if (notConnectToTheNetwork == null) {
        break missingId;
      }

      id = R.id.not_connected_to_elrania;
      LinearLayout notConnectedToElrania = ViewBindings.findChildViewById(rootView, id);
      if (notConnectedToElrania == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.webview_top_layout;
      RelativeLayout webviewTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewTopLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityNetWorkCheckBinding((LinearLayout) rootView, connectedToElrania, flClose,
          flMore, networkCheckTitle, noConnectToElrania, notConnectToTheNetwork,
          notConnectedToElrania, viewDivide, webviewTopLayout);
    }
    // Reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
