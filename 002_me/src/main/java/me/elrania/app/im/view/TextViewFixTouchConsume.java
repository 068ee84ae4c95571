/*
 * A TextView that reports a touch as handled only when it lands on a clickable span, so touches
 * elsewhere reach the parent. LocalLinkMovementMethod finds the touched span and opens web URLs in
 * DTEventWebViewActivity through tryOpenWebUrl. Otherwise it falls back to the span's own onClick.
 * It also sets linkHit on this view, so onTouchEvent can return it.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity;
import android.util.Patterns;

public class TextViewFixTouchConsume extends TextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When true, onTouchEvent returns linkHit instead of the base result.
     */
    boolean dontConsumeNonUrlClicks = true;
    /**
     * Cleared before every touch and set by LocalLinkMovementMethod when the touch hit a span.
     */
    boolean linkHit;

    public static boolean tryOpenWebUrl(TextView textView, ClickableSpan currentSpan) {
        return performWebUrl(textView, currentSpan);
    }

    /**
     * Returns true only for a URLSpan whose URL matches Patterns.WEB_URL while a current,
     * non-finishing activity exists. A false result tells the caller to run the span's onClick
     * instead, and any exception is printed and also yields false.
     */
    private static boolean performWebUrl(TextView textView, ClickableSpan currentSpan) {
        if (currentSpan == null) {
            return false;
        }
        if (currentSpan instanceof URLSpan == false) {
            return false;
        }
        if (textView == null) {
            return false;
        }

        try {
            String url = ((URLSpan) currentSpan).getURL();
            if (Patterns.WEB_URL.matcher(url).matches()) {
                Activity activity = DTApplication.getInstance().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    DTEventWebViewActivity.start(activity, url);
                    return true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Must be cleared before super runs, since super calls the movement method that may set
        // it.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        if (dontConsumeNonUrlClicks)
            return linkHit;
        return res;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod sInstance;

        /**
         * Creates one shared instance on first use.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            // Only down and up are checked against spans; other actions, such as moves, go
            // straight to Touch.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates: x 120 with 20 px left padding
                // and scrollX 0 gives 100, which then picks the line and character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // Down selects the span's text; up opens it, and any exception thrown while
                // opening shows the no_app_found toast.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        try {
                            if (!tryOpenWebUrl(widget, link[0]))
                                link[0].onClick(widget);
                        } catch (Exception e) {
                            Toast.makeText(
                                    DTApplication.getInstance(),
                                    DTApplication.getInstance().getResources()
                                        .getString(R.string.no_app_found),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof TextViewFixTouchConsume)
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }

            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

}
