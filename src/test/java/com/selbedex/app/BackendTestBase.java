/*
 * A base class for tests that start a BackendServer with their own seed data, point the app at it
 * through the api.host system property and set the user id to 1001. Subclasses call startBackend,
 * drive the UI, and poll the main looper with waitUntil; stopBackend runs after every test. The
 * static helpers lay out lists and read texts from rows and dialogs.
 */
package com.selbedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd121.community.R;
import com.melsatra.configuration.DongConfiguration;
import com.selbedex.server.BackendServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in on 127.0.0.1 with a test's own seed and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected BackendServer backend;

    protected void startBackend(String... seed) throws Exception {
        backend = new BackendServer(Arrays.asList(seed));
        // start(0) returns the port it bound, which becomes part of the base URL.
        System.setProperty("api.host", "http://127.0.0.1:" + backend.start(0));
        DongConfiguration.mUserInfo = new DongConfiguration.UserInfo();
        DongConfiguration.mUserInfo.userID = 1001;
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // The property is cleared even when no backend was started, so a later test cannot reach a
        // stopped server.
        System.clearProperty("api.host");
    }

    /** Idles the main looper, where the answers arrive, until the condition holds (20 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any work posted during the last check before the final assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met within 20 s", condition.getAsBoolean());
    }

    public static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is matched, so an earlier toast with the same text does not count.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the list out so that its rows exist as views. */
    public static RecyclerView layout(RecyclerView rv) {
        // An exact size of 480 by 4000 pixels makes the list bind the rows that fit in that
        // height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    public static View row(RecyclerView rv, int position) {
        // The position must fall inside the laid-out rows for a view holder to exist.
        return layout(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of a CommonDialog. */
    public static String dialogMessage(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message);
    }
}
