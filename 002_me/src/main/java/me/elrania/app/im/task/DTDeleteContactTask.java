/*
 * Sends the MD5 phone numbers and emails of removed contacts to the server in one command, once
 * the app is logged in. The task id goes out as the command cookie. The task runs in concurrent
 * mode, so it starts without waiting behind serial tasks.
 */
package me.elrania.app.im.task;

import java.util.ArrayList;

import me.elrania.app.im.datatype.DTDeleteContactCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;

/**
 * Tells the server which phone numbers and emails (as MD5) left the system contacts.
 */
public class DTDeleteContactTask extends DTTask {
    private static final String tag = "DTDeleteContactTask";

    /**
     * The lists are kept as passed and handed to the command without a copy, so a change the
     * caller makes before start reaches the server.
     */
    private final ArrayList<String> mMd5PhoneNumbers;
    private final ArrayList<String> mMd5Emails;

    public DTDeleteContactTask(ArrayList<String> md5PhoneNumbers, ArrayList<String> md5Emails) {
        mTaskType = TaskType.DELETE_CONTACT;
        mMd5PhoneNumbers = md5PhoneNumbers;
        mMd5Emails = md5Emails;
        // Concurrent mode lets startPendingTasks start this task even while a serial task is
        // running.
        setTaskExecuteMode(TaskExecuteMode.CONCURRENT);
    }

    @Override
    public boolean start() {
        if (getTaskState() != TaskState.INIT) {
            return true;
        }
        if (!AppConnectionManager.getInstance().isAppLogined()) {
            TZLog.i(tag, "DTDeleteContactTask start when app is not logined");
            // The task stays in INIT; a later startPendingTasks call starts it.
            return false;
        }
        super.start();
        DTDeleteContactCmd cmd = new DTDeleteContactCmd();
        cmd.setCommandCookie(getTaskId());
        cmd.aMD5PhoneNumbers = mMd5PhoneNumbers;
        cmd.aMD5Emails = mMd5Emails;
        TpClient.getInstance().deleteContact(cmd);
        setTaskState(TaskState.START);
        return true;
    }
}
