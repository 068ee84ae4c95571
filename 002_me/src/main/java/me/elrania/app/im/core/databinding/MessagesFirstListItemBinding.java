/*
 * Binds messages_first_list_item, a ConstraintLayout row with a head photo, name, status, text and
 * time labels, a silent icon, a topping icon, an activity badge, a Barrier and a top divider.
 * inflate creates the row and calls bind. bind finds each child in alphabetical id order and
 * builds the object only when all are found, which makes it suitable for filling list rows through
 * the public fields. A missing child raises a NullPointerException naming it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesFirstListItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that extends View, so findChildViewById finds it and
   * requires it like any visible child.
   */
  @NonNull
  public Barrier barrier;

  @NonNull
  public ImageView iconTopping;

  @NonNull
  public ImageView ivActivityNew;

  /**
   * 免打扰图标
   */
  @NonNull
  public ImageView messageSilentIcon;

  @NonNull
  public ImageView messagesFirstListitemHeadphoto;

  /**
   * Same type as the root but a separate descendant: findChildViewById skips the root itself, so
   * this id must belong to an inner ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout messagesFirstListitemLayout;

  @NonNull
  public TextView messagesFirstListitemName;

  @NonNull
  public TextView messagesFirstListitemStatus;

  @NonNull
  public TextView messagesFirstListitemText;

  /**
   * tell the last time received message
   */
  @NonNull
  public TextView messagesFirstListitemTime;

  /**
   * Plain View; only View methods are available on it without a cast.
   */
  @NonNull
  public View vDividerTop;

  /**
   * Private; the four TextView parameters sit next to each other, so their order at the call in
   * bind decides which label lands in which field.
   */
  private MessagesFirstListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView iconTopping, @NonNull ImageView ivActivityNew,
      @NonNull ImageView messageSilentIcon, @NonNull ImageView messagesFirstListitemHeadphoto,
      @NonNull ConstraintLayout messagesFirstListitemLayout,
      @NonNull TextView messagesFirstListitemName, @NonNull TextView messagesFirstListitemStatus,
      @NonNull TextView messagesFirstListitemText, @NonNull TextView messagesFirstListitemTime,
      @NonNull View vDividerTop) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconTopping = iconTopping;
    this.ivActivityNew = ivActivityNew;
    this.messageSilentIcon = messageSilentIcon;
    this.messagesFirstListitemHeadphoto = messagesFirstListitemHeadphoto;
    this.messagesFirstListitemLayout = messagesFirstListitemLayout;
    this.messagesFirstListitemName = messagesFirstListitemName;
    this.messagesFirstListitemStatus = messagesFirstListitemStatus;
    this.messagesFirstListitemText = messagesFirstListitemText;
    this.messagesFirstListitemTime = messagesFirstListitemTime;
    this.vDividerTop = vDividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFirstListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; callers that build list rows usually need the three-argument form
    // to get the list's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFirstListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here lets the row get layout parameters for that parent while it is not
    // yet attached.
    View root = inflater.inflate(R.layout.messages_first_list_item, parent, false);
    // A true flag calls addView on the parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFirstListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked alphabetically from barrier to v_divider_top; if the barrier and the time
      // label are both missing, the exception names barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.icon_topping;
      ImageView iconTopping = ViewBindings.findChildViewById(rootView, id);
      if (iconTopping == null) {
        break missingId;
      }

      id = R.id.iv_activity_new;
      ImageView ivActivityNew = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityNew == null) {
        break missingId;
      }

      id = R.id.message_silent_icon;
      ImageView messageSilentIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageSilentIcon == null) {
        break missingId;
      }

      id = R.id.messages_first_listitem_headphoto;
      ImageView messagesFirstListitemHeadphoto = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemHeadphoto == null) {
        break missingId;
      }

      // Found by searching below the root, so a layout that puts this id on the root itself would
      // fail here.
      id = R.id.messages_first_listitem_layout;
      ConstraintLayout messagesFirstListitemLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListitemLayout == null) {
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

      id = R.id.v_divider_top;
      View vDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTop == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other type throws ClassCastException.
      return new MessagesFirstListItemBinding((ConstraintLayout) rootView, barrier, iconTopping,
          ivActivityNew, messageSilentIcon, messagesFirstListitemHeadphoto,
          messagesFirstListitemLayout, messagesFirstListitemName, messagesFirstListitemStatus,
          messagesFirstListitemText, messagesFirstListitemTime, vDividerTop);
    }
    // The resource name gives a readable package:id/name string, such as one ending in
    // id/messages_first_listitem_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
