/*
 * Binds the activity_inte_topup_prom_thumbnail layout, a LinearLayout root with a RelativeLayout
 * title bar, an included header, a LinearLayout, a WebView and an AlwaysMarqueeTextView. bind
 * finds the five ids in order and wraps the header under prom_thumbnail_back in a
 * TopbarNavigationBackBinding. It throws a NullPointerException naming the first id not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityInteTopupPromThumbnailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public TopbarNavigationBackBinding promThumbnailBack;

  @NonNull
  public LinearLayout promThumbnailDetail;

  /**
   * The binding only locates the WebView; it loads nothing and sets no WebView options.
   */
  @NonNull
  public WebView promThumbnailMoreInfo;

  /**
   * Typed as the custom AlwaysMarqueeTextView, so the child under prom_thumbnail_title must be
   * that class.
   */
  @NonNull
  public AlwaysMarqueeTextView promThumbnailTitle;

  private ActivityInteTopupPromThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkinTitlebar,
      @NonNull TopbarNavigationBackBinding promThumbnailBack,
      @NonNull LinearLayout promThumbnailDetail, @NonNull WebView promThumbnailMoreInfo,
      @NonNull AlwaysMarqueeTextView promThumbnailTitle) {
    this.rootView = rootView;
    this.checkinTitlebar = checkinTitlebar;
    this.promThumbnailBack = promThumbnailBack;
    this.promThumbnailDetail = promThumbnailDetail;
    this.promThumbnailMoreInfo = promThumbnailMoreInfo;
    this.promThumbnailTitle = promThumbnailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupPromThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupPromThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflation, so the parent first only shapes layout
    // parameters. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_prom_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupPromThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup, so a break leaves it on the missing child. If the WebView is
    // absent, the title bar, header and detail layout are found first and the message names
    // prom_thumbnail_more_info.
    missingId: {
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.prom_thumbnail_back;
      View promThumbnailBack = ViewBindings.findChildViewById(rootView, id);
      if (promThumbnailBack == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind is given the found header and never null.
      TopbarNavigationBackBinding binding_promThumbnailBack = TopbarNavigationBackBinding.bind(promThumbnailBack);

      id = R.id.prom_thumbnail_detail;
      LinearLayout promThumbnailDetail = ViewBindings.findChildViewById(rootView, id);
      if (promThumbnailDetail == null) {
        break missingId;
      }

      id = R.id.prom_thumbnail_more_info;
      WebView promThumbnailMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (promThumbnailMoreInfo == null) {
        break missingId;
      }

      id = R.id.prom_thumbnail_title;
      AlwaysMarqueeTextView promThumbnailTitle = ViewBindings.findChildViewById(rootView, id);
      if (promThumbnailTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException.
      return new ActivityInteTopupPromThumbnailBinding((LinearLayout) rootView, checkinTitlebar,
          binding_promThumbnailBack, promThumbnailDetail, promThumbnailMoreInfo,
          promThumbnailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
