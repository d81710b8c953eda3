/*
 * Launches the app's launcher activity under Robolectric with a user id taken from a system
 * property, waits for the first RecyclerView it shows to fill, then prints each row's texts. find
 * locates the list by a depth-first search of the decor view. BackendTestBase supplies the waiting
 * and the layout, and collect gathers every TextView of a row in view order. Nothing is asserted,
 * so an empty list is reported but does not fail the run.
 */
package com.selbedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsatra.configuration.DongConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as its launcher would, signed in as -Duser.id, against the
 * backend at -Dapi.host, and prints the house list it shows. Not part of the test run:
 *
 *     mvn -B test -Dtest=AppStart -Duser.id=1001 -Dapi.host=http://127.0.0.1:8099
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        DongConfiguration.mUserInfo = new DongConfiguration.UserInfo();
        DongConfiguration.mUserInfo.userID = Integer.getInteger("user.id");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is the first one in this package that answers MAIN with the
        // LAUNCHER category.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("launcher: " + launcher.activityInfo.name + ", api.host " + System.getProperty("api.host"));
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.activityInfo.name), launch).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        try {
            // waitUntil throws AssertionError after 20 s; it is caught so that whatever rows exist
            // are still printed.
            BackendTestBase.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        } catch (AssertionError e) {
            System.out.println("the list stayed empty");
        }
        // Without a layout pass the list has no child views, and the row loop would print nothing.
        BackendTestBase.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            StringBuilder row = new StringBuilder();
            for (TextView text : texts) {
                // The texts of one row are joined with " | ", with no separator before the first.
                row.append(row.length() == 0 ? "" : " | ").append(text.getText());
            }
            System.out.println("row " + i + ": " + row);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so the first match in pre-order is
        // returned, or null when none matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> texts) {
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
