/*
 * Tests DownloadUtil.checkUpdate against a backend seeded with a version row. A wait dialog shows
 * first, followed by an update dialog, a latest-version toast or a failure dialog. Accepting the
 * update queues a DownloadManager request whose destination goes through the shadow below. The
 * completion broadcast is expected to record the update day without starting an install for a file
 * that is not a signed apk.
 */
package com.selbedex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dd121.community.R;
import com.selbedex.app.AppConfig;
import com.selbedex.app.BackendTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = DownloadUtilTest.LegacyStorageRequest.class)
public class DownloadUtilTest extends BackendTestBase {

    /**
     * An app targeting SDK 22, as the manifest does, keeps legacy external storage, where any
     * public folder may be made under the external storage directory; Robolectric's request allows
     * only the standard folders from SDK 29 on, whatever the target, and puts them elsewhere.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Places the file under the external storage root plus the folder name, creating the
            // folder first, then sets the destination from there.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            // Returns the real request so that builder calls can keep chaining.
            return request;
        }
    }

    /**
     * Built for each test instance, giving each test its own host for dialogs and toasts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Starts the check; the wait dialog is up at once. */
    private Dialog check(boolean isAuto) {
        // The wait dialog must already be showing when checkUpdate returns, before any reply
        // arrives.
        new DownloadUtil(activity, isAuto).checkUpdate();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals(activity.getString(R.string.check_new_version), dialogMessage(wait));
        return wait;
    }

    private static Dialog waitForNextDialog(Dialog wait) throws InterruptedException {
        // The next dialog is any dialog other than the wait dialog, which must be dismissed by
        // then.
        waitUntil(() -> ShadowDialog.getLatestDialog() != wait);
        assertFalse(wait.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsDownloadedAndAnUnsignedFileNotInstalled() throws Exception {
        // 1.10.0 must count as newer than 1.9.0, which holds only if the parts are compared as
        // numbers, not as text.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9.0";
        startBackend("version|1.10.0");
        // isDownloading is static, so it is cleared before the check.
        AppConfig.isDownloading = false;
        Dialog update = waitForNextDialog(check(false));
        assertEquals(activity.getString(R.string.new_version_update, "1.10.0"), dialogMessage(update));

        update.findViewById(R.id.btn_dialog_positive).performClick();
        // Confirming sets the flag, closes the dialog and queues exactly one request.
        assertTrue(AppConfig.isDownloading);
        assertFalse(update.isShowing());
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request request = dm.getRequest(0);
        File apk = new File(Environment.getExternalStorageDirectory(), "ExampleCommunity/community.apk");
        assertEquals("http://www.update.example/androidapp/community/community.apk",
                shadowOf(request).getUri().toString());
        assertEquals(apk.getPath(), shadowOf(request).getDestination().getPath());

        // the download finishes with a file that is no apk signed like the app
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "not an apk".getBytes());
        activity.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // UPDATE_TIME holds the day of the week on which the download completed, 1 to 7 in
        // Calendar's numbering.
        waitUntil(() -> activity.getSharedPreferences("dd_configs", Context.MODE_PRIVATE).contains("UPDATE_TIME"));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
                activity.getSharedPreferences("dd_configs", Context.MODE_PRIVATE).getInt("UPDATE_TIME", 0));
        // No install screen is started for the unsigned file.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sameVersionToastsOnlyWhenAuto() throws Exception {
        // The server reports the app's own version, so no update dialog follows; only the check
        // with isAuto true shows the latest-version toast.
        startBackend("version|1.0.0");
        Dialog wait = check(true);
        waitForToast(activity.getString(R.string.latest_app_version));
        assertFalse(wait.isShowing());
        assertSame(wait, ShadowDialog.getLatestDialog());

        // The toast count taken before the second check shows that the check with isAuto false
        // adds no toast.
        int toasts = ShadowToast.shownToastCount();
        Dialog quiet = check(false);
        waitUntil(() -> !quiet.isShowing());
        assertSame(quiet, ShadowDialog.getLatestDialog());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void serverDownShowsTheFailureDialog() throws Exception {
        startBackend();
        // With the server stopped, the check fails and a failure dialog follows, which its
        // positive button closes.
        backend.stop();
        backend = null;
        Dialog failed = waitForNextDialog(check(true));
        assertTrue(failed.isShowing());
        assertEquals(activity.getString(R.string.failed_get_app_version), dialogMessage(failed));
        failed.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(failed.isShowing());
    }
}
