package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds ten child references under a LinearLayout, all final and set once.
 */
public final class MessageTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout messageDatatransferWeburlLayout;

    @NonNull
    public final TextView messageDatatransferWeburlLayoutText;

    @NonNull
    public final ImageView messageNotifySetupPasswordClear;

    @NonNull
    public final LinearLayout messageNotifySetupPasswordClearLayout;

    @NonNull
    public final LinearLayout messageNotifySetupPasswordLayout;

    @NonNull
    public final TextView messageNotifySetupPasswordLayoutText;

    @NonNull
    public final LinearLayout messagesFirstListCompose;

    @NonNull
    public final ImageView messagesFirstListComposeImageview;

    @NonNull
    public final ImageView messagesFirstListFavorite;

    @NonNull
    public final TextView messagesFirstListTitle;

    /**
     * Many parameters repeat types: four LinearLayouts, three ImageViews and three TextViews. A
     * misordered argument still compiles and binds the wrong view.
     */
    private MessageTestBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout messageDatatransferWeburlLayout,
            @NonNull TextView messageDatatransferWeburlLayoutText,
            @NonNull ImageView messageNotifySetupPasswordClear,
            @NonNull LinearLayout messageNotifySetupPasswordClearLayout,
            @NonNull LinearLayout messageNotifySetupPasswordLayout,
            @NonNull TextView messageNotifySetupPasswordLayoutText,
            @NonNull LinearLayout messagesFirstListCompose,
            @NonNull ImageView messagesFirstListComposeImageview,
            @NonNull ImageView messagesFirstListFavorite, @NonNull TextView messagesFirstListTitle) {
        this.rootView = rootView;
        this.messageDatatransferWeburlLayout = messageDatatransferWeburlLayout;
        this.messageDatatransferWeburlLayoutText = messageDatatransferWeburlLayoutText;
        this.messageNotifySetupPasswordClear = messageNotifySetupPasswordClear;
        this.messageNotifySetupPasswordClearLayout = messageNotifySetupPasswordClearLayout;
        this.messageNotifySetupPasswordLayout = messageNotifySetupPasswordLayout;
        this.messageNotifySetupPasswordLayoutText = messageNotifySetupPasswordLayoutText;
        this.messagesFirstListCompose = messagesFirstListCompose;
        this.messagesFirstListComposeImageview = messagesFirstListComposeImageview;
        this.messagesFirstListFavorite = messagesFirstListFavorite;
        this.messagesFirstListTitle = messagesFirstListTitle;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
