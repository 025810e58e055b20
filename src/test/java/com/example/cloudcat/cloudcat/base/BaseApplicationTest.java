/*
 * Robolectric test that the running Application is a BaseApplication, returned by context(), with
 * push left running. It also checks that the activity list ignores duplicates, treats the latest
 * added activity as current, and finishes and empties everything on request.
 */
package com.example.cloudcat.cloudcat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithEverySdkAndKeepsTheActivityStack() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.context());
        assertTrue(!JPushInterface.isPushStopped(app));

        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(first);
        app.addActivity(second);
        // Adding the same activity twice must leave a single entry, so the count stays at 2.
        app.addActivity(second);
        assertEquals(2, app.howManyActivities());
        assertSame(second, app.currentActivity());
        // After the latest entry is removed, the earlier activity becomes current again.
        app.removeActivity(second);
        assertSame(first, app.currentActivity());

        app.finishAllActivities();
        assertTrue(first.isFinishing());
        assertEquals(0, app.getActivityList().size());
    }
}
