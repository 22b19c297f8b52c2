/*
 * Counts started activities to tell when the app returns to the foreground, and then reconnects
 * MQTT for the current user if the link is down.
 */
package com.solmeno.id3.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solmeno.id3.sdk.data.User;

/**
 * Follows whether the app is in front: when it comes back, a signed-in user whose MQTT link has
 * dropped is connected again.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped; zero means the app is in the background.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from zero to one counts. Switching activities starts the new one before
        // stopping the old, so the count never touches zero.
        if (started++ == 0 && !MQManager.getInstance().isConnected()) {
            User user = DataManager.getInstance().getCurUser();
            if (user != null && user.getAccessToken() != null) {
                MQManager.getInstance().connect(user.getUserCode(), user.getAccessToken());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
