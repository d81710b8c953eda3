/*
 * Runs XGFaceDetect under Robolectric on synthetic 40x40 frames and against a local FaceServer.
 * Each frame carries one dark box on white. The first test checks the detected box, center and
 * crop. The second sends register, detect and delete requests; each answer arrives as a Message at
 * the handler given in setUp, and await reads them in arrival order.
 */
package com.ixlerix.xgcameralib.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.Message;

import com.ixlerix.faceserver.FaceServer;
import com.ixlerix.xgcameralib.bean.ARResult;
import com.ixlerix.xgcameralib.bean.DUResult;
import com.ixlerix.xgcameralib.bean.FaceDetectInfo;
import com.ixlerix.xgcameralib.bean.VDResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XGFaceDetectTest {

    private final List<Message> received = new ArrayList<>();
    private Activity activity;
    private XGFaceDetect face;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        face = new XGFaceDetect(activity, new ReceiverHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns.
                received.add(Message.obtain(msg));
            }
        });
    }

    /** A 40x40 white frame with a dark box from (l, t) to just before (r, b). */
    private static Bitmap frame(int l, int t, int r, int b) {
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        for (int y = t; y < b; y++) {
            for (int x = l; x < r; x++) {
                bmp.setPixel(x, y, Color.DKGRAY);
            }
        }
        return bmp;
    }

    /** Idles the main looper until the handler has a message, then checks its what. */
    @SuppressWarnings("unchecked")
    private <T> T await(int what) throws InterruptedException {
        // Polls at most 1000 times with 10 ms sleeps, about 10 s, idling the main looper where the
        // answers are posted.
        for (int i = 0; i < 1000 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", received.isEmpty());
        // Answers are taken oldest first, and obj is cast unchecked to whatever type the caller
        // expects.
        Message m = received.remove(0);
        assertEquals(what, m.what);
        return (T) m.obj;
    }

    @Test
    public void findsTheFaceBoxAndCropsAroundIt() {
        String files = activity.getFilesDir().getPath();
        // Passing a folder makes configPara write model_fl.txt into it.
        face.configPara(files, 40, 40, 0, 10);
        assertTrue(new File(files, "model_fl.txt").exists());
        // The box covers x 12..19 and y 16..23, which is 8 pixels each way.
        FaceDetectInfo info = face.getFaceInfo(frame(12, 16, 20, 24));
        assertEquals(new Point(4, 5), info.faceCenter);
        assertEquals(1, info.faceID);
        assertEquals(3, info.list.size());
        assertEquals(0, info.mouth | info.shark | info.node);
        // the crop grows by half the box on each side: (8, 12) to (24, 28)
        assertEquals(16, info.bmp.getWidth());
        assertEquals(16, info.bmp.getHeight());
        // Crop pixel (3, 3) is frame pixel (11, 15), just outside the box, while (4, 4) is (12,
        // 16), the box's corner.
        assertEquals(Color.WHITE, info.bmp.getPixel(3, 3));
        assertEquals(Color.DKGRAY, info.bmp.getPixel(4, 4));

        // without a model folder the box sits at offset 8; a box on the top and right edges
        face.configPara(40, 40, 0, 10);
        // This 10x10 box would crop from (25, -5) to (45, 15); clipped to the frame that is (25,
        // 0) to (40, 15), 15 pixels square, and crop (5, 0) is the box corner (30, 0).
        info = face.getFaceInfo(frame(30, 0, 40, 10));
        assertEquals(new Point(8, 1), info.faceCenter);
        assertEquals(15, info.bmp.getWidth());
        assertEquals(15, info.bmp.getHeight());
        assertEquals(Color.DKGRAY, info.bmp.getPixel(5, 0));

        // An all-white frame has no box, so no info is returned.
        assertNull(face.getFaceInfo(frame(0, 0, 0, 0)));
    }

    @Test
    public void registersDetectsAndDeletesAtTheFaceServer() throws Exception {
        FaceServer server = new FaceServer(0);
        // Port 0 lets the server bind any free port, which getPort then reports.
        face.configFaceServer("127.0.0.1", String.valueOf(server.getPort()), 5000);
        face.configPara(40, 40, 0, 10);
        FaceDetectInfo known = face.getFaceInfo(frame(12, 16, 20, 24));
        FaceDetectInfo other = face.getFaceInfo(frame(4, 4, 12, 12));

        face.registerUser("u1", "张三", known);
        // Answers are told apart by what: 5 for register, 1 for detect and 3 for delete.
        assertEquals(0, this.<ARResult>await(5).code);
        face.faceDetect(known);
        VDResult vd = await(1);
        assertEquals(0, vd.code);
        assertEquals("u1", vd.userID);
        assertEquals("张三", vd.userName);
        face.faceDetect(other);
        vd = await(1);
        // A face that was never registered gets code 1 and no user id.
        assertEquals(1, vd.code);
        assertNull(vd.userID);

        face.deleteUser("u1", "张三");
        assertEquals(0, this.<DUResult>await(3).code);
        face.deleteUser("u1", "张三");
        // Deleting the same user twice gives code 1 the second time, and the deleted face no
        // longer matches.
        assertEquals(1, this.<DUResult>await(3).code);
        face.faceDetect(known);
        assertEquals(1, this.<VDResult>await(1).code);

        server.stop();
        face.faceDetect(known);
        vd = await(1);
        // With the server stopped, a detect answer still arrives, as code -1 with an error
        // message.
        assertEquals(-1, vd.code);
        assertTrue(vd.msg, vd.msg.startsWith("request failed"));
    }
}
