/*
 * Holds typed references to the views of the messages_compose_elrania_users_item layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree from that layout and pass it
 * to bind. bind finds each required child by id, wraps the included divider in a
 * ContactListDividerBinding and hands everything to the private constructor. Callers then work
 * with the public fields, and getRoot returns the top LinearLayout so the row can be placed in a
 * parent. If any required child is missing, bind throws instead of returning a partly filled
 * object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesComposeElraniaUsersItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout radioButtonLayout;

  @NonNull
  public TextView messagesElraniaItemName;

  @NonNull
  public TextView messagesElraniaItemNum;

  @NonNull
  public ImageView messagesElraniaItemPhoto;

  @NonNull
  public ImageView messagesElraniaItemPhotoIvFb;

  @NonNull
  public FrameLayout messagesElraniaItemPhotoLayout;

  @NonNull
  public RadioButton messagesElraniaItemRadio;

  /**
   * Holds the nested binding for the included divider rather than a plain View, so the divider's
   * own children are reached through it.
   */
  @NonNull
  public ContactListDividerBinding vDividerTopLl;

  /**
   * Private, so an instance only exists after bind has found every child; the parameter order must
   * match the argument order used at the return in bind.
   */
  private MessagesComposeElraniaUsersItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout radioButtonLayout, @NonNull TextView messagesElraniaItemName,
      @NonNull TextView messagesElraniaItemNum, @NonNull ImageView messagesElraniaItemPhoto,
      @NonNull ImageView messagesElraniaItemPhotoIvFb,
      @NonNull FrameLayout messagesElraniaItemPhotoLayout,
      @NonNull RadioButton messagesElraniaItemRadio,
      @NonNull ContactListDividerBinding vDividerTopLl) {
    this.rootView = rootView;
    this.radioButtonLayout = radioButtonLayout;
    this.messagesElraniaItemName = messagesElraniaItemName;
    this.messagesElraniaItemNum = messagesElraniaItemNum;
    this.messagesElraniaItemPhoto = messagesElraniaItemPhoto;
    this.messagesElraniaItemPhotoIvFb = messagesElraniaItemPhotoIvFb;
    this.messagesElraniaItemPhotoLayout = messagesElraniaItemPhotoLayout;
    this.messagesElraniaItemRadio = messagesElraniaItemRadio;
    this.vDividerTopLl = vDividerTopLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesComposeElraniaUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach, so the root gets no layout parameters from a parent
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesComposeElraniaUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters; attaching is
    // done by hand below, so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.messages_compose_elrania_users_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesComposeElraniaUsersItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching; the first null result breaks out of this
    // block with id still naming that view, and later ids are never checked.
    missingId: {
      // findChildViewById searches below rootView and skips rootView itself, so every id here must
      // belong to a descendant.
      id = R.id.radio_button_layout;
      LinearLayout radioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLayout == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_name;
      TextView messagesElraniaItemName = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemName == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_num;
      TextView messagesElraniaItemNum = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemNum == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_photo;
      ImageView messagesElraniaItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemPhoto == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_photo_iv_fb;
      ImageView messagesElraniaItemPhotoIvFb = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemPhotoIvFb == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_photo_layout;
      FrameLayout messagesElraniaItemPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemPhotoLayout == null) {
        break missingId;
      }

      id = R.id.messages_elrania_item_radio;
      RadioButton messagesElraniaItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (messagesElraniaItemRadio == null) {
        break missingId;
      }

      id = R.id.v_divider_top_ll;
      // Found as a plain View because the target is the root of an included layout;
      // ContactListDividerBinding.bind gives it a typed wrapper on the next step.
      View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTopLl == null) {
        break missingId;
      }
      ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

      // The cast assumes the view given to bind is a LinearLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new MessagesComposeElraniaUsersItemBinding((LinearLayout) rootView, radioButtonLayout,
          messagesElraniaItemName, messagesElraniaItemNum, messagesElraniaItemPhoto,
          messagesElraniaItemPhotoIvFb, messagesElraniaItemPhotoLayout, messagesElraniaItemRadio,
          binding_vDividerTopLl);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/name
    // string; for example, if the radio button is absent the message ends in
    // id/messages_elrania_item_radio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
