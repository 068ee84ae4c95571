package shared.sdk.base.common.tracking;

/**
 * Keys of the tracked event parameters.
 */
public final class ParamKeys {

    public static final String TAKE_PHOTO_ACTION = "take_photo_action";
    public static final String TAKE_PHOTO_LABEL = "take_photo_label";

    private ParamKeys() {
    }
}
