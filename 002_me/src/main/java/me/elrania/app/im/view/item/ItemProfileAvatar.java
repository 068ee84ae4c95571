/*
 * Row holding the avatar image: the base constructor inflates item_profile_avatar and calls
 * initView, which only looks up the ImageView that callers reach through getIvAvatar.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class ItemProfileAvatar extends ItemProfileBase {
    private ImageView ivAvatar;

    public ItemProfileAvatar(@NonNull Context context) {
        super(context);
    }

    public ItemProfileAvatar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_avatar;
    }

    /**
     * Nothing is read from XML for this row.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.profile_set_photo_img);

    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }
}
