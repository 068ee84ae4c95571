/*
 * Holds direct references to the views of the activity_private_phone_choose_enter layout, so
 * callers reach those views through fields instead of repeated lookups. Both inflate overloads
 * inflate that layout and then call bind. A caller can also call bind directly on a root that was
 * inflated elsewhere. bind resolves eighteen child views and two nested bindings in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find, so an instance only exists
 * with every field filled. The root LinearLayout stays private and is reached only through
 * getRoot.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneChooseEnterBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to LinearLayout; getRoot hands it out and no other
   * member reads it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by IncludeNearestAreaCodeOrRandomNumberBinding.bind from the view with id
   * include_nearest_area_code_or_random_number, so the views inside that section are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final IncludeNearestAreaCodeOrRandomNumberBinding includeNearestAreaCodeOrRandomNumber;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llNoResultTip;

  @NonNull
  public final ListView privateAreaListview;

  /**
   * Nested binding made by TopbarNavigationBackBinding.bind from the view with id
   * private_choose_back; like the other nested binding, it is created during bind before the later
   * lookups run.
   */
  @NonNull
  public final TopbarNavigationBackBinding privateChooseBack;

  @NonNull
  public final RelativeLayout privateChooseListHint;

  @NonNull
  public final TextView privateChooseListHintText;

  @NonNull
  public final ImageView privateChooseListRefresh;

  @NonNull
  public final Button privateChooseSearchBtn;

  @NonNull
  public final LinearLayout privateChooseSearchClear;

  @NonNull
  public final EditText privateChooseSearchEdit;

  @NonNull
  public final TextView privateChooseSearchText;

  @NonNull
  public final LinearLayout privateChooseSearchTextLayout;

  @NonNull
  public final LinearLayout privateChooseTextHint;

  @NonNull
  public final LinearLayout privateChooseTopLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tvPrivatePhoneChooseTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private, so the only way to get an instance is bind, which has already rejected null for every
   * argument; the constructor stores the references as given and checks nothing itself.
   */
  private ActivityPrivatePhoneChooseEnterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeNearestAreaCodeOrRandomNumberBinding includeNearestAreaCodeOrRandomNumber,
      @NonNull ImageView ivTip, @NonNull LinearLayout llNoResultTip,
      @NonNull ListView privateAreaListview, @NonNull TopbarNavigationBackBinding privateChooseBack,
      @NonNull RelativeLayout privateChooseListHint, @NonNull TextView privateChooseListHintText,
      @NonNull ImageView privateChooseListRefresh, @NonNull Button privateChooseSearchBtn,
      @NonNull LinearLayout privateChooseSearchClear, @NonNull EditText privateChooseSearchEdit,
      @NonNull TextView privateChooseSearchText,
      @NonNull LinearLayout privateChooseSearchTextLayout,
      @NonNull LinearLayout privateChooseTextHint, @NonNull LinearLayout privateChooseTopLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView tvPrivatePhoneChooseTitle,
      @NonNull TextView tvTip, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.includeNearestAreaCodeOrRandomNumber = includeNearestAreaCodeOrRandomNumber;
    this.ivTip = ivTip;
    this.llNoResultTip = llNoResultTip;
    this.privateAreaListview = privateAreaListview;
    this.privateChooseBack = privateChooseBack;
    this.privateChooseListHint = privateChooseListHint;
    this.privateChooseListHintText = privateChooseListHintText;
    this.privateChooseListRefresh = privateChooseListRefresh;
    this.privateChooseSearchBtn = privateChooseSearchBtn;
    this.privateChooseSearchClear = privateChooseSearchClear;
    this.privateChooseSearchEdit = privateChooseSearchEdit;
    this.privateChooseSearchText = privateChooseSearchText;
    this.privateChooseSearchTextLayout = privateChooseSearchTextLayout;
    this.privateChooseTextHint = privateChooseTextHint;
    this.privateChooseTopLayout = privateChooseTopLayout;
    this.rightLayout = rightLayout;
    this.tvPrivatePhoneChooseTitle = tvPrivatePhoneChooseTitle;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  /**
   * Meets the ViewBinding contract with a covariant LinearLayout return type, so callers get the
   * concrete layout class without casting; every call returns the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, LayoutInflater has no ViewGroup
   * to build LayoutParams from, so the root element's layout_ attributes are not applied until the
   * view is added somewhere.
   */
  @NonNull
  public static ActivityPrivatePhoneChooseEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChooseEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create fitting LayoutParams for the root.
    // attachToRoot stays false because, when true, LayoutInflater returns the parent instead of
    // the inflated view, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_private_phone_choose_enter, parent, false);
    // Attaching is done by hand after inflation, and a true flag with a null parent throws
    // NullPointerException at addView. For example, inflate(inflater, container, true) appends the
    // root as the last child of container, and the returned binding's getRoot is that child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation means a layout that lacks any required id fails here,
    // before the caller touches a single field.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView with ViewBindings.findChildViewById and wraps the
   * two included sections in their own binding classes. It then returns a fully populated
   * instance, or throws.
   */
  @NonNull
  public static ActivityPrivatePhoneChooseEnterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and assigned before every lookup, so after a break it
    // still holds the id that was not found, and the code below can report it.
    int id;
    // Any break missingId skips the remaining lookups and the constructor call, and lands on the
    // error reporting after the block; only a pass in which every check succeeds reaches the
    // return.
    missingId: {
      id = R.id.include_nearest_area_code_or_random_number;
      // Typed as plain View because only its presence is checked here; typed access to what it
      // contains comes from the nested binding built next.
      View includeNearestAreaCodeOrRandomNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeNearestAreaCodeOrRandomNumber == null) {
        break missingId;
      }
      // Created right after the null check, so this nested binding already exists before any later
      // id is looked up.
      IncludeNearestAreaCodeOrRandomNumberBinding binding_includeNearestAreaCodeOrRandomNumber = IncludeNearestAreaCodeOrRandomNumberBinding.bind(includeNearestAreaCodeOrRandomNumber);

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_no_result_tip;
      LinearLayout llNoResultTip = ViewBindings.findChildViewById(rootView, id);
      if (llNoResultTip == null) {
        break missingId;
      }

      id = R.id.private_area_listview;
      ListView privateAreaListview = ViewBindings.findChildViewById(rootView, id);
      if (privateAreaListview == null) {
        break missingId;
      }

      id = R.id.private_choose_back;
      View privateChooseBack = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_privateChooseBack = TopbarNavigationBackBinding.bind(privateChooseBack);

      id = R.id.private_choose_list_hint;
      RelativeLayout privateChooseListHint = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseListHint == null) {
        break missingId;
      }

      id = R.id.private_choose_list_hint_text;
      TextView privateChooseListHintText = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseListHintText == null) {
        break missingId;
      }

      id = R.id.private_choose_list_refresh;
      ImageView privateChooseListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseListRefresh == null) {
        break missingId;
      }

      id = R.id.private_choose_search_btn;
      Button privateChooseSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseSearchBtn == null) {
        break missingId;
      }

      id = R.id.private_choose_search_clear;
      LinearLayout privateChooseSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseSearchClear == null) {
        break missingId;
      }

      id = R.id.private_choose_search_edit;
      EditText privateChooseSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseSearchEdit == null) {
        break missingId;
      }

      id = R.id.private_choose_search_text;
      TextView privateChooseSearchText = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseSearchText == null) {
        break missingId;
      }

      id = R.id.private_choose_search_text_layout;
      LinearLayout privateChooseSearchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseSearchTextLayout == null) {
        break missingId;
      }

      id = R.id.private_choose_text_hint;
      LinearLayout privateChooseTextHint = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseTextHint == null) {
        break missingId;
      }

      id = R.id.private_choose_top_layout;
      LinearLayout privateChooseTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateChooseTopLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tv_private_phone_choose_title;
      TextView tvPrivatePhoneChooseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePhoneChooseTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast still requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise, even though all the child views were
      // found.
      return new ActivityPrivatePhoneChooseEnterBinding((LinearLayout) rootView,
          binding_includeNearestAreaCodeOrRandomNumber, ivTip, llNoResultTip, privateAreaListview,
          binding_privateChooseBack, privateChooseListHint, privateChooseListHintText,
          privateChooseListRefresh, privateChooseSearchBtn, privateChooseSearchClear,
          privateChooseSearchEdit, privateChooseSearchText, privateChooseSearchTextLayout,
          privateChooseTextHint, privateChooseTopLayout, rightLayout, tvPrivatePhoneChooseTitle,
          tvTip, tvTip1, tvTip2);
    }
    // For example, if iv_tip is absent the block breaks with id still equal to R.id.iv_tip, and
    // getResourceName turns that into the full package:id/iv_tip style name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a dedicated exception type, so
    // code that wants to handle it must catch that type; the message carries the resolved id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
