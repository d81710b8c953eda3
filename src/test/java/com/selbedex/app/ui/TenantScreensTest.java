/*
 * Tests four screens under Robolectric against the backend from BackendTestBase, seeded with
 * pipe-separated rows: the house list, a house's tenants, tenant detail and key management. The
 * list screens load in pages. The tests stop the backend so the next page fails with a network
 * toast, then restart it and retry by calling the screen's scroll listener with an idle state.
 * Detail tests check which buttons show for a given room, and cover the delete and renew dialogs.
 * Key-management tests check which devices start marked and what finishing does with no change,
 * with a change or with nothing marked, and that grants off the loaded rows survive.
 */
package com.selbedex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.dd121.community.R;
import com.selbedex.app.BackendTestBase;
import com.selbedex.app.adapter.BaseLoadAdapter;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.bean.TenantBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class TenantScreensTest extends BackendTestBase {

    /**
     * Member 2001 has role 1; 2002 has role 2 with room 0000; 2003 has role 3 in room 0101 and
     * holds grants for devices 1 and 3.
     */
    private static final String[] HOUSE_11 = {
            "house|11|1001|阳光花园1栋|住宅|20|10|10",
            "member|11|2001|1|0000|王业主|11010519491231002X|13800000001|C0001|170101|",
            "member|11|2002|2|0000|李业主|110101199003071234|13800000002|C0002|170102|",
            "member|11|2003|3|0101|张租客|110101199003075678|13800000003|C0003|170103|271231",
            "device|11|1|SN1|东门|170101|1.0", "device|11|2|SN2|西门|170101|1.0", "device|11|3|SN3|单元门|170101|1.0",
            "grant|11|2003|1", "grant|11|2003|3"};

    /**
     * The load footer is the adapter's last row; its status text tells whether more pages exist or
     * loading failed.
     */
    private static String footer(RecyclerView rv) {
        return text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tv_load_status);
    }

    /**
     * Builds a tenant bean locally with only group, user, room and deadline set; these are the
     * fields the detail and key screens receive in these tests.
     */
    private static TenantBean tenant(int userid, String room) {
        TenantBean bean = new TenantBean();
        bean.setGroupid(11);
        bean.setUserid(userid);
        bean.setRoom(room);
        bean.setDeadline("271231");
        return bean;
    }

    @Test
    public void houseListPagesAndOpensTheTenants() throws Exception {
        List<String> seed = new ArrayList<>();
        // Twelve houses under 1001 need two pages; the house under 1002 is never expected in the
        // list.
        for (int i = 1; i <= 12; i++) {
            seed.add("house|" + i + "|1001|房源" + i + "|住宅|1|1|1");
        }
        seed.add("house|99|1002|别人的房源|住宅|1|1|1");
        startBackend(seed.toArray(new String[0]));
        ManageTenantActivity activity = Robolectric.buildActivity(ManageTenantActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_houses);
        BaseLoadAdapter<?> adapter = (BaseLoadAdapter<?>) rv.getAdapter();
        // The first page holds ten houses.
        waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("房源1", text(row(rv, 0), R.id.tv_house_name));

        // the second page fails once, then comes on the next scroll
        backend.stop();
        // Calling the listener with an idle state asks for the next page, as a scroll to the end
        // would; with the backend stopped, the request fails with the network toast.
        activity.onManageTenantScrollListener.onScrollStateChanged(layout(rv), RecyclerView.SCROLL_STATE_IDLE);
        waitForToast(activity.getString(R.string.network_error));
        startBackend(seed.toArray(new String[0]));
        activity.onManageTenantScrollListener.onScrollStateChanged(layout(rv), RecyclerView.SCROLL_STATE_IDLE);
        // The retry loads the remaining two houses, giving 10 + 2 = 12, and the footer then
        // reports that there is no more data.
        waitUntil(() -> adapter.getData().size() == 12);
        assertEquals("房源12", text(row(rv, 11), R.id.tv_house_name));
        assertEquals(activity.getString(R.string.load_no_data), footer(rv));

        // Row 1 is house 2, which is passed to the tenant list in the "HOUSE_BEAN" extra.
        row(rv, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TenantInHouseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((HouseBean) next.getSerializableExtra("HOUSE_BEAN")).getGroupid());
    }

    @Test
    public void backendDownGivesNetworkErrorAndFailedFooter() throws Exception {
        startBackend();
        backend.stop();
        ManageTenantActivity activity = Robolectric.buildActivity(ManageTenantActivity.class).setup().get();
        // With no backend the first page fails, which gives both the toast and the failed footer.
        waitForToast(activity.getString(R.string.network_error));
        assertEquals(activity.getString(R.string.load_failed), footer(activity.findViewById(R.id.rv_houses)));
        backend = null;
    }

    @Test
    public void tenantsLeaveOutOwnersAndRepeatsAndOpenDetailAndAddForm() throws Exception {
        List<String> seed = new ArrayList<>(Arrays.asList(HOUSE_11));
        for (int i = 0; i < 12; i++) {
            // Twelve extra role 3 members in group 11, in rooms 200 to 211.
            seed.add("member|11|" + (3000 + i) + "|3|" + (200 + i) + "|租客" + i + "|ID" + i + "|138|K" + i + "|170101|271231");
        }
        // Index 3 is the 2003 member row, added a second time after the other tenants.
        seed.add(seed.get(3)); // 张租客 again, on the second page
        seed.add("member|11|4000|3|0300|最后|ID9|138|K99|170101|271231");
        startBackend(seed.toArray(new String[0]));
        HouseBean house = new HouseBean();
        house.setGroupid(11);
        Intent intent = new Intent().putExtra("HOUSE_BEAN", house);
        TenantInHouseActivity activity = Robolectric.buildActivity(TenantInHouseActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_tenant_in_house);
        BaseLoadAdapter<?> adapter = (BaseLoadAdapter<?>) rv.getAdapter();
        // Fourteen rows arrive before any scroll; the next page is again made to fail once and is
        // then retried.
        waitUntil(() -> adapter.getData().size() == 14);
        backend.stop();
        activity.onTenantInHouseScrollListener.onScrollStateChanged(layout(rv), RecyclerView.SCROLL_STATE_IDLE);
        waitForToast(activity.getString(R.string.network_error));
        startBackend(seed.toArray(new String[0]));
        activity.onTenantInHouseScrollListener.onScrollStateChanged(layout(rv), RecyclerView.SCROLL_STATE_IDLE);
        // Seventeen member rows, less the role 1 member and the repeated 2003 row, leave 15, with
        // the last seeded row at the end.
        waitUntil(() -> adapter.getData().size() == 15);
        List<String> names = new ArrayList<>();
        for (Object t : adapter.getData()) {
            names.add(((TenantBean) t).getMember());
        }
        assertFalse(names.contains("王业主"));
        assertEquals(1, names.stream().filter("张租客"::equals).count());
        assertEquals("最后", names.get(14));

        // Row 1 holds member 2003, which is passed to the detail screen in the "TENANT_BEAN"
        // extra.
        row(rv, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TenantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2003, ((TenantBean) detail.getSerializableExtra("TENANT_BEAN")).getUserid());

        // Add opens the entry form for the same house.
        activity.findViewById(R.id.tv_title_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationEntryActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(11, ((HouseBean) add.getSerializableExtra("HOUSE_BEAN")).getGroupid());
    }

    private static TenantDetailActivity detail(TenantBean bean) {
        return Robolectric.buildActivity(TenantDetailActivity.class,
                new Intent().putExtra("TENANT_BEAN", bean)).setup().get();
    }

    private static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private static String dialogMessage() {
        return dialogMessage(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailHidesRenewForOwnersAndBothForNoRoom() throws Exception {
        startBackend(HOUSE_11);
        TenantDetailActivity owner = detail(tenant(2002, "0000"));
        // Room "0000" hides renew but keeps key management; with no room, both are hidden.
        assertEquals(View.GONE, owner.findViewById(R.id.btn_renew).getVisibility());
        assertEquals(View.VISIBLE, owner.findViewById(R.id.btn_key_manage).getVisibility());
        TenantDetailActivity noRoom = detail(tenant(2002, null));
        assertEquals(View.GONE, noRoom.findViewById(R.id.btn_renew).getVisibility());
        assertEquals(View.GONE, noRoom.findViewById(R.id.btn_key_manage).getVisibility());
    }

    @Test
    public void detailDeletesAfterConfirm() throws Exception {
        startBackend(HOUSE_11);
        TenantDetailActivity activity = detail(tenant(2003, "0101"));
        // Delete asks first; confirming removes member 2003, leaving two members, and shows a
        // second dialog whose positive button closes the screen.
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(activity.getString(R.string.sure_cancelled), dialogMessage());
        clickDialog(R.id.btn_dialog_positive);
        // The success dialog replaces the confirm dialog once the backend answers, so the wait is
        // on the latest dialog showing.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.cancelled_sucess), dialogMessage());
        assertEquals(2, backend.members(11).size());
        clickDialog(R.id.btn_dialog_positive);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailRenewsThroughTheDatePicker() throws Exception {
        startBackend(HOUSE_11);
        TenantDetailActivity activity = detail(tenant(2003, "0101"));
        activity.findViewById(R.id.btn_renew).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Two years ahead keeps the chosen deadline later than the day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(3);
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(9);
        picker.findViewById(R.id.btn_date_confirm).performClick();
        // A result dialog replaces the picker once the renew request returns.
        waitUntil(() -> ShadowDialog.getLatestDialog() != picker);
        assertEquals(activity.getString(R.string.renew_success), dialogMessage());
        // The screen shows the date as year-month-day, while the backend stores the last two
        // digits of the year followed by the zero-padded month and day.
        assertEquals(year + "-03-09", text(activity.getWindow().getDecorView(), R.id.tv_deadline));
        // Index 2 is member 2003's row.
        assertEquals(String.format("%02d0309", year % 100), backend.members(11).get(2).get("deadline"));
    }

    @Test
    public void keyManagementMarksTogglesAndSendsTheGrant() throws Exception {
        startBackend(HOUSE_11);
        ActivityController<AuthorDeviceActivity> controller = Robolectric.buildActivity(AuthorDeviceActivity.class,
                new Intent().putExtra("TENANT_BEAN", tenant(2003, "0101")).putExtra("isAdd", false)).setup();
        AuthorDeviceActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rv_device_in_house);
        // Row 0 becoming checked shows that the tenant's current grants, devices 1 and 3, have
        // loaded.
        waitUntil(() -> row(rv, 0).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.iv_check).getVisibility());

        activity.findViewById(R.id.tv_title_finish).performClick();
        // Finishing with the marks unchanged gives the not-updated toast.
        waitForToast(activity.getString(R.string.tenant_key_no_update));

        row(rv, 1).performClick();
        activity.findViewById(R.id.tv_title_finish).performClick();
        // Marking device 2 makes three grants, and success is reported in a dialog.
        waitUntil(() -> backend.grants(11, 2003).size() == 3);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.update_success), dialogMessage());

        // All three devices were marked, so one click each clears them; finishing with none marked
        // gives the cancel-all toast.
        for (int i = 0; i < 3; i++) {
            row(rv, i).performClick();
        }
        activity.findViewById(R.id.tv_title_finish).performClick();
        waitForToast(activity.getString(R.string.cancel_all_key));
    }

    @Test
    public void keyManagementKeepsTheKeysOnPagesNotLoaded() throws Exception {
        List<String> seed = new ArrayList<>(Arrays.asList(HOUSE_11));
        // Devices 4 to 12 bring the house to twelve, so device 12 falls beyond the ten rows of a
        // first page; member 2003 also holds a grant on it.
        for (int i = 4; i <= 12; i++) {
            seed.add("device|11|" + i + "|SN" + i + "|门" + i + "|170101|1.0");
        }
        seed.add("grant|11|2003|12");
        startBackend(seed.toArray(new String[0]));
        AuthorDeviceActivity activity = Robolectric.buildActivity(AuthorDeviceActivity.class,
                new Intent().putExtra("TENANT_BEAN", tenant(2003, "0101")).putExtra("isAdd", false)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_device_in_house);
        waitUntil(() -> row(rv, 0).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        row(rv, 1).performClick();
        activity.findViewById(R.id.tv_title_finish).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.update_success), dialogMessage());
        // Adding device 2 keeps grants 1 and 3 and also 12, which was on no loaded page.
        assertEquals(Arrays.asList(1, 2, 3, 12), backend.grants(11, 2003));
    }
}
