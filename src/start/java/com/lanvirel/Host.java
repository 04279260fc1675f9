/*
 * Drives a Robolectric run one 50 ms tick at a time. Each tick idles the main looper, answers any
 * new permission prompt, and turns each activity start the app made into a live controller on a
 * stack. It then unwinds any activities that finished. The top of that stack is what current()
 * returns and what every helper reads views from. A Host has to exist before the first activity
 * starts, because its constructor points remote config at the backend. stop() ends each run by
 * destroying every activity before the backend shuts down.
 */
package com.lanvirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lanvirel.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device side of a run in Robolectric, used by StartApp and the tests: it starts the backend
 * stand-in on 127.0.0.1 and points remote config at it, keeps the main looper running, starts each
 * activity of the app that the app asks for, grants what the system permission prompt asks, and
 * keeps the intents meant for other apps in {@link #outside}.
 */
public class Host {
    /**
     * A field initializer runs before the constructor body, so the backend is already up when the
     * constructor reads its URL.
     */
    public final Backend backend = Backend.start();
    /**
     * Collected in the order they were started; the tests read them by index, so the first call is
     * at 0 and the second at 1.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * The shown activity sits at the head, because push and peek both work on the head of the
     * ArrayDeque.
     */
    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();
    /**
     * Compared by identity, so one request is answered once even though the shadow keeps returning
     * it as the last request.
     */
    private ShadowActivity.PermissionsRequest answered;
    /** How the permission prompt is answered: granted, or refused for good. */
    public boolean grantPermissions = true;

    public Host() {
        // Both remote config keys get the same API base URL.
        System.setProperty("remote_config.api_base_url", backend.apiBaseUrl());
        System.setProperty("remote_config.base_url", backend.apiBaseUrl());
        // A fixed ANDROID_ID, so code that reads the device id sees the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a0c1d9e8b7a65");
    }

    public <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // Only the top activity runs: the one being covered is paused and stopped, so step() can
        // later restart and resume it when the new one finishes.
        if (!tasks.isEmpty()) {
            tasks.peek().pause().stop();
        }
        // setup() carries the activity through create, start and resume and makes it visible, so
        // the returned activity is already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        tasks.push(controller);
        return controller.get();
    }

    public Activity current() {
        // Null before the first start and after stop().
        return tasks.isEmpty() ? null : tasks.peek().get();
    }

    /** Runs the main looper for this much device time, with short real pauses for the network. */
    public void run(long millis) {
        // One step per 50 ms begun, so run(300) takes 6 steps and run(1500) takes 30; a zero or
        // negative millis runs nothing.
        for (long time = 0; time < millis; time += 50) {
            step();
        }
    }

    /** Runs until the condition holds, failing after timeout milliseconds of device time. */
    public void until(BooleanSupplier condition, long timeout) {
        // The condition is checked before each step and the timeout only after a failed check.
        // With timeout 20000 the last try is at 20050 ms, after 401 steps. A condition that
        // already holds returns without stepping.
        for (long time = 0; !condition.getAsBoolean(); time += 50) {
            if (time > timeout) {
                throw new AssertionError("timed out on " + current());
            }
            step();
        }
    }

    /**
     * The order matters: posted work has to run before the permission request, the started intents
     * and the finish calls it made can be seen.
     */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // The short real sleep gives replies from other threads time to arrive before the next
            // tick; an interrupt is kept as the thread's flag instead of ending the run.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        answerPermissions();
        Intent next;
        // Drains every intent started this tick, including ones started by activities created
        // while following earlier ones.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            follow(next);
        }
        // Finishing activities are destroyed top down, and each one uncovered is restarted and
        // resumed, so several finish() calls in one tick unwind together.
        while (!tasks.isEmpty() && tasks.peek().get().isFinishing()) {
            tasks.pop().pause().stop().destroy();
            if (!tasks.isEmpty()) {
                tasks.peek().restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void follow(Intent intent) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // A null component is an implicit intent and goes to outside, the same as an explicit one
        // for another package.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(packageName)) {
            outside.add(intent);
            return;
        }
        // CLEAR_TASK destroys the whole stack first, so the new activity starts alone and start()
        // has nothing to pause.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!tasks.isEmpty()) {
                tasks.pop().pause().stop().destroy();
            }
        }
        try {
            start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            // An unknown class name in this app's package ends the run instead of being skipped.
            throw new IllegalStateException(e);
        }
    }

    private void answerPermissions() {
        Activity activity = current();
        // Only the shown activity's latest request is looked at.
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer.
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            // Granting on the application makes later permission checks pass too, not just the
            // callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result goes straight to the activity's callback, as if the system prompt had
        // answered it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Saves the current screen, with the dialog on top of it if one shows, as a PNG. */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        // Needs a current activity whose decor view has been laid out with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centers the dialog on the screen: a 720 px wide screen with a 600 px wide dialog
            // shifts it right by 60 px.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        while (!tasks.isEmpty()) {
            // Activities are destroyed top first, and only then is the backend stopped.
            tasks.pop().pause().stop().destroy();
        }
        backend.stop();
    }
}
