/*
 * Checks the key's byte protocol in both directions. BlueDataManager's request builders must
 * produce frames with a fixed header, a payload split into segments and a one-byte CRC. They must
 * also hand those frames to the DongBlueSDK singleton, whose recorded key frames are compared in
 * send order. Replies come from reply(), which other tests reuse, and are fed through processData,
 * with each callback logged as a string in calls. Multi-segment replies must call back once, after
 * every segment has arrived, and bad frames must be flagged or dropped.
 */
package com.selbedex.app.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dd121.bluesdk.DongBlueSDK;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlueProtocolTest {

    private final List<String> calls = new ArrayList<>();

    private final OnReceiveBlueDataCallback callback = new OnReceiveBlueDataCallback() {
        public void onGetSN(int result, String sn) { calls.add("sn " + result + " " + sn); }
        public void onGetAuthCard(int result, String card) { calls.add("card " + result + " " + card); }
        public void onGetSendBind(int result) { calls.add("bind " + result); }
        public void onGetResetResponse(int result) { calls.add("reset " + result); }
        public void onGetUnlockResponse(int result) { calls.add("unlock " + result); }
    };

    @Before
    public void setUp() {
        // The SDK singleton and BlueDataManager's static map outlive a single test, so both are
        // reset here; frames recorded or segments collected by one test then cannot leak into the
        // next.
        DongBlueSDK.getInstance().getKeyFrames().clear();
        BlueDataManager.resetDataMap();
    }

    /** Checks start byte, length byte, command, version, segments, timestamp and the trailing CRC. */
    private static void assertFrame(byte[] f, int cmd, int total, int sub, byte[] payload) {
        assertEquals('j', f[0]);
        // The length byte counts every byte after the start and length bytes: a frame with an
        // empty payload is 11 bytes long and carries 9 here.
        assertEquals(f.length - 2, f[1]);
        assertEquals(cmd, f[2]);
        assertEquals(Cons.PROTOCOL_VERSION, f[3]);
        assertEquals(total, f[4]);
        assertEquals(sub, f[5]);
        // Bytes 6 to 9 are a big-endian Unix time in seconds; the top byte is widened to long
        // first so a value with its high bit set does not turn negative.
        long ts = ((f[6] & 0xFFL) << 24) | ((f[7] & 0xFF) << 16) | ((f[8] & 0xFF) << 8) | (f[9] & 0xFF);
        // Allows five seconds between building the frame and this check.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - ts) < 5);
        // The payload is every byte between the 10-byte header and the final CRC byte.
        assertArrayEquals(payload, Arrays.copyOfRange(f, 10, f.length - 1));
        // Only the low byte of the CRC, computed over every byte before it, is sent.
        assertEquals((byte) CRC.myCrc16Check(f, f.length - 1), f[f.length - 1]);
    }

    private static byte[] ascii(String s) {
        // ISO-8859-1 maps each char below 256 to one byte of the same value, so payload strings
        // become bytes one for one.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void requestFramesReachTheKeyInOrder() {
        byte[] sn = BlueDataManager.requestGetSN();
        byte[] auth = BlueDataManager.requestAuthCard();
        // Twenty characters at nine payload bytes per frame give three frames of 9, 9 and 2 bytes.
        List<byte[]> bind = BlueDataManager.sendBindInfo2Device("ABCDEFGHIJKLMNOPQRST");
        byte[] reset = BlueDataManager.resetDeviceRequest();
        // The unlock payload is a length byte (11), the eleven phone digits and the short in
        // big-endian order: 14 bytes, split 9 and 5 across two frames.
        List<byte[]> unlock = BlueDataManager.unlockRequest("13812345678", (short) 0x1234);

        assertFrame(sn, Cons.CMD_GET_SN_REQUEST, 1, 1, new byte[0]);
        // The auth-card request carries a single payload byte of 1.
        assertFrame(auth, Cons.CMD_GET_AUTH_CARD_REQUEST, 1, 1, new byte[] {1});
        assertEquals(3, bind.size());
        assertFrame(bind.get(0), Cons.CMD_GET_SEND_BIND_REQUEST, 3, 1, ascii("ABCDEFGHI"));
        assertFrame(bind.get(1), Cons.CMD_GET_SEND_BIND_REQUEST, 3, 2, ascii("JKLMNOPQR"));
        assertFrame(bind.get(2), Cons.CMD_GET_SEND_BIND_REQUEST, 3, 3, ascii("ST"));
        assertFrame(reset, Cons.CMD_GET_RESET_REQUEST, 1, 1, new byte[0]);
        assertEquals(2, unlock.size());
        byte[] first = new byte[9];
        first[0] = 11;
        System.arraycopy(ascii("13812345"), 0, first, 1, 8);
        assertFrame(unlock.get(0), Cons.CMD_GET_UNLOCK_REQUEST, 2, 1, first);
        assertFrame(unlock.get(1), Cons.CMD_GET_UNLOCK_REQUEST, 2, 2, new byte[] {'6', '7', '8', 0x12, 0x34});

        List<byte[]> expected = new ArrayList<>();
        expected.add(sn);
        expected.add(auth);
        expected.addAll(bind);
        expected.add(reset);
        expected.addAll(unlock);
        // Each builder above is expected to have already passed its frames to the key, in the
        // order the frames were built.
        List<byte[]> atKey = DongBlueSDK.getInstance().getKeyFrames();
        assertEquals(expected.size(), atKey.size());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals(expected.get(i), atKey.get(i));
        }
    }

    @Test
    public void bindCardThatFitsOneFrame() {
        // Eight bytes fit within the nine-byte limit, so the total and the index are both 1.
        List<byte[]> bind = BlueDataManager.sendBindInfo2Device("12345678");
        assertEquals(1, bind.size());
        assertFrame(bind.get(0), Cons.CMD_GET_SEND_BIND_REQUEST, 1, 1, ascii("12345678"));
    }

    /** A reply frame as the key sends it: header, status, payload, CRC. */
    public static byte[] reply(int cmd, int total, int sub, int status, String payload) {
        // The layout mirrors a request except that byte 6 holds a status instead of a timestamp:
        // 'j', length, command, version, total, index, status, payload, CRC.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = ascii(payload);
        out.write('j');
        // Seven header bytes, the payload and the CRC make 8 + n bytes; less the first two, that
        // gives 6 + n.
        out.write(6 + data.length);
        out.write(cmd);
        out.write(Cons.PROTOCOL_VERSION);
        out.write(total);
        out.write(sub);
        out.write(status);
        out.write(data, 0, data.length);
        byte[] body = out.toByteArray();
        // write(int) keeps only the low byte of the CRC, which matches what assertFrame expects
        // from requests.
        out.write(CRC.myCrc16Check(body, body.length));
        return out.toByteArray();
    }

    private void receive(byte[] frame) {
        BlueDataManager.processData(frame, callback);
    }

    @Test
    public void everyReplyReachesItsCallback() {
        receive(reply(Cons.CMD_GET_SN_RESPONSE, 1, 1, 1, "SN0042"));
        receive(reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 1, 1, 1, "CARD01"));
        receive(reply(Cons.CMD_GET_SEND_BIND_RESPONSE, 1, 1, 1, ""));
        receive(reply(Cons.CMD_GET_RESET_RESPONSE, 1, 1, 1, ""));
        receive(reply(Cons.CMD_GET_UNLOCK_RESPONSE, 1, 1, 2, ""));
        // The status byte reaches the callback as its result; replies with empty payloads go to
        // callbacks that take no string.
        assertEquals(Arrays.asList("sn 1 SN0042", "card 1 CARD01", "bind 1", "reset 1", "unlock 2"), calls);
    }

    @Test
    public void replyInTwoSegmentsIsCalledBackOnlyWhenAllAreIn() {
        // The payloads of a two-segment reply are joined in index order: "123456789" + "0AB".
        receive(reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 2, 1, 1, "123456789"));
        assertTrue(calls.isEmpty());
        receive(reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 2, 2, 1, "0AB"));
        assertEquals(Arrays.asList("card 1 1234567890AB"), calls);
        // After the first reply completes, a reply for another command is assembled on its own,
        // with nothing carried over.
        receive(reply(Cons.CMD_GET_SN_RESPONSE, 2, 1, 1, "SN00"));
        assertEquals(1, calls.size());
        receive(reply(Cons.CMD_GET_SN_RESPONSE, 2, 2, 1, "42"));
        assertEquals(Arrays.asList("card 1 1234567890AB", "sn 1 SN0042"), calls);
    }

    @Test
    public void badFramesAreFlaggedOrIgnored() {
        // With a broken CRC the callback still fires with the payload, but the result is 3 instead
        // of the status 0 that was sent.
        byte[] wrongCrc = reply(Cons.CMD_GET_SN_RESPONSE, 1, 1, 0, "SN");
        wrongCrc[wrongCrc.length - 1] ^= 0x01;
        receive(wrongCrc);
        assertEquals(Arrays.asList("sn 3 SN"), calls);

        byte[] notJ = reply(Cons.CMD_GET_RESET_RESPONSE, 1, 1, 1, "");
        // A frame that does not start with 'j' is dropped without any callback.
        notJ[0] = 'k';
        receive(notJ);
        assertEquals(1, calls.size());

        // segments 1 and 3 of 3: segment 2 is missing
        receive(reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 3, 1, 1, "AAA"));
        // Without segment 2 the three-segment reply never completes, so no callback is made.
        receive(reply(Cons.CMD_GET_AUTH_CARD_RESPONSE, 3, 3, 1, "CCC"));
        assertEquals(1, calls.size());
    }
}
