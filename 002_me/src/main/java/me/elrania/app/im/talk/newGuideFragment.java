package me.elrania.app.im.talk;

import java.io.Serializable;

/**
 * One member of a talk session and where the member stands in it: 1 invited, 2 joined, 3 left,
 * 4 declined. The user id is kept as text, the form the talk screens look members up by.
 */
public class newGuideFragment implements Serializable {

    public static final int STATUS_INVITED = 1;
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 3;
    public static final int STATUS_DECLINED = 4;

    private final String userId;
    private final long elraniaId;
    private final String name;
    private int status;

    public newGuideFragment(String userId, long elraniaId, String name, int status) {
        this.userId = userId;
        this.elraniaId = elraniaId;
        this.name = name;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public long getElraniaId() {
        return elraniaId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
