/*
 * Binds the main_messages layout: a FrameLayout root with a FrameLayout, two LinearLayouts, an
 * EarnCreditGuideView and a ViewStub. bind checks the five IDs in order and builds the binding
 * only when all of them are present.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newuserguide.EarnCreditGuideView;

public final class MainMessagesBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final LinearLayout messagesFirst;

  @NonNull
  public final LinearLayout messagesFirstList;

  @NonNull
  public final EarnCreditGuideView viewEarnCreditEntrance;

  /**
   * A ViewStub: after it is inflated it is no longer in the tree, so this field keeps the stub
   * object while the new view comes from the stub's inflate return value.
   */
  @NonNull
  public final ViewStub vsExtendNumberPeriodEntrance;

  private MainMessagesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout messageLayout,
      @NonNull LinearLayout messagesFirst, @NonNull LinearLayout messagesFirstList,
      @NonNull EarnCreditGuideView viewEarnCreditEntrance,
      @NonNull ViewStub vsExtendNumberPeriodEntrance) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messagesFirst = messagesFirst;
    this.messagesFirstList = messagesFirstList;
    this.viewEarnCreditEntrance = viewEarnCreditEntrance;
    this.vsExtendNumberPeriodEntrance = vsExtendNumberPeriodEntrance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for LayoutParams; attaching is done below so that the inflater returns
    // the layout root.
    View root = inflater.inflate(R.layout.main_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessagesBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is message_layout, messages_first, messages_first_list,
    // view_earn_credit_entrance, vs_extend_number_period_entrance. For example, with only the stub
    // missing, the first four pass and the message names the stub's ID.
    missingId: {
      id = R.id.message_layout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messages_first;
      LinearLayout messagesFirst = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirst == null) {
        break missingId;
      }

      id = R.id.messages_first_list;
      LinearLayout messagesFirstList = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstList == null) {
        break missingId;
      }

      id = R.id.view_earn_credit_entrance;
      EarnCreditGuideView viewEarnCreditEntrance = ViewBindings.findChildViewById(rootView, id);
      if (viewEarnCreditEntrance == null) {
        break missingId;
      }

      id = R.id.vs_extend_number_period_entrance;
      ViewStub vsExtendNumberPeriodEntrance = ViewBindings.findChildViewById(rootView, id);
      if (vsExtendNumberPeriodEntrance == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even though both children
      // typed FrameLayout and LinearLayout were found.
      return new MainMessagesBinding((FrameLayout) rootView, messageLayout, messagesFirst,
          messagesFirstList, viewEarnCreditEntrance, vsExtendNumberPeriodEntrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
