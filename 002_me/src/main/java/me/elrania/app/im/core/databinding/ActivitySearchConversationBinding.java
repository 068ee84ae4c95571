package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Search screen with a no-result label. searchConversationRootView is a separate field from the
 * private rootView returned by getRoot.
 */
public final class ActivitySearchConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView searchConversationNoResult;

  @NonNull
  public final LinearLayout searchConversationRootView;

  @NonNull
  public final View vBg;

  private ActivitySearchConversationBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listview, @NonNull TextView searchConversationNoResult,
      @NonNull LinearLayout searchConversationRootView, @NonNull View vBg) {
    this.rootView = rootView;
    this.listview = listview;
    this.searchConversationNoResult = searchConversationNoResult;
    this.searchConversationRootView = searchConversationRootView;
    this.vBg = vBg;
  }

  /**
   * Returns the root LinearLayout of the search screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
