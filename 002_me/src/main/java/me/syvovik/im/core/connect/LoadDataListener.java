package me.syvovik.im.core.connect;

public class LoadDataListener {
}
