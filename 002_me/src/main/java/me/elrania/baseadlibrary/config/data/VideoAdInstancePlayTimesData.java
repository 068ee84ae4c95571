package me.elrania.baseadlibrary.config.data;

/**
 * Play limit of a provider within a period of hours.
 */
public class VideoAdInstancePlayTimesData {
    public int playTimes;
    public int hours;

    public VideoAdInstancePlayTimesData(int playTimes, int hours) {
        this.playTimes = playTimes;
        this.hours = hours;
    }
}
