/*
 * Holds typed references to the thirteen named child views of the cf_activity_preview layout and
 * to its RelativeLayout root, so callers reach them without findViewById or casts. Both inflate
 * overloads inflate the layout and then hand the root to bind. bind is also the entry point for a
 * root inflated elsewhere. It resolves the thirteen ids one after another, stops at the first one
 * not found and throws a NullPointerException carrying that id's resource name. Only a complete
 * set reaches the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.camerafragment.internal.ui.view.AspectFrameLayout;

import me.elrania.app.im.core.R;

public final class CfActivityPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, as returned by getRoot. bind casts the incoming view to
   * RelativeLayout, so a root of another type fails with ClassCastException after all the lookups
   * have passed.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView cancelMediaAction;

  @NonNull
  public FrameLayout photoPreviewContainer;

  @NonNull
  public RelativeLayout previewActivityContainer;

  /**
   * Typed to the camerafragment library's AspectFrameLayout. If the layout puts a different class
   * under preview_aspect_frame_layout, the assignment in bind throws ClassCastException instead of
   * the missing-id error.
   */
  @NonNull
  public AspectFrameLayout previewAspectFrameLayout;

  @NonNull
  public LinearLayout previewControlPanel;

  @NonNull
  public RelativeLayout rlTitleContainer;

  @NonNull
  public TextView reTakeMedia;

  @NonNull
  public TextView confirmMediaResult;

  @NonNull
  public TextView cropImage;

  @NonNull
  public TextView ratioImage;

  @NonNull
  public LinearLayout llClose;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public SurfaceView videoPreview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores them.
   */
  private CfActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelMediaAction, @NonNull FrameLayout photoPreviewContainer,
      @NonNull RelativeLayout previewActivityContainer,
      @NonNull AspectFrameLayout previewAspectFrameLayout,
      @NonNull LinearLayout previewControlPanel, @NonNull RelativeLayout rlTitleContainer,
      @NonNull TextView reTakeMedia, @NonNull TextView confirmMediaResult,
      @NonNull TextView cropImage, @NonNull TextView ratioImage, @NonNull LinearLayout llClose,
      @NonNull Button btnSubmit, @NonNull SurfaceView videoPreview) {
    this.rootView = rootView;
    this.cancelMediaAction = cancelMediaAction;
    this.photoPreviewContainer = photoPreviewContainer;
    this.previewActivityContainer = previewActivityContainer;
    this.previewAspectFrameLayout = previewAspectFrameLayout;
    this.previewControlPanel = previewControlPanel;
    this.rlTitleContainer = rlTitleContainer;
    this.reTakeMedia = reTakeMedia;
    this.confirmMediaResult = confirmMediaResult;
    this.cropImage = cropImage;
    this.ratioImage = ratioImage;
    this.llClose = llClose;
    this.btnSubmit = btnSubmit;
    this.videoPreview = videoPreview;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and nothing is attached.
   */
  @NonNull
  public static CfActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets layout params built for that parent; the
   * attachment itself is the separate addView below. With attachToParent true, parent must be
   * non-null, since addView is called on it directly.
   */
  @NonNull
  public static CfActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cf_activity_preview, parent, false);
    // The root is added to parent before bind runs, so if bind throws, the root stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The success path returns from inside this block, so the code after it runs only when a break
    // fires on a null lookup.
    missingId: {
      id = R.id.cancel_media_action;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches. If cancel_media_action is absent, the first break fires
      // and none of the other twelve ids is searched.
      TextView cancelMediaAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelMediaAction == null) {
        break missingId;
      }

      id = R.id.photo_preview_container;
      FrameLayout photoPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoPreviewContainer == null) {
        break missingId;
      }

      id = R.id.preview_activity_container;
      RelativeLayout previewActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewActivityContainer == null) {
        break missingId;
      }

      id = R.id.preview_aspect_frame_layout;
      AspectFrameLayout previewAspectFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewAspectFrameLayout == null) {
        break missingId;
      }

      id = R.id.preview_control_panel;
      LinearLayout previewControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (previewControlPanel == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.re_take_media;
      TextView reTakeMedia = ViewBindings.findChildViewById(rootView, id);
      if (reTakeMedia == null) {
        break missingId;
      }

      id = R.id.confirm_media_result;
      TextView confirmMediaResult = ViewBindings.findChildViewById(rootView, id);
      if (confirmMediaResult == null) {
        break missingId;
      }

      id = R.id.crop_image;
      TextView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.ratio_image;
      TextView ratioImage = ViewBindings.findChildViewById(rootView, id);
      if (ratioImage == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.video_preview;
      SurfaceView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      return new CfActivityPreviewBinding((RelativeLayout) rootView, cancelMediaAction,
          photoPreviewContainer, previewActivityContainer, previewAspectFrameLayout,
          previewControlPanel, rlTitleContainer, reTakeMedia, confirmMediaResult, cropImage,
          ratioImage, llClose, btnSubmit, videoPreview);
    }
    // getResourceName turns the int id into its full resource name, in the form
    // package:type/entry, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
