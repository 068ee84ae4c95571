/*
 * Wraps the widget_webview_progressbar layout, whose root is itself a ProgressBar, so bind
 * performs no child lookups.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class WidgetWebviewProgressbarBinding implements ViewBinding {
  @NonNull
  private ProgressBar rootView;

  @NonNull
  public ProgressBar testwebviewProgress;

  private WidgetWebviewProgressbarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar testwebviewProgress) {
    this.rootView = rootView;
    this.testwebviewProgress = testwebviewProgress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWebviewProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWebviewProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ProgressBar itself as the result, which the cast in bind needs.
    View root = inflater.inflate(R.layout.widget_webview_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWebviewProgressbarBinding bind(@NonNull View rootView) {
    // The only argument check, since nothing is searched; a null root throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // testwebviewProgress and the root are one object; the cast throws ClassCastException when the
    // root is not a ProgressBar.
    ProgressBar testwebviewProgress = (ProgressBar) rootView;

    return new WidgetWebviewProgressbarBinding((ProgressBar) rootView, testwebviewProgress);
  }
}
