/*
 * Gives typed access to the boss_push_advance layout, a LinearLayout root holding two ImageViews,
 * a WebView and a TextView. inflate creates the tree and passes it to bind. bind returns a
 * populated binding or throws naming the first of the four ids it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BossPushAdvanceBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView bossPopClose;

  /**
   * Bound as the platform WebView, so the view under boss_pop_content must be a WebView or
   * subclass; any other class fails with ClassCastException where bind assigns the lookup result.
   */
  @NonNull
  public WebView bossPopContent;

  @NonNull
  public ImageView bossPopIcon;

  @NonNull
  public TextView bossPopTitle;

  private BossPushAdvanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView bossPopClose,
      @NonNull WebView bossPopContent, @NonNull ImageView bossPopIcon,
      @NonNull TextView bossPopTitle) {
    this.rootView = rootView;
    this.bossPopClose = bossPopClose;
    this.bossPopContent = bossPopContent;
    this.bossPopIcon = bossPopIcon;
    this.bossPopTitle = bossPopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BossPushAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BossPushAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout params here; attaching is left to the next step.
    View root = inflater.inflate(R.layout.boss_push_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BossPushAdvanceBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is close, content, icon, title. If both boss_pop_content and boss_pop_title are
    // absent, the exception names only boss_pop_content.
    missingId: {
      id = R.id.boss_pop_close;
      ImageView bossPopClose = ViewBindings.findChildViewById(rootView, id);
      if (bossPopClose == null) {
        break missingId;
      }

      id = R.id.boss_pop_content;
      WebView bossPopContent = ViewBindings.findChildViewById(rootView, id);
      if (bossPopContent == null) {
        break missingId;
      }

      id = R.id.boss_pop_icon;
      ImageView bossPopIcon = ViewBindings.findChildViewById(rootView, id);
      if (bossPopIcon == null) {
        break missingId;
      }

      id = R.id.boss_pop_title;
      TextView bossPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (bossPopTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayout, even
      // if all four children were found.
      return new BossPushAdvanceBinding((LinearLayout) rootView, bossPopClose, bossPopContent,
          bossPopIcon, bossPopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
