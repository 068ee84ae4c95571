/*
 * Runs a microphone button that drives a RecordView: a press starts a recording session, moves are
 * forwarded, and lifting or cancelling ends it. An optional listener can refuse a press. After
 * RecordView marks the session locked through setLocked, touches are passed over and a click sends
 * the recording instead. While recording, showVolumeShadow draws a translucent ring around the
 * button whose thickness follows the sound level. setRecordView has to be called before the first
 * accepted press or locked click, because recordView is used without null checks.
 */
package me.elrania.app.im.view.recordbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import me.elrania.app.im.core.R;

public class RecordButton extends AppCompatImageView implements View.OnTouchListener, View.OnClickListener {

    /**
     * Static, yet read from resources in each constructor, so all instances share the last value
     * loaded; it is the ring thickness at level 9.
     */
    private static float VOLUME_SHADOW_WIDTH;

    private boolean isLocked;
    private boolean isRecording;
    private float secondRadius = -1;
    private Paint shadowPaint;
    private RecordView recordView;
    private RecordButtonListener recordButtonListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLocked = false;
        init();
    }

    private void init() {
        VOLUME_SHADOW_WIDTH = getContext().getResources().getDimension(R.dimen.chat_record_volume_shadow_width);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#4D008EF0"));
        shadowPaint.setAntiAlias(true);
        // Stroke style so only a ring is drawn, not a filled disc.
        shadowPaint.setStyle(Paint.Style.STROKE);
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Disables clipping on ancestors so the ring, drawn outside the button's bounds, stays
        // visible.
        setClip((View) this);
    }

    @Override
    public void onClick(View v) {
        if (isLocked) recordView.sendRecord();
        resetUI();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke of width r centred on radius (width + r) / 2 covers width/2 to width/2 + r,
        // hugging the button edge outward; e.g. width 100 and r 20 give radius 60, spanning 50 to
        // 70.
        if (secondRadius > 0) {
            int cx = getWidth() / 2;
            int cy = getHeight() / 2;
            shadowPaint.setStrokeWidth(secondRadius);
            canvas.drawCircle(cx, cy, (getWidth() + secondRadius) / 2, shadowPaint);
        } else if (secondRadius == 0) {
            // Zero radius after resetUI draws nothing visible; the initial -1 skips drawing
            // entirely.
            canvas.drawCircle(0, 0, 0, shadowPaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while locked lets the view's own touch handling run, so a tap reaches
        // onClick and sends; returning true below consumes every event, so onClick does not fire
        // while unlocked.
        if (isLocked) return false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean acceptTouch = true;
                // Without a listener every press is accepted.
                if (recordButtonListener != null)
                    acceptTouch = recordButtonListener.onTouchRecordButton();
                if (acceptTouch) {
                    isRecording = true;
                    setBackgroundResource(R.drawable.recv_bg_mic);
                    setImageResource(R.drawable.ic_chat_icon_recording);

                    recordView.setVisibility(VISIBLE);
                    recordView.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves after a refused press are ignored because isRecording stays false.
                if (isRecording) recordView.onActionMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    resetUI();
                    recordView.onActionUp();
                }
                break;
        }
        return true;
    }

    public void resetUI() {
        isRecording = false;
        isLocked = false;
        setBackground(null);
        setImageResource(R.drawable.icon_chat_voice_normal);
        // Set to 0 rather than -1 so the next onDraw takes the zero-radius branch and the old ring
        // disappears.
        secondRadius = 0;
        invalidate();
    }

    /**
     * Recurses up the parent chain; this button is not a ViewGroup, so only its ancestors change,
     * and recursion stops at a null parent or one that is not a View.
     */
    public void setClip(View v) {
        if (v.getParent() == null) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
        if (v.getParent() instanceof View) {
            setClip((View) v.getParent());
        }
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setRecordButtonListener(RecordButtonListener recordButtonListener) {
        this.recordButtonListener = recordButtonListener;
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void showVolumeShadow(int db) {
        if (isRecording) {
            // Linear in db with level 9 giving the full width; e.g. a width of 18 and db 3 give 6,
            // values above 9 give more, and negatives give a radius onDraw skips.
            secondRadius = db * VOLUME_SHADOW_WIDTH / 9f;
            invalidate();
        }
    }

    /**
     * Ends a session without a finger lift: a locked session is sent, otherwise it takes the same
     * path as releasing the button.
     */
    public void stopRecording() {
        if (isRecording) {
            if (isLocked) recordView.sendRecord();
            else recordView.onActionUp();
            resetUI();
        }
    }

    public interface RecordButtonListener {
        boolean onTouchRecordButton();
    }
}
