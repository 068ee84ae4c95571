package me.elrania.app.im.datatype;

/** The store a product is sold through, as the server numbers it. */
public class enum_elrania_product_type {
    public static final int enum_elrania_product_type_android_google_play = 2;
}
