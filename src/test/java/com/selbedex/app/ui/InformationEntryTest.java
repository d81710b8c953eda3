/*
 * Drives the resident and tenant entry form under Robolectric against the backend from
 * BackendTestBase, with one bonded Bluetooth key faked through the adapter shadow. Helpers type
 * into fields and read the SMS verification code from System.out. They also hand the form the
 * results of its key and card screens, either by running AuthorDeviceActivity and
 * BluetoothActivity or by delivering an Intent directly. The tests cover a full resident
 * registration, backend refusals, the order of field checks before submit, and the card reader's
 * own flow from listing devices to returning the card number.
 */
package com.selbedex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dd121.bluesdk.DongBlueSDK;
import com.dd121.community.R;
import com.selbedex.app.BackendTestBase;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.socket.BlueProtocolTest;
import com.selbedex.app.socket.Cons;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationEntryTest extends BackendTestBase {

    /**
     * Seed rows for group 11, each a pipe-separated record whose first field names its kind;
     * devices 1 to 3 appear on the key screen as rows 0 to 2.
     */
    private static final String[] HOUSE_11 = {
            "house|11|1001|阳光花园1栋|住宅|20|10|10",
            "member|11|2001|2|0000|王业主|11010519491231002X|13800000001|C0001|170101|",
            "member|11|2003|3|0101|张租客|110101199003075678|13800000003|C0003|170103|271231",
            "device|11|1|SN1|东门|170101|1.0", "device|11|2|SN2|西门|170101|1.0", "device|11|3|SN3|单元门|170101|1.0"};
    private static final String PHONE = "13900000009";

    @Before
    public void bondTheKey() {
        // The card reader lists bonded devices, so before each test the adapter must be enabled
        // and must report this one key by name.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice key = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(key).setName("DD-KEY");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(key));
    }

    /**
     * The form takes a HouseBean from the "HOUSE_BEAN" extra; only the group id, 11, is set,
     * matching the seed rows.
     */
    private static InformationEntryActivity form() {
        HouseBean house = new HouseBean();
        house.setGroupid(11);
        return Robolectric.buildActivity(InformationEntryActivity.class,
                new Intent().putExtra("HOUSE_BEAN", house)).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Asks for the code and reads it from the SMS the stand-in sent to the phone. */
    private static String askCode(Activity form) {
        // System.out is swapped only around the click and is restored in finally, so a failing
        // click still leaves output going to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            click(form, R.id.btn_get_verification_code);
        } finally {
            System.setOut(out);
        }
        // The code is the run of digits after the phone number in the printed line; assertTrue
        // fails the test if no such line was printed.
        Matcher m = Pattern.compile("SMS to " + PHONE + ": (\\d+)").matcher(sms.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Opens the screen behind the view and hands the form the result that screen gives. */
    private static void pick(Activity form, int id, int resultCode, Intent result) {
        click(form, id);
        // The started screen is never run; its result goes straight back with the given code and
        // Intent, because Robolectric does not pass results between activities on its own.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, resultCode, result);
    }

    private static void submitGives(Activity form, int toast) {
        click(form, R.id.btn_submit);
        // Only the latest toast is compared, so each call checks the message of this one submit.
        assertEquals(form.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static void pickDeadline(Activity form) {
        click(form, R.id.tv_deadline);
        // Confirms the date dialog as it opens, without changing its picker values.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_date_confirm).performClick();
    }

    private static void keyAnswers(int status, String card) {
        // Builds an auth-card reply with the given status and payload and pushes it into the SDK's
        // sink; ISO-8859-1 turns each byte into one char, so the frame survives the String round
        // trip.
        byte[] frame = BlueProtocolTest.reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 1, 1, status, card);
        DongBlueSDK.getInstance().getOnBlueDeviceWorkSink()
                .onTunnelChannelResult(0, new String(frame, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void addsAResidentWithKeysAndCardFromTheirScreens() throws Exception {
        startBackend(HOUSE_11);
        InformationEntryActivity form = form();
        click(form, R.id.btn_resident);
        type(form, R.id.et_name, "赵住户");
        type(form, R.id.et_idCard, "110101199003071233");
        type(form, R.id.et_mobile_phone, PHONE);
        String code = askCode(form);
        // The test waits for the get-code button to become unclickable before it uses the code.
        waitUntil(() -> !form.findViewById(R.id.btn_get_verification_code).isClickable());
        type(form, R.id.et_verification_code, code);

        click(form, R.id.tv_author_device);
        ShadowActivity.IntentForResult keys = shadowOf(form).getNextStartedActivityForResult();
        AuthorDeviceActivity author = Robolectric.buildActivity(AuthorDeviceActivity.class, keys.intent).setup().get();
        RecyclerView devices = author.findViewById(R.id.rv_device_in_house);
        // Four items are the three seeded devices plus the load footer row; clicking rows 0 and 2
        // picks devices 1 and 3.
        waitUntil(() -> devices.getAdapter().getItemCount() == 4);
        row(devices, 0).performClick();
        row(devices, 2).performClick();
        click(author, R.id.tv_title_finish);
        shadowOf(form).receiveResult(keys.intent, shadowOf(author).getResultCode(), shadowOf(author).getResultIntent());
        // The names of the selected devices come back joined with ", " in row order.
        assertEquals("东门, 单元门", text(form.getWindow().getDecorView(), R.id.tv_author_device));

        click(form, R.id.tv_card_number);
        ShadowActivity.IntentForResult card = shadowOf(form).getNextStartedActivityForResult();
        BluetoothActivity reader = Robolectric.buildActivity(BluetoothActivity.class, card.intent).setup().get();
        // Clicking the only listed key sends the card request; keyAnswers then replies with status
        // 1 and card C0099, which the reader returns to the form.
        row(reader.findViewById(R.id.rlv_bluetooth), 0).performClick();
        keyAnswers(1, "C0099");
        shadowOf(form).receiveResult(card.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());

        click(form, R.id.btn_submit);
        waitForToast(form.getString(R.string.regeist_success));
        assertTrue(form.isFinishing());
        List<Map<String, Object>> members = backend.members(11);
        Map<String, Object> added = members.get(members.size() - 1);
        // A resident added through btn_resident is stored with room "0000", role 2 and deadline
        // "000000", not with a typed room or a picked date.
        assertEquals(Arrays.asList("赵住户", "110101199003071233", PHONE, "C0099", "0000", 2, "000000"),
                Arrays.asList(added.get("member"), added.get("idnumber"), added.get("mobilephone"),
                        added.get("cardnumber"), added.get("room"), added.get("role"), added.get("deadline")));
        // The grants follow the two rows picked: device ids 1 and 3.
        assertEquals(Arrays.asList(1, 3), backend.grants(11, (Integer) added.get("userid")));
    }

    @Test
    public void backendRefusalsGiveTheirToasts() throws Exception {
        startBackend(HOUSE_11);
        InformationEntryActivity form = form();
        // The name and ID number match member 2001 in the seed, so submitting this flow tenant
        // gives the tenant-exists refusal.
        type(form, R.id.et_name, "王业主");
        type(form, R.id.et_idCard, "11010519491231002X");
        type(form, R.id.et_mobile_phone, PHONE);
        type(form, R.id.et_verification_code, askCode(form));
        // Result code 8 carries the picked device ids and names; 9 carries the card, and is the
        // code the card reader itself returns in the last test.
        pick(form, R.id.tv_author_device, 8, new Intent().putExtra("deviceIdList", new ArrayList<>(Arrays.asList(2)))
                .putExtra("deviceNameList", new ArrayList<>(Arrays.asList("西门"))));
        pick(form, R.id.tv_card_number, 9, new Intent().putExtra("authCard", "C0100"));
        click(form, R.id.btn_flow);
        type(form, R.id.et_room, "0101");
        pickDeadline(form);
        click(form, R.id.btn_submit);
        waitForToast(form.getString(R.string.tenant_exists));

        // With a new ID number, the next refusal is for room 0101, which member 2003 already
        // holds.
        type(form, R.id.et_idCard, "110101198505124564");
        click(form, R.id.btn_submit);
        waitForToast(form.getString(R.string.room_fill));

        type(form, R.id.et_room, "0102");
        // Card C0003 belongs to member 2003, so moving to the free room 0102 still fails, this
        // time on the card.
        pick(form, R.id.tv_card_number, 9, new Intent().putExtra("authCard", "C0003"));
        click(form, R.id.btn_submit);
        waitForToast(form.getString(R.string.card_useless));
        // None of the three refused submits added a member.
        assertEquals(2, backend.members(11).size());
    }

    @Test
    public void everyFieldIsCheckedBeforeSubmitting() {
        // No backend is started here; each expected toast appears once the field before it is
        // fixed, which gives the order of the checks.
        InformationEntryActivity form = form();
        submitGives(form, R.string.empty_tenant_name);
        type(form, R.id.et_name, "赵住户");
        submitGives(form, R.string.empty_id_number);
        type(form, R.id.et_idCard, "110101199003071234");
        // The test expects this ID number to fail the format check and the one two lines down to
        // pass.
        submitGives(form, R.string.unknow_id_number);
        type(form, R.id.et_idCard, "110101199003071233");
        submitGives(form, R.string.empty_tenant_phone);
        type(form, R.id.et_mobile_phone, "12900000009");
        // A mobile number starting with 129 is refused.
        submitGives(form, R.string.un_know_user_name);
        type(form, R.id.et_mobile_phone, PHONE);
        submitGives(form, R.string.verification_code_can_not_empty);
        String code = askCode(form);
        type(form, R.id.et_verification_code, code + "0");
        submitGives(form, R.string.verification_code_mistake);
        type(form, R.id.et_verification_code, code);
        // A correct code with a different number is refused, so the code is tied to the phone it
        // was sent to.
        type(form, R.id.et_mobile_phone, "13900000008");
        submitGives(form, R.string.verification_code_mistake);
        type(form, R.id.et_mobile_phone, PHONE);
        submitGives(form, R.string.empty_card_number);
        pick(form, R.id.tv_card_number, 9, new Intent().putExtra("authCard", "C0100"));
        submitGives(form, R.string.empty_room_number);
        // A seven-character room is refused, and a flow tenant may not use room "0000".
        type(form, R.id.et_room, "1234567");
        submitGives(form, R.string.unknow_room_number);
        click(form, R.id.btn_flow);
        type(form, R.id.et_room, "0000");
        submitGives(form, R.string.flow_cannot_add);
        type(form, R.id.et_room, "0101");
        submitGives(form, R.string.empty_deadline);
        pickDeadline(form);
        submitGives(form, R.string.empty_key);
    }

    @Test
    public void cardReaderListsConnectsAsksAndReturnsTheCard() {
        // Built without an Intent, since the reader is given no extras here.
        BluetoothActivity reader = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        RecyclerView rv = reader.findViewById(R.id.rlv_bluetooth);
        click(reader, R.id.btn_refresh);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("DD-KEY", text(row(rv, 0), R.id.tv_bluetooth_name));
        assertEquals("00:11:22:33:44:55", text(row(rv, 0), R.id.tv_bluetooth_address));

        row(rv, 0).performClick();
        List<byte[]> frames = DongBlueSDK.getInstance().getKeyFrames();
        // Clicking a device sends an auth-card request; byte 2 of the last frame is its command.
        assertEquals(Cons.CMD_GET_AUTH_CARD_REQUEST, frames.get(frames.size() - 1)[2]);
        // Statuses 2 and 5 each give their own toast and leave the screen open; status 1 finishes
        // it with result code 9 and the card in "authCard".
        keyAnswers(2, "");
        assertEquals("卡号获取失败,请重试", ShadowToast.getTextOfLatestToast());
        keyAnswers(5, "");
        assertEquals("该卡已被注册，请换卡重试", ShadowToast.getTextOfLatestToast());
        keyAnswers(1, "C0099");
        assertTrue(reader.isFinishing());
        assertEquals(9, shadowOf(reader).getResultCode());
        assertEquals("C0099", shadowOf(reader).getResultIntent().getStringExtra("authCard"));

        BluetoothActivity other = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        // A disconnect from the key finishes an open reader screen.
        DongBlueSDK.getInstance().getOnBlueDeviceWorkSink().onDisConnectedBlueDevice();
        assertTrue(other.isFinishing());
    }
}
