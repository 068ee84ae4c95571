package me.dt.imageloader;

/**
 * Told when ImageLoader has the image, or could not load it.
 */
public interface LoadResultCallback<T> {
    void onLoadSuccess(T image);

    void onLoadFailed(Exception e);
}
