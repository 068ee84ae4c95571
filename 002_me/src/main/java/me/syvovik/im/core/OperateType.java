package me.syvovik.im.core;

/**
 * The operations RtProperties performs on its map.
 */
public enum OperateType {
    PUT, GET, RMV, CLEAR, CONTAINS, SET_IF_NOT_EXIST
}
