package com.lansaren.opensdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the example app under Robolectric and lets it run for 20 s of simulated time, so that
 * its listener prints each format's callbacks. Not a test: README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoMain {

    @Test
    public void run() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            // the SDK builds its controllers on a worker thread: give it real time too
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        controller.pause().stop().destroy();
    }
}
