/*
 * Holds one marquee entry: a long id, a point amount as a double, an integer type and an optional
 * description. Both constructors fill the first three fields, and every field can be changed later
 * through setters.
 */
package me.elrania.app.im.mvp.modules.point.model;

import androidx.annotation.Keep;

@Keep
public class MarqueeData {
public long elraniaId;
public double pointNumber;
public int type;
public String desc;

/**
 * desc stays null with this constructor.
 */
public MarqueeData(long elraniaId, double pointNumber, int type) {
    this.elraniaId = elraniaId;
    this.pointNumber = pointNumber;
    this.type = type;
}

public MarqueeData(long elraniaId, double pointNumber, int type, String desc) {
    this.elraniaId = elraniaId;
    this.pointNumber = pointNumber;
    this.type = type;
    this.desc = desc;
}

public String getDesc() {
    return desc;
}

public long getElraniaId() {
    return elraniaId;
}

public double getPointNumber() {
    return pointNumber;
}

public int getType() {
    return type;
}

public void setDesc(String desc) {
    this.desc = desc;
}

public void setElraniaId(long elraniaId) {
    this.elraniaId = elraniaId;
}

public void setPointNumber(double pointNumber) {
    this.pointNumber = pointNumber;
}

public void setType(int type) {
    this.type = type;
}
}
