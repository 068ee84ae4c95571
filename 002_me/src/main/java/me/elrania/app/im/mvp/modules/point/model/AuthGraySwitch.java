/*
 * Holds a list of open keys. It is null until set, and @Keep preserves it from shrinking.
 */
package me.elrania.app.im.mvp.modules.point.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AuthGraySwitch {

public List<String> openKeys;

public List<String> getOpenKeys() {
    return openKeys;
}

public void setOpenKeys(List<String> openKeys) {
    this.openKeys = openKeys;
}
}
