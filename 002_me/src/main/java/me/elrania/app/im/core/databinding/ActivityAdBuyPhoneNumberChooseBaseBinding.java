/*
 * Gives typed access to the views of the activity_ad_buy_phone_number_choose_base layout, so
 * callers don't look views up themselves. Both inflate overloads end in bind. bind looks up each
 * required child by ID in a fixed order and passes the results to the private constructor, so a
 * binding exists only when every listed view was found. The view_back child is not kept as a raw
 * View but wrapped in a TopbarNavigationBackBinding. getRoot returns the same LinearLayout that
 * bind received.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdBuyPhoneNumberChooseBaseBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, handed back by getRoot. bind casts the passed view to
   * LinearLayout, so the layout's top element must be one, or a ClassCastException is thrown.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flContainer;

  @NonNull
  public ListView listView;

  @NonNull
  public LinearLayout llNoMatched;

  @NonNull
  public TextView tvNoMatched;

  @NonNull
  public TextView tvTest;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public TopbarNavigationBackBinding viewBack;

  private ActivityAdBuyPhoneNumberChooseBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ListView listView,
      @NonNull LinearLayout llNoMatched, @NonNull TextView tvNoMatched, @NonNull TextView tvTest,
      @NonNull TextView tvTitle, @NonNull TopbarNavigationBackBinding viewBack) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.listView = listView;
    this.llNoMatched = llNoMatched;
    this.tvNoMatched = tvNoMatched;
    this.tvTest = tvTest;
    this.tvTitle = tvTitle;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberChooseBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflated root gets no layout params from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberChooseBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params can be built. Attaching is done
    // separately below, so attachToParent set to true needs a non-null parent to call addView on.
    View root = inflater.inflate(R.layout.activity_ad_buy_phone_number_choose_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBuyPhoneNumberChooseBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was absent. For example, if list_view is missing, fl_container was already found, and the
    // exception names list_view.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_no_matched;
      LinearLayout llNoMatched = ViewBindings.findChildViewById(rootView, id);
      if (llNoMatched == null) {
        break missingId;
      }

      id = R.id.tv_no_matched;
      TextView tvNoMatched = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatched == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_back;
      // Looked up as a plain View and then wrapped by the included layout's own bind, whose
      // failures are not caught here.
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_viewBack = TopbarNavigationBackBinding.bind(viewBack);

      return new ActivityAdBuyPhoneNumberChooseBaseBinding((LinearLayout) rootView, flContainer,
          listView, llNoMatched, tvNoMatched, tvTest, tvTitle, binding_viewBack);
    }
    // Reached only through a break. The last ID tried is turned into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
