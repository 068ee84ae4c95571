package me.elrania.app.im.core.databinding;

import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.camerafragment.internal.ui.view.AspectFrameLayout;

/**
 * Binding for the preview screen; each public field maps one view of the layout, and getRoot
 * returns the outer RelativeLayout.
 */
public final class CfActivityPreviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView cancelMediaAction;

  @NonNull
  public FrameLayout photoPreviewContainer;

  @NonNull
  public RelativeLayout previewActivityContainer;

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

  /**
   * A SurfaceView can only be drawn to while its surface exists, between the surfaceCreated and
   * surfaceDestroyed callbacks.
   */
  @NonNull
  public SurfaceView videoPreview;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
