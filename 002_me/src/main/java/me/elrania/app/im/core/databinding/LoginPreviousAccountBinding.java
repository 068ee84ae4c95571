/*
 * Wraps the login_previous_account layout: a LinearLayout root with three TextViews, a Button, a
 * RelativeLayout and an included top bar bound as TopbarNavigationBackBinding. Both inflate
 * overloads end in bind, which resolves the six IDs in declaration order and throws a
 * NullPointerException naming the first one missing. The result holds only final references and
 * adds no state of its own to the view tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LoginPreviousAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindPhoneActivatedText;

  @NonNull
  public final RelativeLayout linkCodeTop;

  /**
   * A nested binding: bind finds the include's root under previous_account_back and wraps it, so
   * callers reach the bar's views through this object rather than through the raw view.
   */
  @NonNull
  public final TopbarNavigationBackBinding previousAccountBack;

  @NonNull
  public final Button previousAccountContinue;

  @NonNull
  public final TextView previousAccountElraniaId;

  @NonNull
  public final TextView previousAccountDisplayName;

  /**
   * Reachable only from bind, so every argument has already passed its null check.
   */
  private LoginPreviousAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindPhoneActivatedText, @NonNull RelativeLayout linkCodeTop,
      @NonNull TopbarNavigationBackBinding previousAccountBack,
      @NonNull Button previousAccountContinue, @NonNull TextView previousAccountElraniaId,
      @NonNull TextView previousAccountDisplayName) {
    this.rootView = rootView;
    this.bindPhoneActivatedText = bindPhoneActivatedText;
    this.linkCodeTop = linkCodeTop;
    this.previousAccountBack = previousAccountBack;
    this.previousAccountContinue = previousAccountContinue;
    this.previousAccountElraniaId = previousAccountElraniaId;
    this.previousAccountDisplayName = previousAccountDisplayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPreviousAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPreviousAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout attributes resolve against
    // parent without the inflater returning parent in place of the layout root.
    View root = inflater.inflate(R.layout.login_previous_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPreviousAccountBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup fails, control leaves this block with id naming that lookup, and the code
    // after the block turns it into the exception message.
    missingId: {
      id = R.id.bind_phone_activated_text;
      TextView bindPhoneActivatedText = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneActivatedText == null) {
        break missingId;
      }

      id = R.id.link_code_top;
      RelativeLayout linkCodeTop = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeTop == null) {
        break missingId;
      }

      id = R.id.previous_account_back;
      View previousAccountBack = ViewBindings.findChildViewById(rootView, id);
      if (previousAccountBack == null) {
        break missingId;
      }
      // The nested bind runs before the last three lookups, so a failure inside the included bar
      // is reported ahead of a missing previous_account_continue.
      TopbarNavigationBackBinding binding_previousAccountBack = TopbarNavigationBackBinding.bind(previousAccountBack);

      id = R.id.previous_account_continue;
      Button previousAccountContinue = ViewBindings.findChildViewById(rootView, id);
      if (previousAccountContinue == null) {
        break missingId;
      }

      id = R.id.previous_account_elrania_id;
      TextView previousAccountElraniaId = ViewBindings.findChildViewById(rootView, id);
      if (previousAccountElraniaId == null) {
        break missingId;
      }

      id = R.id.previous_account_display_name;
      TextView previousAccountDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (previousAccountDisplayName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException after every
      // lookup has already succeeded.
      return new LoginPreviousAccountBinding((LinearLayout) rootView, bindPhoneActivatedText,
          linkCodeTop, binding_previousAccountBack, previousAccountContinue,
          previousAccountElraniaId, previousAccountDisplayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
