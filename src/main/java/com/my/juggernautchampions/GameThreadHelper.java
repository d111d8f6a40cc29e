/*
 * Routes Runnables onto the Cocos2d-x GL thread of the attached game activity, and queues them
 * while no activity or GL view is available. attachGameActivity replays the queue in order, and
 * detachGameActivity discards it. Work queued while detached is therefore lost unless an activity
 * attaches before the next detach. The MRGS and MCSocial thread helpers forward into the same
 * routing.
 */
package com.my.juggernautchampions;

import com.my.mcsocial.MCSocialThreadHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import ru.mail.mrgservice.MRGServiceCpp;

public class GameThreadHelper {
    private static GameThreadHelper mInstance;
    /**
     * Static and locked on itself; holds work posted before a GL surface exists.
     */
    private static final List<Runnable> mQueue = new ArrayList<>();
    private Cocos2dxActivity mGameActivity;

    private GameThreadHelper() {
    }

    public static synchronized GameThreadHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GameThreadHelper();
        }
        return mInstance;
    }

    public Cocos2dxActivity gameActivity() {
        return mGameActivity;
    }

    public void attachGameActivity(Cocos2dxActivity activity) {
        mGameActivity = activity;
        synchronized (mQueue) {
            // Empties mQueue into a copy first because invokeOnGameThread adds back to mQueue when
            // the GL view is still null, and that work must stay queued. Java locks are re-entrant,
            // so that nested synchronized block does not deadlock.
            final List<Runnable> localQueue = new ArrayList<>(mQueue);
            mQueue.clear();
            for (final Runnable r : localQueue) {
                invokeOnGameThread(r);
            }
        }
    }

    public void detachGameActivity(Cocos2dxActivity activity) {
        // Clears the reference only when it is the same activity, so a late detach from an old
        // activity does not unhook a newer one.
        if (mGameActivity == activity) {
            mGameActivity = null;
        }
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    public void execute(Runnable runnable) {
        invokeOnGameThread(runnable);
    }

    public MRGServiceCpp.ThreadHelper getMRGSHelper() {
        return new MRGServiceCpp.ThreadHelper() {
            @Override
            public void runOnNecessaryThread(final Runnable runnable) {
                invokeOnGameThread(runnable);
            }
        };
    }

    public MCSocialThreadHelper getMCSocialHelper() {
        return new MCSocialThreadHelper() {
            @Override
            public void runOnNecessaryThread(final Runnable runnable) {
                invokeOnGameThread(runnable);
            }
        };
    }

    private void invokeOnGameThread(final Runnable runnable) {
        // Both the activity and its GL view must exist; if either is missing, the task goes to the
        // queue.
        if (mGameActivity == null || mGameActivity.getGLSurfaceView() == null) {
            synchronized (mQueue) {
                mQueue.add(runnable);
            }
        } else {
            mGameActivity.runOnGLThread(runnable);
        }
    }

}
