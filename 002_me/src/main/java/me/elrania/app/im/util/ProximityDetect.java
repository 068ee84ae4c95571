/*
 * Holds one proximity screen-off wake lock per instance and keeps each lock currently acquired
 * through acquire in a static set shared by all instances. acquire and release keep that set in
 * step with the lock's held state, so checkWakeLockLeak can later release whatever is still in the
 * set and empty it. Every wake lock call is wrapped so that failures are silently ignored.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashSet;

import me.elrania.app.im.manager.DTApplication;

public class ProximityDetect
{
    private final static String tag = "ProximityDetect";
    public final static int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;

    /**
     * Contains only locks that acquire took and release has not yet freed. Since it is static, one
     * checkWakeLockLeak call covers every instance.
     */
    private final static HashSet<PowerManager.WakeLock> mWakeLockSet = new HashSet<PowerManager.WakeLock>();

    public static void checkWakeLockLeak()
    {

        // A release that throws is ignored, so the remaining locks are still released.
        for (PowerManager.WakeLock wakeLock : mWakeLockSet)
        {
            try
            {
                wakeLock.release();
            } catch(Throwable t)
            {

            }
        }

        // The set is emptied even if some releases failed, so those locks are no longer tracked.
        mWakeLockSet.clear();
    }


    /**
     * Stays null if newWakeLock throws for this level; acquire and release then return at once.
     */
    PowerManager.WakeLock mProximityWakeLock = null;

    public ProximityDetect()
    {
        Context context = DTApplication.getInstance();
        final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        try
        {
            mProximityWakeLock = pm.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag);
        }
        catch (Throwable t)
        {

        }
    }

    //------------------------------- WakeLock ----------------------------------//
    public void acquire()
    {
        if (mProximityWakeLock == null)
        {
            return;
        }

        try
        {
            // Wake locks are reference-counted by default, so checking isHeld first keeps the
            // count at one, and a single release frees the lock.
            if(!mProximityWakeLock.isHeld())
            {
                mProximityWakeLock.acquire();

                mWakeLockSet.add(mProximityWakeLock);
            }
        }
        catch (Throwable t)
        {

        }
    }

    public void release()
    {
        if (mProximityWakeLock == null)
        {
            return;
        }

        try
        {
            if(mProximityWakeLock.isHeld())
            {
                mProximityWakeLock.release();

                mWakeLockSet.remove(mProximityWakeLock);
            }

        }
        catch (Throwable t)
        {

        }
    }
}
