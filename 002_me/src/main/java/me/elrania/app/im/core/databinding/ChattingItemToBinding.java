/*
 * Gives typed access to the chatting_item_to layout: a LinearLayout root with twenty-three named
 * children. They cover the message bubble, status, progress, head image, voice and radio-button
 * slots, secretary icon, an in-app broadcast read area and a URL link preview. Shared fields use
 * the same ids and names as in ChattingItemFromBinding. This binding lacks that one's
 * chattingUserTv, chattingVoice, rlHead and vGroupElrania, and adds layoutInappBroadcastRead and
 * tvBroadcastUnread. bind looks up the ids in alphabetical order of id name and throws a
 * NullPointerException naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.TextViewFixTouchConsume;

public final class ChattingItemToBinding implements ViewBinding {
  /**
   * Root from getRoot; bind casts it to LinearLayout only after all twenty-three lookups pass.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as Button, so a plain TextView under call_report_button fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public Button callReportButton;

  @NonNull
  public TextView cancelWarningButton;

  @NonNull
  public LinearLayout chattingBgPop;

  @NonNull
  public LinearLayout chattingContentLayout;

  /**
   * Typed to the app's TextViewFixTouchConsume, matching ChattingItemFromBinding. Any other class
   * under chatting_content_tv fails at the assignment in bind rather than with the missing-id
   * error.
   */
  @NonNull
  public TextViewFixTouchConsume chattingContentTv;

  @NonNull
  public ProgressBar chattingProgressBar;

  /**
   * Typed as TextView, not as a ViewGroup, so children cannot be added through this field.
   */
  @NonNull
  public TextView chattingStatusLayout;

  @NonNull
  public LinearLayout chattingSuperLayout;

  /**
   * Shares the chatting_time_tv id with ChattingItemFromBinding and ChatTipMessageItemBinding.
   * Lookups are scoped to this root, so each binding gets its own view.
   */
  @NonNull
  public TextView chattingTimeTv;

  @NonNull
  public ImageView imageviewSecretaryIcon;

  /**
   * Typed as plain View, so any view class under imageview_secretary_line_v is accepted.
   */
  @NonNull
  public View imageviewSecretaryLineV;

  @NonNull
  public ImageView imgFavicon;

  @NonNull
  public ImageView ivHead;

  /**
   * Present here but not in ChattingItemFromBinding, so code that handles both bindings can only
   * read it from this one.
   */
  @NonNull
  public LinearLayout layoutInappBroadcastRead;

  @NonNull
  public LinearLayout radioButtonLayout;

  /**
   * Like layoutInappBroadcastRead, this exists only in this binding; bind still requires
   * tv_broadcast_unread in the layout.
   */
  @NonNull
  public TextView tvBroadcastUnread;

  @NonNull
  public LinearLayout ulrLinkPreivewContentLl;

  @NonNull
  public TextView urlLink;

  @NonNull
  public TextView urlLinkPreviewDescription;

  /**
   * This view, ulrLinkPreivewContentLl, urlLinkPreviewPhoto, urlLinkPreviewTitle and
   * urlLinkPreviewDescription must all exist in the layout for bind to succeed, whether or not a
   * caller ever shows a preview.
   */
  @NonNull
  public LinearLayout urlLinkPreviewLl;

  @NonNull
  public ImageView urlLinkPreviewPhoto;

  @NonNull
  public TextView urlLinkPreviewTitle;

  @NonNull
  public LinearLayout voiceButtonLayout;

  /**
   * Twenty-four parameters, many sharing a type. The call in bind passes them in this exact
   * alphabetical-by-id order, and a swapped same-typed pair would compile and wire the wrong
   * views.
   */
  private ChattingItemToBinding(@NonNull LinearLayout rootView, @NonNull Button callReportButton,
      @NonNull TextView cancelWarningButton, @NonNull LinearLayout chattingBgPop,
      @NonNull LinearLayout chattingContentLayout,
      @NonNull TextViewFixTouchConsume chattingContentTv, @NonNull ProgressBar chattingProgressBar,
      @NonNull TextView chattingStatusLayout, @NonNull LinearLayout chattingSuperLayout,
      @NonNull TextView chattingTimeTv, @NonNull ImageView imageviewSecretaryIcon,
      @NonNull View imageviewSecretaryLineV, @NonNull ImageView imgFavicon,
      @NonNull ImageView ivHead, @NonNull LinearLayout layoutInappBroadcastRead,
      @NonNull LinearLayout radioButtonLayout, @NonNull TextView tvBroadcastUnread,
      @NonNull LinearLayout ulrLinkPreivewContentLl, @NonNull TextView urlLink,
      @NonNull TextView urlLinkPreviewDescription, @NonNull LinearLayout urlLinkPreviewLl,
      @NonNull ImageView urlLinkPreviewPhoto, @NonNull TextView urlLinkPreviewTitle,
      @NonNull LinearLayout voiceButtonLayout) {
    this.rootView = rootView;
    this.callReportButton = callReportButton;
    this.cancelWarningButton = cancelWarningButton;
    this.chattingBgPop = chattingBgPop;
    this.chattingContentLayout = chattingContentLayout;
    this.chattingContentTv = chattingContentTv;
    this.chattingProgressBar = chattingProgressBar;
    this.chattingStatusLayout = chattingStatusLayout;
    this.chattingSuperLayout = chattingSuperLayout;
    this.chattingTimeTv = chattingTimeTv;
    this.imageviewSecretaryIcon = imageviewSecretaryIcon;
    this.imageviewSecretaryLineV = imageviewSecretaryLineV;
    this.imgFavicon = imgFavicon;
    this.ivHead = ivHead;
    this.layoutInappBroadcastRead = layoutInappBroadcastRead;
    this.radioButtonLayout = radioButtonLayout;
    this.tvBroadcastUnread = tvBroadcastUnread;
    this.ulrLinkPreivewContentLl = ulrLinkPreivewContentLl;
    this.urlLink = urlLink;
    this.urlLinkPreviewDescription = urlLinkPreviewDescription;
    this.urlLinkPreviewLl = urlLinkPreviewLl;
    this.urlLinkPreviewPhoto = urlLinkPreviewPhoto;
    this.urlLinkPreviewTitle = urlLinkPreviewTitle;
    this.voiceButtonLayout = voiceButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. With attachToParent true, the addView below needs a non-null
    // parent and leaves the root attached even if bind throws.
    View root = inflater.inflate(R.layout.chatting_item_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemToBinding bind(@NonNull View rootView) {
    // Written before each search; after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.call_report_button;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. If
      // call_report_button is absent, the first break fires and none of the other twenty-two ids
      // is searched.
      Button callReportButton = ViewBindings.findChildViewById(rootView, id);
      if (callReportButton == null) {
        break missingId;
      }

      id = R.id.cancel_warning_button;
      TextView cancelWarningButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelWarningButton == null) {
        break missingId;
      }

      id = R.id.chatting_bg_pop;
      LinearLayout chattingBgPop = ViewBindings.findChildViewById(rootView, id);
      if (chattingBgPop == null) {
        break missingId;
      }

      id = R.id.chatting_content_layout;
      LinearLayout chattingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (chattingContentLayout == null) {
        break missingId;
      }

      id = R.id.chatting_content_tv;
      TextViewFixTouchConsume chattingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingContentTv == null) {
        break missingId;
      }

      id = R.id.chatting_progress_bar;
      ProgressBar chattingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chattingProgressBar == null) {
        break missingId;
      }

      id = R.id.chatting_status_layout;
      TextView chattingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (chattingStatusLayout == null) {
        break missingId;
      }

      id = R.id.chatting_super_layout;
      LinearLayout chattingSuperLayout = ViewBindings.findChildViewById(rootView, id);
      if (chattingSuperLayout == null) {
        break missingId;
      }

      id = R.id.chatting_time_tv;
      TextView chattingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingTimeTv == null) {
        break missingId;
      }

      id = R.id.imageview_secretary_icon;
      ImageView imageviewSecretaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSecretaryIcon == null) {
        break missingId;
      }

      id = R.id.imageview_secretary_line_v;
      View imageviewSecretaryLineV = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSecretaryLineV == null) {
        break missingId;
      }

      id = R.id.img_favicon;
      ImageView imgFavicon = ViewBindings.findChildViewById(rootView, id);
      if (imgFavicon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_inapp_broadcast_read;
      LinearLayout layoutInappBroadcastRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutInappBroadcastRead == null) {
        break missingId;
      }

      id = R.id.radio_button_layout;
      LinearLayout radioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_broadcast_unread;
      // tv_broadcast_unread is searched after radio_button_layout, so if both are absent only
      // radio_button_layout is named in the message.
      TextView tvBroadcastUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastUnread == null) {
        break missingId;
      }

      id = R.id.ulr_link_preivew_content_ll;
      LinearLayout ulrLinkPreivewContentLl = ViewBindings.findChildViewById(rootView, id);
      if (ulrLinkPreivewContentLl == null) {
        break missingId;
      }

      id = R.id.url_link;
      TextView urlLink = ViewBindings.findChildViewById(rootView, id);
      if (urlLink == null) {
        break missingId;
      }

      id = R.id.url_link_preview_description;
      TextView urlLinkPreviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (urlLinkPreviewDescription == null) {
        break missingId;
      }

      id = R.id.url_link_preview_ll;
      LinearLayout urlLinkPreviewLl = ViewBindings.findChildViewById(rootView, id);
      if (urlLinkPreviewLl == null) {
        break missingId;
      }

      id = R.id.url_link_preview_photo;
      ImageView urlLinkPreviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (urlLinkPreviewPhoto == null) {
        break missingId;
      }

      id = R.id.url_link_preview_title;
      TextView urlLinkPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlLinkPreviewTitle == null) {
        break missingId;
      }

      id = R.id.voice_button_layout;
      // Last of the twenty-three lookups; passing it reaches the return.
      LinearLayout voiceButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceButtonLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the lookup order above.
      return new ChattingItemToBinding((LinearLayout) rootView, callReportButton,
          cancelWarningButton, chattingBgPop, chattingContentLayout, chattingContentTv,
          chattingProgressBar, chattingStatusLayout, chattingSuperLayout, chattingTimeTv,
          imageviewSecretaryIcon, imageviewSecretaryLineV, imgFavicon, ivHead,
          layoutInappBroadcastRead, radioButtonLayout, tvBroadcastUnread, ulrLinkPreivewContentLl,
          urlLink, urlLinkPreviewDescription, urlLinkPreviewLl, urlLinkPreviewPhoto,
          urlLinkPreviewTitle, voiceButtonLayout);
    }
    // getResourceName turns the int left in id into its package:type/entry name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
