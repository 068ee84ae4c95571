/*
 * Binds messages_first_list: a LinearLayout root holding a title, a compose control and favorite
 * image, a ListView, an ad banner, an in-app guide view, and the same weburl and setup-password
 * banner views that MessagesFirstBinding uses. inflate creates the tree and calls bind, which
 * finds every child in a fixed order and builds the object only when all are found. A missing id
 * raises a NullPointerException naming it, and getRoot returns the LinearLayout for placing on
 * screen.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;
import me.elrania.app.im.view.ad.AdBannerView;

public final class MessagesFirstListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * AdBannerView is a custom view type; when the layout is inflated its constructor runs as part
   * of inflation, before bind ever sees it.
   */
  @NonNull
  public AdBannerView adBanner;

  /**
   * Shares its id with the field of the same name in MessagesFirstBinding, so code that drives
   * this banner can work the same way on either binding's reference.
   */
  @NonNull
  public LinearLayout messageDatatransferWeburlLayout;

  @NonNull
  public TextView messageDatatransferWeburlLayoutText;

  @NonNull
  public ImageView messageNotifySetupPasswordClear;

  @NonNull
  public LinearLayout messageNotifySetupPasswordClearLayout;

  @NonNull
  public LinearLayout messageNotifySetupPasswordLayout;

  @NonNull
  public TextView messageNotifySetupPasswordLayoutText;

  @NonNull
  public LinearLayout messagesFirstListCompose;

  @NonNull
  public ImageView messagesFirstListComposeImageview;

  @NonNull
  public ImageView messagesFirstListFavorite;

  /**
   * The only list view in this binding; nothing here sets an adapter, so callers must attach one
   * before rows appear.
   */
  @NonNull
  public ListView messagesFirstListListview;

  @NonNull
  public TextView messagesFirstListTitle;

  /**
   * Another custom type; as with the ad banner, the layout must declare exactly this class or a
   * subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public InAppFTGuideView viewInappftGuideview;

  /**
   * Private constructor; the argument order at the call in bind must follow this parameter order,
   * because neighbouring ImageView, TextView and LinearLayout parameters can be swapped without a
   * compile error.
   */
  private MessagesFirstListBinding(@NonNull LinearLayout rootView, @NonNull AdBannerView adBanner,
      @NonNull LinearLayout messageDatatransferWeburlLayout,
      @NonNull TextView messageDatatransferWeburlLayoutText,
      @NonNull ImageView messageNotifySetupPasswordClear,
      @NonNull LinearLayout messageNotifySetupPasswordClearLayout,
      @NonNull LinearLayout messageNotifySetupPasswordLayout,
      @NonNull TextView messageNotifySetupPasswordLayoutText,
      @NonNull LinearLayout messagesFirstListCompose,
      @NonNull ImageView messagesFirstListComposeImageview,
      @NonNull ImageView messagesFirstListFavorite, @NonNull ListView messagesFirstListListview,
      @NonNull TextView messagesFirstListTitle, @NonNull InAppFTGuideView viewInappftGuideview) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.messageDatatransferWeburlLayout = messageDatatransferWeburlLayout;
    this.messageDatatransferWeburlLayoutText = messageDatatransferWeburlLayoutText;
    this.messageNotifySetupPasswordClear = messageNotifySetupPasswordClear;
    this.messageNotifySetupPasswordClearLayout = messageNotifySetupPasswordClearLayout;
    this.messageNotifySetupPasswordLayout = messageNotifySetupPasswordLayout;
    this.messageNotifySetupPasswordLayoutText = messageNotifySetupPasswordLayoutText;
    this.messagesFirstListCompose = messagesFirstListCompose;
    this.messagesFirstListComposeImageview = messagesFirstListComposeImageview;
    this.messagesFirstListFavorite = messagesFirstListFavorite;
    this.messagesFirstListListview = messagesFirstListListview;
    this.messagesFirstListTitle = messagesFirstListTitle;
    this.viewInappftGuideview = viewInappftGuideview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFirstListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFirstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; the attach step is separate so bind always
    // receives a detached or newly added root in the same way.
    View root = inflater.inflate(R.layout.messages_first_list, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFirstListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id first, so a break leaves the id of the first missing child for the
    // error message.
    missingId: {
      // The ad banner is checked first; a view passed to bind that holds none of these ids is
      // reported as missing ad_banner.
      id = R.id.ad_banner;
      AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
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

      id = R.id.messages_first_list_compose;
      LinearLayout messagesFirstListCompose = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListCompose == null) {
        break missingId;
      }

      id = R.id.messages_first_list_compose_imageview;
      ImageView messagesFirstListComposeImageview = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListComposeImageview == null) {
        break missingId;
      }

      id = R.id.messages_first_list_favorite;
      ImageView messagesFirstListFavorite = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListFavorite == null) {
        break missingId;
      }

      id = R.id.messages_first_list_listview;
      ListView messagesFirstListListview = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListListview == null) {
        break missingId;
      }

      id = R.id.messages_first_list_title;
      TextView messagesFirstListTitle = ViewBindings.findChildViewById(rootView, id);
      if (messagesFirstListTitle == null) {
        break missingId;
      }

      // Last lookup, so a missing guide view is reported only after every other child was found.
      id = R.id.view_inappft_guideview;
      InAppFTGuideView viewInappftGuideview = ViewBindings.findChildViewById(rootView, id);
      if (viewInappftGuideview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new MessagesFirstListBinding((LinearLayout) rootView, adBanner,
          messageDatatransferWeburlLayout, messageDatatransferWeburlLayoutText,
          messageNotifySetupPasswordClear, messageNotifySetupPasswordClearLayout,
          messageNotifySetupPasswordLayout, messageNotifySetupPasswordLayoutText,
          messagesFirstListCompose, messagesFirstListComposeImageview, messagesFirstListFavorite,
          messagesFirstListListview, messagesFirstListTitle, viewInappftGuideview);
    }
    // Builds the message from the resource name of the first missing child, for example one ending
    // in id/messages_first_list_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
