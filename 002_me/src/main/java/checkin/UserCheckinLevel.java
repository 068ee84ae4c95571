package checkin;

/**
 * The user's check-in level, the level before it and whether the last check-in changed it.
 */
public class UserCheckinLevel {

    public int level;
    public int lastLevel;
    public boolean levelChangeTriggered;

    @Override
    public String toString() {
        return "UserCheckinLevel{level=" + level + ", lastLevel=" + lastLevel
                + ", levelChangeTriggered=" + levelChangeTriggered + "}";
    }
}
