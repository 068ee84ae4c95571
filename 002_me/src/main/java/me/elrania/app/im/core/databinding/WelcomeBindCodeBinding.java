/*
 * Binds the welcome_bind_code layout, a LinearLayout root, to twelve typed fields, two of which
 * are themselves bindings for included layouts: bindCodeBack is a TopbarNavigationBackBinding and
 * bindCodeBottom a BindCodeKeypadLayoutBinding. inflate builds the tree and calls bind; bind
 * resolves each id in order, and for the two included layouts it finds the included root as a
 * plain View and then binds it with that layout's own bind. The object is constructed only after
 * every lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WelcomeBindCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The four access-code fields are separate EditTexts; they are declared and looked up in the
   * order four, one, three, two, not by digit position.
   */
  @NonNull
  public EditText bindCodeAccessCodeFour;

  @NonNull
  public EditText bindCodeAccessCodeOne;

  @NonNull
  public EditText bindCodeAccessCodeThree;

  @NonNull
  public EditText bindCodeAccessCodeTwo;

  /**
   * A nested binding rather than a View, so the included layout's children are reached through its
   * fields; its root is the view found under bind_code_back.
   */
  @NonNull
  public TopbarNavigationBackBinding bindCodeBack;

  @NonNull
  public BindCodeKeypadLayoutBinding bindCodeBottom;

  @NonNull
  public LinearLayout bindCodeContinue;

  @NonNull
  public Button bindCodeSkipBtn;

  @NonNull
  public LinearLayout bindCodeSkipLayout;

  @NonNull
  public TextView bindCodeText;

  @NonNull
  public TextView bindCodeTitle;

  @NonNull
  public RelativeLayout bindCodeTop;

  private WelcomeBindCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bindCodeAccessCodeFour, @NonNull EditText bindCodeAccessCodeOne,
      @NonNull EditText bindCodeAccessCodeThree, @NonNull EditText bindCodeAccessCodeTwo,
      @NonNull TopbarNavigationBackBinding bindCodeBack,
      @NonNull BindCodeKeypadLayoutBinding bindCodeBottom, @NonNull LinearLayout bindCodeContinue,
      @NonNull Button bindCodeSkipBtn, @NonNull LinearLayout bindCodeSkipLayout,
      @NonNull TextView bindCodeText, @NonNull TextView bindCodeTitle,
      @NonNull RelativeLayout bindCodeTop) {
    this.rootView = rootView;
    this.bindCodeAccessCodeFour = bindCodeAccessCodeFour;
    this.bindCodeAccessCodeOne = bindCodeAccessCodeOne;
    this.bindCodeAccessCodeThree = bindCodeAccessCodeThree;
    this.bindCodeAccessCodeTwo = bindCodeAccessCodeTwo;
    this.bindCodeBack = bindCodeBack;
    this.bindCodeBottom = bindCodeBottom;
    this.bindCodeContinue = bindCodeContinue;
    this.bindCodeSkipBtn = bindCodeSkipBtn;
    this.bindCodeSkipLayout = bindCodeSkipLayout;
    this.bindCodeText = bindCodeText;
    this.bindCodeTitle = bindCodeTitle;
    this.bindCodeTop = bindCodeTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBindCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBindCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than the parent because attachToRoot is false; bind then casts
    // that root to LinearLayout.
    View root = inflater.inflate(R.layout.welcome_bind_code, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBindCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go four, one, three, two: with fields one and four both missing, the message names
      // bind_code_access_code_four because it comes first.
      id = R.id.bind_code_access_code_four;
      EditText bindCodeAccessCodeFour = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeAccessCodeFour == null) {
        break missingId;
      }

      id = R.id.bind_code_access_code_one;
      EditText bindCodeAccessCodeOne = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeAccessCodeOne == null) {
        break missingId;
      }

      id = R.id.bind_code_access_code_three;
      EditText bindCodeAccessCodeThree = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeAccessCodeThree == null) {
        break missingId;
      }

      id = R.id.bind_code_access_code_two;
      EditText bindCodeAccessCodeTwo = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeAccessCodeTwo == null) {
        break missingId;
      }

      id = R.id.bind_code_back;
      // Found as a plain View because it is an included layout; it is bound with its own binding
      // class on the next line.
      View bindCodeBack = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeBack == null) {
        break missingId;
      }
      // Runs only after the included root was found; anything TopbarNavigationBackBinding.bind
      // throws leaves this method directly, since nothing here catches it, rather than through the
      // missingId path.
      TopbarNavigationBackBinding binding_bindCodeBack = TopbarNavigationBackBinding.bind(bindCodeBack);

      id = R.id.bind_code_bottom;
      View bindCodeBottom = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeBottom == null) {
        break missingId;
      }
      // Same pattern for the keypad: its children are resolved inside
      // BindCodeKeypadLayoutBinding.bind, and a failure there propagates straight out.
      BindCodeKeypadLayoutBinding binding_bindCodeBottom = BindCodeKeypadLayoutBinding.bind(bindCodeBottom);

      id = R.id.bind_code_continue;
      LinearLayout bindCodeContinue = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeContinue == null) {
        break missingId;
      }

      id = R.id.bind_code_skip_btn;
      Button bindCodeSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeSkipBtn == null) {
        break missingId;
      }

      id = R.id.bind_code_skip_layout;
      LinearLayout bindCodeSkipLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeSkipLayout == null) {
        break missingId;
      }

      id = R.id.bind_code_text;
      TextView bindCodeText = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeText == null) {
        break missingId;
      }

      id = R.id.bind_code_title;
      TextView bindCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTitle == null) {
        break missingId;
      }

      id = R.id.bind_code_top;
      RelativeLayout bindCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (bindCodeTop == null) {
        break missingId;
      }

      // Passes the two nested bindings, not the raw views, into the constructor; the root must be
      // a LinearLayout or the cast throws ClassCastException.
      return new WelcomeBindCodeBinding((LinearLayout) rootView, bindCodeAccessCodeFour,
          bindCodeAccessCodeOne, bindCodeAccessCodeThree, bindCodeAccessCodeTwo,
          binding_bindCodeBack, binding_bindCodeBottom, bindCodeContinue, bindCodeSkipBtn,
          bindCodeSkipLayout, bindCodeText, bindCodeTitle, bindCodeTop);
    }
    // Names the failing id in the message, for example one ending in id/bind_code_skip_btn if all
    // views checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
