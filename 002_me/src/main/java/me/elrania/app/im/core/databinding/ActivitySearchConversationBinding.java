/*
 * Binds the conversation search layout: a LinearLayout root with a list view, a no-result text
 * view, an inner container and a background view. inflate builds the tree detached, optionally
 * attaches it, then calls bind, which resolves the four ids in order and throws
 * NullPointerException with the resource name of the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivitySearchConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView searchConversationNoResult;

  /**
   * A child LinearLayout found by id, distinct from the root returned by getRoot; the child lookup
   * never matches the root view itself.
   */
  @NonNull
  public final LinearLayout searchConversationRootView;

  /**
   * Typed as plain View, so the lookup accepts any view carrying this id.
   */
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching happens separately so bind sees
    // that root.
    View root = inflater.inflate(R.layout.activity_search_conversation, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.search_conversation_no_result;
      TextView searchConversationNoResult = ViewBindings.findChildViewById(rootView, id);
      if (searchConversationNoResult == null) {
        break missingId;
      }

      id = R.id.search_conversation_root_view;
      LinearLayout searchConversationRootView = ViewBindings.findChildViewById(rootView, id);
      if (searchConversationRootView == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivitySearchConversationBinding((LinearLayout) rootView, listview,
          searchConversationNoResult, searchConversationRootView, vBg);
    }
    // Maps the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
