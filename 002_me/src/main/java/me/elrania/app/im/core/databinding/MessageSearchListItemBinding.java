/*
 * Binds the message_search_list_item layout: a LinearLayout root with two ImageViews, four
 * TextViews, a LinearLayout and an included divider wrapped as ContactListDividerBinding. inflate
 * creates the root and passes it to bind, which checks all eight IDs in order. The divider is
 * bound last, through its own bind, after the seven direct lookups have passed.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessageSearchListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView found under blue_arrow, which the binding does not style or show.
   */
  @NonNull
  public final ImageView blueArrow;

  /**
   * A plain ImageView here, unlike the RecyclingImageView head in MessageFavoriteListItemBinding,
   * so any ImageView subclass is accepted.
   */
  @NonNull
  public final ImageView messagesFirstListitemHeadphoto;

  @NonNull
  public final TextView messagesFirstListitemName;

  @NonNull
  public final TextView messagesFirstListitemStatus;

  @NonNull
  public final TextView messagesFirstListitemText;

  @NonNull
  public final TextView messagesFirstListitemTime;

  @NonNull
  public final LinearLayout messagesFirstListitemTimeLayout;

  /**
   * A nested binding: bind finds the view under v_divider_top_ll and wraps it with
   * ContactListDividerBinding.bind.
   */
  @NonNull
  public final ContactListDividerBinding vDividerTopLl;

  private MessageSearchListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView blueArrow, @NonNull ImageView messagesFirstListitemHeadphoto,
      @NonNull TextView messagesFirstListitemName, @NonNull TextView messagesFirstListitemStatus,
      @NonNull TextView messagesFirstListitemText, @NonNull TextView messagesFirstListitemTime,
      @NonNull LinearLayout messagesFirstListitemTimeLayout,
      @NonNull ContactListDividerBinding vDividerTopLl) {
    this.rootView = rootView;
    this.blueArrow = blueArrow;
    this.messagesFirstListitemHeadphoto = messagesFirstListitemHeadphoto;
    this.messagesFirstListitemName = messagesFirstListitemName;
    this.messagesFirstListitemStatus = messagesFirstListitemStatus;
    this.messagesFirstListitemText = messagesFirstListitemText;
    this.messagesFirstListitemTime = messagesFirstListitemTime;
    this.messagesFirstListitemTimeLayout = messagesFirstListitemTimeLayout;
    this.vDividerTopLl = vDividerTopLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its LayoutParams; attaching is a separate step that keeps the returned
    // view the item root.
    View root = inflater.inflate(R.layout.message_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSearchListItemBinding bind(@NonNull View rootView) {
    int id;
    // The order runs blue_arrow, headphoto, name, status, text, time, time_layout, then the
    // divider. For example, if status and time are both missing, the message names
    // messages_first_listitem_status.
    missingId: {
      id = R.id.blue_arrow;
      ImageView blueArrow = ViewBindings.findChildViewById(rootView, id);
      if (blueArrow == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_headphoto;
      ImageView messagesFirstListitemHeadphoto = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemHeadphoto == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_name;
      TextView messagesFirstListitemName = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemName == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_status;
      TextView messagesFirstListitemStatus = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemStatus == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_text;
      TextView messagesFirstListitemText = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemText == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_time;
      TextView messagesFirstListitemTime = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemTime == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_time_layout;
      LinearLayout messagesFirstListitemTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemTimeLayout == null) {
        break missingId;
      }

      id = R.id.v_divider_top_ll;
      View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTopLl == null) {
        break missingId;
      }
      // This nested bind runs only after all seven direct lookups have passed, so an error inside
      // the divider is reported only when everything else is present.
      ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

      // Requires a LinearLayout root; the divider goes in as its binding, not as the raw view.
      return new MessageSearchListItemBinding((LinearLayout) rootView, blueArrow,
          messagesFirstListitemHeadphoto, messagesFirstListitemName, messagesFirstListitemStatus,
          messagesFirstListitemText, messagesFirstListitemTime, messagesFirstListitemTimeLayout,
          binding_vDividerTopLl);
    }
    // Example: a missing messages_first_listitem_time_layout leaves id at that ID, and the message
    // ends with a name of the form package:id/messages_first_listitem_time_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
