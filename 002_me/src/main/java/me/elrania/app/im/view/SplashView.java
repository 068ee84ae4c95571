package me.elrania.app.im.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

/**
 * The launch screen shown while SplashActivity decides where to go: the app icon with the app
 * name under it, centred on a white screen of the given size. Its id is R.id.splash_layout, which
 * SplashActivity looks up to release the drawables when it is destroyed.
 */
public class SplashView extends FrameLayout {

    public SplashView(Context context, int width, int height) {
        super(context);
        setId(R.id.splash_layout);
        setLayoutParams(new LayoutParams(width, height));
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        int iconSize = Math.min(width, height) / 4;
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView name = new TextView(context);
        name.setText(R.string.app_name);
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(20);
        name.setGravity(Gravity.CENTER);
        content.addView(name, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
