package me.elrania.baseadlibrary.ad.scheme.data;

/**
 * Play limit shared by all videos of one strategy list.
 */
public class VideoListLimitData {
    private int totalLimit;
    private String videoListKeyName;

    public VideoListLimitData(int totalLimit, String videoListKeyName) {
        this.totalLimit = totalLimit;
        this.videoListKeyName = videoListKeyName;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public String getVideoListKeyName() {
        return videoListKeyName;
    }
}
