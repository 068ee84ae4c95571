package main.app.common.base.widget;

/**
 * The size of a view as parts of the screen: a width ratio of 0.8 makes it 80% of the screen
 * width.
 */
public class ViewScaleConfig {

    private float mWidthRatio;
    private float mHeightRatio;

    public void setWidthRatio(float widthRatio) {
        mWidthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        mHeightRatio = heightRatio;
    }
}
