package me.syvovik.app.im.util;

public class AsyncTaskFallback {
}
