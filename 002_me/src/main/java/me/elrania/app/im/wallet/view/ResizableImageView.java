/*
 * Sizes an ImageView so its height follows the drawable's aspect ratio at the width offered by the
 * parent.
 */
package me.elrania.app.im.wallet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据Drawable原始宽高比，自适应宽度重新计算高度的ImageView
 */
public class ResizableImageView  extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {

            int width = View.MeasureSpec.getSize(widthMeasureSpec);

            // Rounds the height up from width × intrinsicHeight / intrinsicWidth and ignores the
            // height spec: width 1080 with a 400×300 drawable gives 810.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            setMeasuredDimension(width, height);

        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
