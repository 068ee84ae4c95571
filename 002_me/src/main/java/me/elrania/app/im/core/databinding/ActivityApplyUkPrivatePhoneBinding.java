/*
 * Gives typed access to the activity_apply_uk_private_phone views: a search container, a back bar,
 * a continue button, a list view, a result area and its no-match and sold-out parts, under a
 * LinearLayout root. inflate creates the hierarchy and delegates to bind. bind resolves the seven
 * children in a fixed order, wrapping private_choose_back in its TopbarNavigationBackBinding as
 * soon as it is found. A NullPointerException naming the first absent ID ends the process.
 * Otherwise the private constructor receives the views in lookup order.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityApplyUkPrivatePhoneBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to LinearLayout, so another root type
   * raises ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout contactsAllSearchLayout;

  /**
   * Stores the included back bar's binding, not its raw view.
   */
  @NonNull
  public TopbarNavigationBackBinding privateChooseBack;

  @NonNull
  public Button privateChooseContinueBtn;

  @NonNull
  public ListView privateChooseListview;

  @NonNull
  public RelativeLayout searchResultLayout;

  @NonNull
  public LinearLayout searchResultNoMatched;

  @NonNull
  public TextView searchResultNumbersSoldOut;

  /**
   * Private. Only bind creates instances, passing views it has already checked for null.
   */
  private ActivityApplyUkPrivatePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactsAllSearchLayout,
      @NonNull TopbarNavigationBackBinding privateChooseBack,
      @NonNull Button privateChooseContinueBtn, @NonNull ListView privateChooseListview,
      @NonNull RelativeLayout searchResultLayout, @NonNull LinearLayout searchResultNoMatched,
      @NonNull TextView searchResultNumbersSoldOut) {
    this.rootView = rootView;
    this.contactsAllSearchLayout = contactsAllSearchLayout;
    this.privateChooseBack = privateChooseBack;
    this.privateChooseContinueBtn = privateChooseContinueBtn;
    this.privateChooseListview = privateChooseListview;
    this.searchResultLayout = searchResultLayout;
    this.searchResultNoMatched = searchResultNoMatched;
    this.searchResultNumbersSoldOut = searchResultNumbersSoldOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyUkPrivatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyUkPrivatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below through addView, which needs a non-null parent when the flag
    // is true.
    View root = inflater.inflate(R.layout.activity_apply_uk_private_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyUkPrivatePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search container is checked first. If both it and the list view are missing, the
      // message names contacts_all_search_layout.
      id = R.id.contacts_all_search_layout;
      LinearLayout contactsAllSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsAllSearchLayout == null) {
        break missingId;
      }

      id = R.id.private_choose_back;
      // Looked up as a plain View, because only the wrapping binding is stored.
      View privateChooseBack = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseBack == null) {
        break missingId;
      }
      // Created before the remaining five lookups. If one of those returns null, the method throws
      // and this binding is discarded.
      TopbarNavigationBackBinding binding_privateChooseBack = TopbarNavigationBackBinding.bind(privateChooseBack);

      id = R.id.private_choose_continue_btn;
      // The generic result is cast to Button on assignment. A different class under this ID throws
      // ClassCastException instead of reaching the break.
      Button privateChooseContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseContinueBtn == null) {
        break missingId;
      }

      id = R.id.private_choose_listview;
      ListView privateChooseListview = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseListview == null) {
        break missingId;
      }

      id = R.id.search_result_layout;
      RelativeLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.search_result_no_matched;
      LinearLayout searchResultNoMatched = ViewBindings.findChildViewById(rootView, id);
      if (searchResultNoMatched == null) {
        break missingId;
      }

      id = R.id.search_result_numbers_sold_out;
      TextView searchResultNumbersSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (searchResultNumbersSoldOut == null) {
        break missingId;
      }

      // Reached only once every child is present. The root is cast to LinearLayout here, after all
      // lookups.
      return new ActivityApplyUkPrivatePhoneBinding((LinearLayout) rootView,
          contactsAllSearchLayout, binding_privateChooseBack, privateChooseContinueBtn,
          privateChooseListview, searchResultLayout, searchResultNoMatched,
          searchResultNumbersSoldOut);
    }
    // Reached only by a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
