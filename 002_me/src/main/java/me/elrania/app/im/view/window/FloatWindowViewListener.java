package me.elrania.app.im.view.window;

/** The two answers of a float window: its confirm button, or closing it. */
public interface FloatWindowViewListener {
    void clickSure(FloatWindowView floatWindowView);

    void clickCancel(FloatWindowView floatWindowView);
}
