/*
 * Binds messages_chat_look_image: a LinearLayout root with an ImageView, two TextViews and a
 * MyViewPager. bind fetches them in the order look_image_save, look_image_text_count,
 * look_image_text_num, look_image_viewPager. A null result ends the search with a
 * NullPointerException whose message carries that id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.photo.MyViewPager;

/**
 * Instances come only from bind, so every field of a returned binding held a non-null view when it
 * was built.
 */
public final class MessagesChatLookImageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView lookImageSave;

    @NonNull
    public TextView lookImageTextCount;

    @NonNull
    public TextView lookImageTextNum;

    /**
     * Typed as MyViewPager. A view of another class under look_image_viewPager would make the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public MyViewPager lookImageViewPager;

    private MessagesChatLookImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView lookImageSave, @NonNull TextView lookImageTextCount,
            @NonNull TextView lookImageTextNum, @NonNull MyViewPager lookImageViewPager) {
        this.rootView = rootView;
        this.lookImageSave = lookImageSave;
        this.lookImageTextCount = lookImageTextCount;
        this.lookImageTextNum = lookImageTextNum;
        this.lookImageViewPager = lookImageViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatLookImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatLookImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind sees the LinearLayout itself. When
        // attachToParent is true, the explicit addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.messages_chat_look_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatLookImageBinding bind(@NonNull View rootView) {
        int id;
        // The block is only exited early by a break, which always follows an assignment of id, so
        // the id is known for the error message.
        missingId: {
            id = R.id.look_image_save;
            ImageView lookImageSave = ViewBindings.findChildViewById(rootView, id);
            if (lookImageSave == null) {
                break missingId;
            }

            id = R.id.look_image_text_count;
            TextView lookImageTextCount = ViewBindings.findChildViewById(rootView, id);
            if (lookImageTextCount == null) {
                break missingId;
            }

            id = R.id.look_image_text_num;
            TextView lookImageTextNum = ViewBindings.findChildViewById(rootView, id);
            if (lookImageTextNum == null) {
                break missingId;
            }

            // This id has mixed case in the resource name, and it must match the layout exactly
            // for the lookup to find the pager.
            id = R.id.look_image_viewPager;
            MyViewPager lookImageViewPager = ViewBindings.findChildViewById(rootView, id);
            if (lookImageViewPager == null) {
                break missingId;
            }

            // Reached when all four lookups succeed. The root is cast to LinearLayout here.
            return new MessagesChatLookImageBinding((LinearLayout) rootView, lookImageSave,
                    lookImageTextCount, lookImageTextNum, lookImageViewPager);
        }
        // For example, a missing look_image_text_num gives a message ending in
        // package:id/look_image_text_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
