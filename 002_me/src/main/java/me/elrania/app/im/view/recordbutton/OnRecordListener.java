package me.elrania.app.im.view.recordbutton;

/** What RecordView reports about one hold-to-record gesture. */
public interface OnRecordListener {
    void onCancel();

    /** recordTime: milliseconds from the press to the release or the send. */
    void onFinish(long recordTime);

    /** Released after one second or less: nothing is recorded. */
    void onLessThanSecond();
}
