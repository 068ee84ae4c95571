package event;

import android.app.Activity;

import java.util.List;

/**
 * Posted on the EventBus when the user acts on the images picked in the image grid: the action
 * (1 forward, 2 favourite, 3 delete, 4 save), the picked images' indexes in the original list, and
 * the screen they were picked on.
 */
public class ImageEvent {
    public final int type;
    public final List indexes;
    public final Activity activity;

    public ImageEvent(int type, List indexes, Activity activity) {
        this.type = type;
        this.indexes = indexes;
        this.activity = activity;
    }
}
