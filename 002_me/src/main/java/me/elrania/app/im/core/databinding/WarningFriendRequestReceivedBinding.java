/*
 * Binds the warning_friend_request_received layout, a LinearLayout root, to twelve typed fields: a
 * photo ImageView, TextViews for the user name, greeting message and notice among others, two
 * LinearLayout rows, and accept and reject Buttons. Either inflate overload builds the tree and
 * passes it to bind, which looks up all twelve ids in a fixed order and calls the private
 * constructor only once every one is found. The first id that cannot be found ends bind with a
 * NullPointerException whose message gives that id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * friendRequeestPhoto keeps its spelling; renaming it breaks every caller. Country and Elrania
 * details each come as a key TextView paired with a value TextView.
 */
public final class WarningFriendRequestReceivedBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind; getRoot returns this same instance.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView friendRequeestPhoto;

  @NonNull
  public TextView friendRequestCountryKey;

  @NonNull
  public TextView friendRequestCountryValue;

  @NonNull
  public TextView friendRequestElraniaKey;

  @NonNull
  public TextView friendRequestElraniaValue;

  /**
   * friendRequestInfoId and friendRequestInfoIdCountry are typed as LinearLayout, so without a
   * cast only container and View operations apply to them; text goes through the TextView fields.
   */
  @NonNull
  public LinearLayout friendRequestInfoId;

  @NonNull
  public LinearLayout friendRequestInfoIdCountry;

  @NonNull
  public TextView friendRequestInfoUserName;

  @NonNull
  public TextView friendRequestSayHelloMsg;

  /**
   * Accept and reject are the only Buttons here, and bind requires both to exist.
   */
  @NonNull
  public Button warningFriendRequestReceivedAccept;

  @NonNull
  public TextView warningFriendRequestReceivedNotice;

  @NonNull
  public Button warningFriendRequestReceivedReject;

  private WarningFriendRequestReceivedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView friendRequeestPhoto, @NonNull TextView friendRequestCountryKey,
      @NonNull TextView friendRequestCountryValue, @NonNull TextView friendRequestElraniaKey,
      @NonNull TextView friendRequestElraniaValue, @NonNull LinearLayout friendRequestInfoId,
      @NonNull LinearLayout friendRequestInfoIdCountry, @NonNull TextView friendRequestInfoUserName,
      @NonNull TextView friendRequestSayHelloMsg,
      @NonNull Button warningFriendRequestReceivedAccept,
      @NonNull TextView warningFriendRequestReceivedNotice,
      @NonNull Button warningFriendRequestReceivedReject) {
    this.rootView = rootView;
    this.friendRequeestPhoto = friendRequeestPhoto;
    this.friendRequestCountryKey = friendRequestCountryKey;
    this.friendRequestCountryValue = friendRequestCountryValue;
    this.friendRequestElraniaKey = friendRequestElraniaKey;
    this.friendRequestElraniaValue = friendRequestElraniaValue;
    this.friendRequestInfoId = friendRequestInfoId;
    this.friendRequestInfoIdCountry = friendRequestInfoIdCountry;
    this.friendRequestInfoUserName = friendRequestInfoUserName;
    this.friendRequestSayHelloMsg = friendRequestSayHelloMsg;
    this.warningFriendRequestReceivedAccept = warningFriendRequestReceivedAccept;
    this.warningFriendRequestReceivedNotice = warningFriendRequestReceivedNotice;
    this.warningFriendRequestReceivedReject = warningFriendRequestReceivedReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningFriendRequestReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningFriendRequestReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the LinearLayout root rather than the parent, which
    // the cast in bind depends on.
    View root = inflater.inflate(R.layout.warning_friend_request_received, parent, false);
    if (attachToParent) {
      // Explicit attach step; parent must be non-null here or a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningFriendRequestReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Exit point for every failed lookup; after a break, control skips the constructor and id
    // holds the view id that was not found.
    missingId: {
      // Order of checks decides the message: with both friend_requeest_photo and
      // warning_friend_request_received_reject missing, only the photo id is named.
      id = R.id.friend_requeest_photo;
      ImageView friendRequeestPhoto = ViewBindings.findChildViewById(rootView, id);
      if (friendRequeestPhoto == null) {
        break missingId;
      }

      id = R.id.friend_request_country_key;
      TextView friendRequestCountryKey = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestCountryKey == null) {
        break missingId;
      }

      id = R.id.friend_request_country_value;
      TextView friendRequestCountryValue = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestCountryValue == null) {
        break missingId;
      }

      id = R.id.friend_request_elrania_key;
      TextView friendRequestElraniaKey = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestElraniaKey == null) {
        break missingId;
      }

      id = R.id.friend_request_elrania_value;
      TextView friendRequestElraniaValue = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestElraniaValue == null) {
        break missingId;
      }

      id = R.id.friend_request_info_id;
      LinearLayout friendRequestInfoId = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestInfoId == null) {
        break missingId;
      }

      id = R.id.friend_request_info_id_country;
      LinearLayout friendRequestInfoIdCountry = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestInfoIdCountry == null) {
        break missingId;
      }

      id = R.id.friend_request_info_user_name;
      TextView friendRequestInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestInfoUserName == null) {
        break missingId;
      }

      id = R.id.friend_request_say_hello_msg;
      TextView friendRequestSayHelloMsg = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestSayHelloMsg == null) {
        break missingId;
      }

      // The two buttons and the notice are checked last, so a layout missing one of them reports
      // it only after every earlier view was found.
      id = R.id.warning_friend_request_received_accept;
      Button warningFriendRequestReceivedAccept = ViewBindings.findChildViewById(rootView, id);
      if (warningFriendRequestReceivedAccept == null) {
        break missingId;
      }

      id = R.id.warning_friend_request_received_notice;
      TextView warningFriendRequestReceivedNotice = ViewBindings.findChildViewById(rootView, id);
      if (warningFriendRequestReceivedNotice == null) {
        break missingId;
      }

      id = R.id.warning_friend_request_received_reject;
      Button warningFriendRequestReceivedReject = ViewBindings.findChildViewById(rootView, id);
      if (warningFriendRequestReceivedReject == null) {
        break missingId;
      }

      // All twelve references are present; the root must be a LinearLayout for this cast to
      // succeed, otherwise ClassCastException.
      return new WarningFriendRequestReceivedBinding((LinearLayout) rootView, friendRequeestPhoto,
          friendRequestCountryKey, friendRequestCountryValue, friendRequestElraniaKey,
          friendRequestElraniaValue, friendRequestInfoId, friendRequestInfoIdCountry,
          friendRequestInfoUserName, friendRequestSayHelloMsg, warningFriendRequestReceivedAccept,
          warningFriendRequestReceivedNotice, warningFriendRequestReceivedReject);
    }
    // getResourceName yields the full resource name for the message; an id unknown to the app's
    // resources would make this call itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
