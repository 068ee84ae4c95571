package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A picture (or a video, with its file in videoPath and a preview picture in path) shown in the
 * image picker and the cover screens; two items with the same path are the same item.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public String videoPath;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    /** The picture's content uri; it travels as text, so the item stays Serializable. */
    public transient Uri uri;
    private String uriString;

    private void writeObject(ObjectOutputStream out) throws IOException {
        uriString = uri == null ? null : uri.toString();
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        uri = uriString == null ? null : Uri.parse(uriString);
    }

    public boolean isVideo() {
        return videoPath != null && !videoPath.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return path == null ? item.path == null : path.equals(item.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
