package me.elrania.app.im.mvp.modules.point.event;

/**
 * Posted when the user's point grade information has been refreshed (or the user has none).
 */
public class PointGradeInfoEvent {
}
