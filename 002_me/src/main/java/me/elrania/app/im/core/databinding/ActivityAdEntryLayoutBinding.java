/*
 * Gives typed access to the activity_ad_entry_layout views: a back bar, a title, an EditText, four
 * TextViewSwitch toggles and three label texts. inflate creates the hierarchy and delegates to
 * bind. bind resolves the ten children in a fixed order and passes them to the private constructor
 * only when all are found. Otherwise it throws a NullPointerException naming the first absent ID.
 * The TextViewSwitch type comes from the app's own package, so the layout's switch elements must
 * be that class for the typed assignments in bind to succeed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.test.TextViewSwitch;

public final class ActivityAdEntryLayoutBinding implements ViewBinding {
  /**
   * Root handed back by getRoot. bind casts the given view to LinearLayout, so another root type
   * raises ClassCastException.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding configActivityButtonBack;

  @NonNull
  public TextView configTitle;

  /**
   * Typed as EditText, so the element with edit_fb_test_id must be an EditText or a subclass of
   * it.
   */
  @NonNull
  public EditText editFbTestId;

  /**
   * This field and the next three switches share the app's TextViewSwitch type. A plain Android
   * Switch under the same ID would fail the cast in bind.
   */
  @NonNull
  public TextViewSwitch switchFbTestMode;

  @NonNull
  public TextViewSwitch switchNewOneTestMode;

  @NonNull
  public TextViewSwitch switchNewTwoTestMode;

  @NonNull
  public TextViewSwitch switchVideoOfferTestMode;

  @NonNull
  public TextView tvTestMode;

  @NonNull
  public TextView tvTestNewOne;

  @NonNull
  public TextView tvTestNewTwo;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already checked for null.
   */
  private ActivityAdEntryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding configActivityButtonBack, @NonNull TextView configTitle,
      @NonNull EditText editFbTestId, @NonNull TextViewSwitch switchFbTestMode,
      @NonNull TextViewSwitch switchNewOneTestMode, @NonNull TextViewSwitch switchNewTwoTestMode,
      @NonNull TextViewSwitch switchVideoOfferTestMode, @NonNull TextView tvTestMode,
      @NonNull TextView tvTestNewOne, @NonNull TextView tvTestNewTwo) {
    this.rootView = rootView;
    this.configActivityButtonBack = configActivityButtonBack;
    this.configTitle = configTitle;
    this.editFbTestId = editFbTestId;
    this.switchFbTestMode = switchFbTestMode;
    this.switchNewOneTestMode = switchNewOneTestMode;
    this.switchNewTwoTestMode = switchNewTwoTestMode;
    this.switchVideoOfferTestMode = switchVideoOfferTestMode;
    this.tvTestMode = tvTestMode;
    this.tvTestNewOne = tvTestNewOne;
    this.tvTestNewTwo = tvTestNewTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The returned binding's root must still be
    // added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_ad_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdEntryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back bar is resolved first and immediately wrapped in its included binding. A missing
      // back bar is therefore reported ahead of any other absent view.
      id = R.id.config_activity_button_back;
      View configActivityButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (configActivityButtonBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_configActivityButtonBack = TopbarNavigationBackBinding.bind(configActivityButtonBack);

      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      id = R.id.edit_fb_test_id;
      EditText editFbTestId = ViewBindings.findChildViewById(rootView, id);
      if (editFbTestId == null) {
        break missingId;
      }

      id = R.id.switch_fb_test_mode;
      // The generic lookup is cast to TextViewSwitch on assignment. A view that exists under this
      // ID but has another class throws ClassCastException, not the missing-view exception.
      TextViewSwitch switchFbTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchFbTestMode == null) {
        break missingId;
      }

      id = R.id.switch_new_one_test_mode;
      TextViewSwitch switchNewOneTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNewOneTestMode == null) {
        break missingId;
      }

      id = R.id.switch_new_two_test_mode;
      TextViewSwitch switchNewTwoTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNewTwoTestMode == null) {
        break missingId;
      }

      id = R.id.switch_video_offer_test_mode;
      TextViewSwitch switchVideoOfferTestMode = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoOfferTestMode == null) {
        break missingId;
      }

      id = R.id.tv_test_mode;
      TextView tvTestMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTestMode == null) {
        break missingId;
      }

      id = R.id.tv_test_new_one;
      TextView tvTestNewOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTestNewOne == null) {
        break missingId;
      }

      id = R.id.tv_test_new_two;
      TextView tvTestNewTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTestNewTwo == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, with the back bar passed as its binding and
      // not as the raw view.
      return new ActivityAdEntryLayoutBinding((LinearLayout) rootView,
          binding_configActivityButtonBack, configTitle, editFbTestId, switchFbTestMode,
          switchNewOneTestMode, switchNewTwoTestMode, switchVideoOfferTestMode, tvTestMode,
          tvTestNewOne, tvTestNewTwo);
    }
    // Reached only by a break. id then holds the ID of the lookup that returned null, for example
    // tv_test_new_two if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
