/*
 * Binds the messages_first layout: a LinearLayout root with a title, a compose control and
 * favorite image, two ScrollView empty-state blocks, three RelativeLayout items with their group,
 * phone and user image and text views, and the weburl and setup-password banner rows. inflate
 * creates the tree and calls bind. bind looks up every child in alphabetical id order and builds
 * the object through the private constructor only when all of them are found. Callers change
 * visibility and content through the public fields, and a missing child stops binding with a
 * NullPointerException that carries its resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesFirstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as RelativeLayout; if the layout turns this element into a different ViewGroup, bind
   * fails with ClassCastException rather than the missing-id message.
   */
  @NonNull
  public RelativeLayout emptyItemElraniaUse;

  @NonNull
  public RelativeLayout emptyItemGroup;

  @NonNull
  public RelativeLayout emptyItemPhoneNumber;

  @NonNull
  public ImageView groupImageview;

  @NonNull
  public TextView groupTextView;

  /**
   * These weburl fields and the setup-password fields below use the same ids that
   * MessagesFirstListBinding looks up, so both layouts must contain them; each binding searches
   * only under its own root.
   */
  @NonNull
  public LinearLayout messageDatatransferWeburlLayout;

  @NonNull
  public TextView messageDatatransferWeburlLayoutText;

  /**
   * The clear image sits alongside its own clear layout; both are required, so neither can be
   * dropped from the layout on its own.
   */
  @NonNull
  public ImageView messageNotifySetupPasswordClear;

  @NonNull
  public LinearLayout messageNotifySetupPasswordClearLayout;

  @NonNull
  public LinearLayout messageNotifySetupPasswordLayout;

  @NonNull
  public TextView messageNotifySetupPasswordLayoutText;

  /**
   * Uses messages_first_compose, an id separate from the messages_first_list_compose that the list
   * screen binds.
   */
  @NonNull
  public LinearLayout messagesFirstCompose;

  @NonNull
  public ImageView messagesFirstComposeImageview;

  @NonNull
  public ImageView messagesFirstListFavorite;

  @NonNull
  public TextView messagesFirstTitle;

  /**
   * newEmptyItem and oldEmptyMessageItem are both required ScrollViews, so both must be in the
   * tree at bind time, whichever one callers show.
   */
  @NonNull
  public ScrollView newEmptyItem;

  @NonNull
  public ScrollView oldEmptyMessageItem;

  @NonNull
  public ImageView phoneImageview;

  @NonNull
  public TextView phoneTextView;

  @NonNull
  public ImageView userImageview;

  @NonNull
  public TextView userTextView;

  /**
   * Private, so only bind creates instances. Several adjacent parameters share a type, such as the
   * image and text pairs, so the order at the call in bind must match this list exactly.
   */
  private MessagesFirstBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyItemElraniaUse, @NonNull RelativeLayout emptyItemGroup,
      @NonNull RelativeLayout emptyItemPhoneNumber, @NonNull ImageView groupImageview,
      @NonNull TextView groupTextView, @NonNull LinearLayout messageDatatransferWeburlLayout,
      @NonNull TextView messageDatatransferWeburlLayoutText,
      @NonNull ImageView messageNotifySetupPasswordClear,
      @NonNull LinearLayout messageNotifySetupPasswordClearLayout,
      @NonNull LinearLayout messageNotifySetupPasswordLayout,
      @NonNull TextView messageNotifySetupPasswordLayoutText,
      @NonNull LinearLayout messagesFirstCompose, @NonNull ImageView messagesFirstComposeImageview,
      @NonNull ImageView messagesFirstListFavorite, @NonNull TextView messagesFirstTitle,
      @NonNull ScrollView newEmptyItem, @NonNull ScrollView oldEmptyMessageItem,
      @NonNull ImageView phoneImageview, @NonNull TextView phoneTextView,
      @NonNull ImageView userImageview, @NonNull TextView userTextView) {
    this.rootView = rootView;
    this.emptyItemElraniaUse = emptyItemElraniaUse;
    this.emptyItemGroup = emptyItemGroup;
    this.emptyItemPhoneNumber = emptyItemPhoneNumber;
    this.groupImageview = groupImageview;
    this.groupTextView = groupTextView;
    this.messageDatatransferWeburlLayout = messageDatatransferWeburlLayout;
    this.messageDatatransferWeburlLayoutText = messageDatatransferWeburlLayoutText;
    this.messageNotifySetupPasswordClear = messageNotifySetupPasswordClear;
    this.messageNotifySetupPasswordClearLayout = messageNotifySetupPasswordClearLayout;
    this.messageNotifySetupPasswordLayout = messageNotifySetupPasswordLayout;
    this.messageNotifySetupPasswordLayoutText = messageNotifySetupPasswordLayoutText;
    this.messagesFirstCompose = messagesFirstCompose;
    this.messagesFirstComposeImageview = messagesFirstComposeImageview;
    this.messagesFirstListFavorite = messagesFirstListFavorite;
    this.messagesFirstTitle = messagesFirstTitle;
    this.newEmptyItem = newEmptyItem;
    this.oldEmptyMessageItem = oldEmptyMessageItem;
    this.phoneImageview = phoneImageview;
    this.phoneTextView = phoneTextView;
    this.userImageview = userImageview;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are left for whoever later adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameters here; attaching, if requested, happens on the next
    // step.
    View root = inflater.inflate(R.layout.messages_first, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFirstBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below writes id first, so after a break id holds the first child that was not
    // found.
    missingId: {
      // Worked order: the ids run from empty_item_elrania_use to user_text_view alphabetically.
      // With group_imageview and phone_text_view both absent, the exception names group_imageview.
      id = R.id.empty_item_elrania_use;
      RelativeLayout emptyItemElraniaUse = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemElraniaUse == null) {
        break missingId;
      }

      id = R.id.empty_item_group;
      RelativeLayout emptyItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemGroup == null) {
        break missingId;
      }

      id = R.id.empty_item_phone_number;
      RelativeLayout emptyItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (emptyItemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.group_imageview;
      ImageView groupImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupImageview == null) {
        break missingId;
      }

      id = R.id.group_text_view;
      TextView groupTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTextView == null) {
        break missingId;
      }

      id = R.id.message_datatransfer_weburl_layout;
      LinearLayout messageDatatransferWeburlLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageDatatransferWeburlLayout == null) {
        break missingId;
      }

      id = R.id.message_datatransfer_weburl_layout_text;
      TextView messageDatatransferWeburlLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageDatatransferWeburlLayoutText == null) {
        break missingId;
      }

      id = R.id.message_notify_setup_password_clear;
      ImageView messageNotifySetupPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (messageNotifySetupPasswordClear == null) {
        break missingId;
      }

      id = R.id.message_notify_setup_password_clear_layout;
      LinearLayout messageNotifySetupPasswordClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageNotifySetupPasswordClearLayout == null) {
        break missingId;
      }

      id = R.id.message_notify_setup_password_layout;
      LinearLayout messageNotifySetupPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageNotifySetupPasswordLayout == null) {
        break missingId;
      }

      id = R.id.message_notify_setup_password_layout_text;
      TextView messageNotifySetupPasswordLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (messageNotifySetupPasswordLayoutText == null) {
        break missingId;
      }

      id = R.id.messages_first_compose;
      LinearLayout messagesFirstCompose = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstCompose == null) {
        break missingId;
      }

      id = R.id.messages_first_compose_imageview;
      ImageView messagesFirstComposeImageview = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstComposeImageview == null) {
        break missingId;
      }

      id = R.id.messages_first_list_favorite;
      ImageView messagesFirstListFavorite = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListFavorite == null) {
        break missingId;
      }

      id = R.id.messages_first_title;
      TextView messagesFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstTitle == null) {
        break missingId;
      }

      // A ScrollView is found like any other child; its content is not searched separately,
      // because findChildViewById already looks through all descendants.
      id = R.id.new_empty_item;
      ScrollView newEmptyItem = ViewBindings.findChildViewById(rootView, id);
      if (newEmptyItem == null) {
        break missingId;
      }

      id = R.id.old_empty_message_item;
      ScrollView oldEmptyMessageItem = ViewBindings.findChildViewById(rootView, id);
      if (oldEmptyMessageItem == null) {
        break missingId;
      }

      id = R.id.phone_imageview;
      ImageView phoneImageview = ViewBindings.findChildViewById(rootView, id);
      if (phoneImageview == null) {
        break missingId;
      }

      id = R.id.phone_text_view;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.user_imageview;
      ImageView userImageview = ViewBindings.findChildViewById(rootView, id);
      if (userImageview == null) {
        break missingId;
      }

      id = R.id.user_text_view;
      TextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException even
      // after every child was found.
      return new MessagesFirstBinding((LinearLayout) rootView, emptyItemElraniaUse, emptyItemGroup,
          emptyItemPhoneNumber, groupImageview, groupTextView, messageDatatransferWeburlLayout,
          messageDatatransferWeburlLayoutText, messageNotifySetupPasswordClear,
          messageNotifySetupPasswordClearLayout, messageNotifySetupPasswordLayout,
          messageNotifySetupPasswordLayoutText, messagesFirstCompose, messagesFirstComposeImageview,
          messagesFirstListFavorite, messagesFirstTitle, newEmptyItem, oldEmptyMessageItem,
          phoneImageview, phoneTextView, userImageview, userTextView);
    }
    // getResourceName gives a package:id/name string, for example one ending in
    // id/old_empty_message_item when that ScrollView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
