/*
 * Holds one list row for AlertAdapter: a type constant, its display text and an optional icon
 * resource. The type chooses the row's layout in AlertAdapter and how DTAlert's click listener
 * treats it.
 */
package me.elrania.app.im.uikit;

class ItemModel {
    public final static int TYPE_TITLE = 1;

    public final static int TYPE_BUTTON = 0;

    public final static int TYPE_EXIT = 2;

    public final static int TYPE_CANCEL = 3;

    public final static int TYPE_DIVIDI = 4;

    public final static int TYPE_NOTE = 5;

    private int type;

    private String name;

    private int icon;

    /**
     * Uses icon 0, which AlertAdapter treats as no icon.
     */
    public ItemModel(int type, String name) {
        this(type, name, 0);
    }

    public ItemModel(int type, String name, int icon) {
        super();
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
