/*
 * Stand-in for the native face engine (the JNI class org.yanzi.openCV), which cannot be had here.
 * It does no face recognition: the "face" is the box of the pixels that differ from the frame's
 * top-left pixel, reported as one face with track id 1 in the engine's output layout.
 */
package org.yanzi;

import java.util.HashMap;
import java.util.Map;

public class openCV {

    /** Open engines by handle: width, height, and 1 when a model folder was given. */
    private static final Map<Integer, int[]> ENGINES = new HashMap<>();
    private static int sLastHandle;

    /** Gives a non-zero handle; the model folder is not read, and reserved is unused. */
    public int VFCInitFromModelDir(String modelDir, int width, int height, int dataFormat,
            int minFaceSize, Object reserved) {
        ENGINES.put(++sLastHandle, new int[] {width, height, modelDir.isEmpty() ? 0 : 1});
        return sLastHandle;
    }

    /** Drops the alpha byte of each A, R, G, B pixel; len counts the argb bytes. */
    public void VFCARGBtoRGB(byte[] argb, byte[] rgb, int len) {
        for (int i = 0; i < len / 4; i++) {
            System.arraycopy(argb, i * 4 + 1, rgb, i * 3, 3);
        }
    }

    /**
     * Writes ints least significant byte first: the face count at 0 (0 when no pixel differs, and
     * nothing more), the track id 1 at 4, the landmark count 0 when a model folder was given, the
     * box left, top, right, bottom (right and bottom just past the last differing pixel), a 0x0
     * face image, then 0 for the gap, mouth, shark and node.
     */
    public void VFCProcess(int handle, byte[] rgb, byte[] out) {
        int[] engine = ENGINES.get(handle);
        int width = engine[0];
        int left = width, top = engine[1], right = 0, bottom = 0;
        for (int y = 0; y < engine[1]; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 3;
                if (rgb[p] != rgb[0] || rgb[p + 1] != rgb[1] || rgb[p + 2] != rgb[2]) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        if (right == 0) {
            putInt(out, 0, 0);
            return;
        }
        int pos = putInt(out, 0, 1);
        pos = putInt(out, pos, 1);
        if (engine[2] == 1) {
            pos = putInt(out, pos, 0);
        }
        for (int value : new int[] {left, top, right, bottom, 0, 0, 0, 0, 0, 0}) {
            pos = putInt(out, pos, value);
        }
    }

    /** Face-landmark requests are always taken. */
    public int VFCSetFLDByTrackId(int handle, int actionType, int trackId) {
        return 0;
    }

    public void VFCRelease(int[] handles) {
        for (int handle : handles) {
            ENGINES.remove(handle);
        }
    }

    private static int putInt(byte[] out, int pos, int value) {
        for (int i = 0; i < 4; i++) {
            out[pos + i] = (byte) (value >> (8 * i));
        }
        return pos + 4;
    }
}
