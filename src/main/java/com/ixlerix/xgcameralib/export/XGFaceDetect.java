/*
 * Wraps a native face-detection engine reached through the static openCV object, and sends face
 * results to a server through async tasks whose outcomes arrive at the ReceiverHandler. One of the
 * configPara overloads must run first: it sizes the pixel buffers and creates the native handle in
 * initVFC. After that, getFaceInfo turns a bitmap or an image file into packed RGB bytes, and
 * detectFaceInfo parses the engine's result into a FaceDetectInfo. The caller then passes that
 * FaceDetectInfo to faceDetect or registerUser, which post results with message codes 1 and 5;
 * deleteUser posts with code 3. onDestory releases the native handle.
 */
package com.ixlerix.xgcameralib.export;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixlerix.xgcameralib.bean.ARParam;
import com.ixlerix.xgcameralib.bean.ARResult;
import com.ixlerix.xgcameralib.bean.DUParam;
import com.ixlerix.xgcameralib.bean.DUResult;
import com.ixlerix.xgcameralib.bean.FaceDetectInfo;
import com.ixlerix.xgcameralib.bean.VDParam;
import com.ixlerix.xgcameralib.bean.VDResult;
import com.ixlerix.xgcameralib.config.GlobalConfig;
import com.ixlerix.xgcameralib.task.AutoRegisteredTask;
import com.ixlerix.xgcameralib.task.DeleteUserByIDTask;
import com.ixlerix.xgcameralib.task.VedioDetectTask;
import com.ixlerix.xgcameralib.util.BitmapUtil;
import com.ixlerix.xgcameralib.util.TransUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.yanzi.openCV;

//face detect 
public class XGFaceDetect {
	private Activity context;
	private int nVFCHandle;
	private int dwImgWidth, dwImgHeight;
	private int dataFormat;
	private int minFaceSize;
	private String modelpath;
	/**
	 * Holds the first 28 bytes of the latest native result; the face box is read from it at offset
	 * startPoint.
	 */
	private byte[] sendbytes = new byte[28];
	/**
	 * Slot 0 receives the native handle only when init succeeds; onDestory passes this array to
	 * VFCRelease.
	 */
	private int[] algHandle = new int[2];
	public final static int GET_FACE_DATA = 0x0;
	private int actionType = 0;
	private boolean isStartAction = false;
	private boolean isAddModelPath = false;
	private boolean isStartMouth = true;
	private boolean isStartShark = true;
	private boolean isStartNode = true;
	/**
	 * startPoint is 8 without a model path and 12 with one, so the 16-byte box ends at byte 24 or
	 * 28 of sendbytes.
	 */
	private int tmpTrackId = 1;
	private boolean isTmpStartAction = false;
	private int startPoint = 0;
	private ReceiverHandler receiverHandler;
	/**
	 * Static, so every instance shares the one engine object, and each initVFC call replaces it.
	 */
	private static openCV opencv = null;

	public XGFaceDetect(Activity context, ReceiverHandler receiverHandler) {
		this.context = context;
		this.receiverHandler = receiverHandler;
	}

	public void configPara(int dwImgWidth, int dwImgHeight, int dataFormat,
			int minFaceSize) {
		this.modelpath = "";
		this.isAddModelPath = false;
		// The box offset for this overload; the path overload uses 12.
		this.startPoint = 8;
		this.dwImgWidth = dwImgWidth;
		this.dwImgHeight = dwImgHeight;
		this.dataFormat = dataFormat;
		this.minFaceSize = minFaceSize;
		// One int per pixel for getPixels, 3 bytes per pixel for RGB and 4 per pixel for ARGB, all
		// fixed by the configured frame size.
		intData = new int[dwImgWidth * dwImgHeight];
		rgb = new byte[dwImgWidth * dwImgHeight * 3];
		byteData = new byte[dwImgWidth * dwImgHeight * 4];
		initVFC();
	}

	public void configPara(String modelPath, int dwImgWidth, int dwImgHeight,
			int dataFormat, int minFaceSize) {
		this.modelpath = modelPath;
		this.isAddModelPath = true;
		this.startPoint = 12;
		this.dwImgWidth = dwImgWidth;
		this.dwImgHeight = dwImgHeight;
		this.dataFormat = dataFormat;
		this.minFaceSize = minFaceSize;
		intData = new int[dwImgWidth * dwImgHeight];
		rgb = new byte[dwImgWidth * dwImgHeight * 3];
		byteData = new byte[dwImgWidth * dwImgHeight * 4];
		initVFC();
	}
	//config face-server's ip and port, and http request timeout
	public void configFaceServer(String ip, String port, int timeout){
		GlobalConfig.IP = ip;
		GlobalConfig.PORT = port;
		GlobalConfig.HTTP_TIMEOUT = timeout;
		// ip "host" with port "8080" gives "host:8080".
		GlobalConfig.SERVER_IMG_HOST = ip+":"+port;
	}

	public void setAction(int actionType) {
		// Arms a one-shot request that the next frame with a detected face consumes in
		// detectFaceInfo.
		this.isStartAction = true;
		this.actionType = actionType;
	}

	public void onDestory() {
		opencv.VFCRelease(algHandle);
		context = null;
	}

	private FaceDetectInfo detectFaceInfo(byte[] byteData) {
		FaceDetectInfo faceDetectInfo = null;
		// A fresh 1 MB result buffer per call, which the native call fills.
		byte[] ppdjVFCVideoFaceInfoByte = new byte[1024 * 1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(byteData, 0, byteData.length);
		Bitmap bmp = BitmapUtil.createMyBitmap(baos.toByteArray(), dwImgWidth,
				dwImgHeight);
		opencv.VFCProcess(nVFCHandle, byteData, ppdjVFCVideoFaceInfoByte);
		// Only the first byte is tested, so a null FaceDetectInfo means no face was detected.
		if (ppdjVFCVideoFaceInfoByte[0] > 0) {
			byte[] pointArr = new byte[4];
			System.arraycopy(ppdjVFCVideoFaceInfoByte, 4, pointArr, 0, 4);
			System.arraycopy(ppdjVFCVideoFaceInfoByte, 0, sendbytes, 0, 28);
			int dwTrackId = TransUtil.byteArrayToInt(pointArr);
			faceDetectInfo = new FaceDetectInfo();
			// The list order is relied on elsewhere: index 0 is the raw result, 1 the full-frame
			// JPEG, and 2 the face-crop JPEG that faceDetect and registerUser read.
			faceDetectInfo.list.add(ppdjVFCVideoFaceInfoByte);

			ByteArrayOutputStream picBaos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, GlobalConfig.JPEG_QUALITY,
					picBaos);
			faceDetectInfo.list.add(picBaos);

			byte[] capLeftByte = new byte[4];
			byte[] capTopByte = new byte[4];
			byte[] capRightByte = new byte[4];
			byte[] capBottomByte = new byte[4];
			System.arraycopy(sendbytes, startPoint, capLeftByte, 0, 4);
			int left = TransUtil.byteArrayToInt(capLeftByte);
			System.arraycopy(sendbytes, startPoint + 4, capTopByte, 0, 4);
			int top = TransUtil.byteArrayToInt(capTopByte);
			System.arraycopy(sendbytes, startPoint + 8, capRightByte, 0, 4);
			int right = TransUtil.byteArrayToInt(capRightByte);
			System.arraycopy(sendbytes, startPoint + 12, capBottomByte, 0, 4);
			int bottom = TransUtil.byteArrayToInt(capBottomByte);
			int xishu = 4;
			// The box midpoint is scaled down by 4. For example, left 100 and right 300 give
			// (100+300)/2/4 = 50.
			faceDetectInfo.faceCenter = new Point((left + right) / 2 / xishu,
					(top + bottom) / 2 / xishu);
			// Grows the box by half its width and height on each side, clamped to the bitmap. For
			// example, left 100 and right 300 give l1 200, so left becomes max(100-100, 0) = 0 and
			// right becomes 400, or the bitmap width if that is 400 or less.
			int l1 = right - left;
			int l2 = bottom - top;
			left = left - l1/2 > 0 ? left - l1/2 : 0;
			top = top - l2/2 > 0 ? top - l2/2 : 0;
			right = right + l1/2 >= bmp.getWidth() ? bmp.getWidth() : right + l1/2;
			bottom = bottom + l2/2 >= bmp.getHeight() ? bmp.getHeight() : bottom + l2/2;
			ByteArrayOutputStream faceOnlyBaos = new ByteArrayOutputStream();
			Bitmap faceBitmap = Bitmap.createBitmap(bmp, left, top, right
					- left, bottom - top, null, false);
			faceDetectInfo.bmp = faceBitmap;
			faceBitmap.compress(Bitmap.CompressFormat.JPEG,
					GlobalConfig.JPEG_QUALITY, faceOnlyBaos);
			faceDetectInfo.list.add(faceOnlyBaos);
			faceDetectInfo.faceID = dwTrackId;
			if (this.isStartAction) {
				// Cleared before the native call and set again when the call returns a negative
				// result, so the request is retried on a later frame.
				this.isStartAction = false;
				int result = opencv.VFCSetFLDByTrackId(nVFCHandle, actionType,
						dwTrackId);
				if (result < 0) {
					this.isStartAction = true;
				}
			}
			getAction(ppdjVFCVideoFaceInfoByte, faceDetectInfo);
		}
		return faceDetectInfo;
	}
	
	/**
	 * Walks the native result layout: face count at 0, a count at 4 and the landmark count at 8.
	 * It then skips 16 bytes per face and 4 per landmark, reads the face image width and height,
	 * skips w*h*3 image bytes and 4 more, and reads the mouth, shark and node values.
	 */
	private void getAction(byte[] ppdjVFCVideoFaceInfoByte, FaceDetectInfo faceDetectInfo){
		byte[] tmpbyte = new byte[4];
		int nsrcPos = 0;
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int facenum = TransUtil.byteArrayToInt(tmpbyte);
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int ntrackidsize = TransUtil.byteArrayToInt(tmpbyte);
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int dwLandmarkSize = TransUtil.byteArrayToInt(tmpbyte);
		
		// For example, 1 face and 10 landmarks put the offset at 12+16+40 = 68, so the width is
		// read at 68 and the height at 72.
		nsrcPos += facenum*16;
		nsrcPos += dwLandmarkSize*4;
		
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int dwFaceimageWidth = TransUtil.byteArrayToInt(tmpbyte);
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int dwFaceimageHeight = TransUtil.byteArrayToInt(tmpbyte);
		int nfaceimgsize = dwFaceimageWidth*dwFaceimageHeight*3;
		nsrcPos += nfaceimgsize;
		
		// Skips one 4-byte field that is not read, which sits just before the mouth value.
		nsrcPos += 4;
		
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int mouthMovement = TransUtil.byteArrayToInt(tmpbyte);
		faceDetectInfo.mouth = mouthMovement;
		
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		int shark = TransUtil.byteArrayToInt(tmpbyte);
		faceDetectInfo.shark = shark;
		
		System.arraycopy(ppdjVFCVideoFaceInfoByte, nsrcPos, tmpbyte, 0, 4);
		nsrcPos += 4;
		
		int node = TransUtil.byteArrayToInt(tmpbyte);
		faceDetectInfo.node = node;
		
	}

	// int转byte[]
	private byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		src[3] = (byte) ((value >> 24) & 0xFF);
		src[2] = (byte) ((value >> 16) & 0xFF);
		src[1] = (byte) ((value >> 8) & 0xFF);
		src[0] = (byte) (value & 0xFF);
		return src;
	}

	int[] intData = null;
	byte[] byteData = null;
	byte[] rgb = null;
	Buffer picB = null;

	/**
	 * Drops alpha and packs each ARGB int into 3 bytes at i*3; 0xFF112233 becomes 0x11, 0x22,
	 * 0x33. byte_array must hold at least array_len*3 bytes.
	 */
	private void intArr2byteArr(int[] int_array, byte[] byte_array, int array_len) {
		int pixel_int = 0;
		int pixel_pos = 0;
		for (int i = 0; i < array_len; i++) {
			pixel_int = int_array[i];
			byte r = (byte) (pixel_int >> 16 & 0xff);
			byte g = (byte) (pixel_int >> 8 & 0xff);
			byte b = (byte) (pixel_int & 0xff);
			pixel_pos = i * 3;
			byte_array[pixel_pos] = r;
			byte_array[pixel_pos + 1] = g;
			byte_array[pixel_pos + 2] = b;
		}
	}

	public FaceDetectInfo getFaceInfo(String picPath) {
		// A new direct buffer sized from the configured frame, 4 bytes per pixel, is allocated on
		// every call.
		picB = ByteBuffer.allocateDirect(dwImgHeight * dwImgWidth * 4);
		Bitmap bitmap = BitmapFactory.decodeFile(picPath);
		int bmpLen = bitmap.getByteCount();
		bitmap.copyPixelsToBuffer(picB);
		byteData = (byte[]) picB.array();
		picB.clear();
		// The native call converts bmpLen bytes of ARGB into the rgb buffer, which configPara
		// sized at 3 bytes per pixel.
		opencv.VFCARGBtoRGB(byteData, rgb, bmpLen);
		return detectFaceInfo(rgb);
	}

	public FaceDetectInfo getFaceInfo(Bitmap bitmap) {
		// len is the configured pixel count, so a bitmap larger than the configured frame overruns
		// intData in getPixels.
		int len = intData.length;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		bitmap.getPixels(intData, 0, w, 0, 0, w, h);
		intArr2byteArr(intData, byteData, len);
		return detectFaceInfo(byteData);
	}

	public void faceDetect(FaceDetectInfo faceDetectInfo) {
		ByteArrayOutputStream picData = (ByteArrayOutputStream) faceDetectInfo.list
				.get(1);
		ByteArrayOutputStream faceOnly = (ByteArrayOutputStream) faceDetectInfo.list
				.get(2);
		VDParam vdParam = new VDParam();
		vdParam.picData = picData;
		vdParam.faceOnly = faceOnly;
		vdParam.faceID = faceDetectInfo.faceID;

		// onPostExecute runs on the main thread and hands the VDResult to the handler as message
		// code 1.
		VedioDetectTask vedioDetectTask = new VedioDetectTask() {
			@Override
			protected void onPostExecute(VDResult vdResult) {
				Message m = receiverHandler.obtainMessage();
				m.what = 1;
				m.obj = vdResult;
				m.sendToTarget();
				super.onPostExecute(vdResult);
			}
		};
		vedioDetectTask.execute(vdParam);
	}

	public void registerUser(String userId, String userName,
			FaceDetectInfo faceDetectInfo) {
		ARParam arParam = new ARParam();
		// Only the full-frame JPEG is sent; the crop bitmap and the face center travel as separate
		// fields.
		arParam.picData = (ByteArrayOutputStream) faceDetectInfo.list.get(1);
		arParam.userName = userName;
		arParam.userID = userId;
		arParam.bmp = faceDetectInfo.bmp;
		arParam.faceCenter = faceDetectInfo.faceCenter;
		AutoRegisteredTask autoRegisteredTask = new AutoRegisteredTask() {
			@Override
			protected void onPostExecute(ARResult arResult) {
				Message m = receiverHandler.obtainMessage();
				// Code 5 marks a registration result; the handler tells results apart by what
				// alone.
				m.what = 5;
				m.obj = arResult;
				m.sendToTarget();
				super.onPostExecute(arResult);
			}
		};
		autoRegisteredTask.execute(arParam);
	}

	public void deleteUser(String userId, String userName) {
		DUParam duParam = new DUParam();
		duParam.userID = userId;
		duParam.userName = userName;
		DeleteUserByIDTask deleteUserByIDTask = new DeleteUserByIDTask() {
			@Override
			protected void onPostExecute(DUResult duResult) {
				Message m = receiverHandler.obtainMessage();
				// Code 3 marks a delete result.
				m.what = 3;
				m.obj = duResult;
				m.sendToTarget();
				super.onPostExecute(duResult);
			}
		};
		deleteUserByIDTask.execute(duParam);
	}

	private void initVFC() {
		// Replaces the shared static engine object and the release array each time a configPara
		// overload runs.
		opencv = new openCV();
		this.algHandle = new int[2];
		String filepath = context.getApplicationContext().getFilesDir()
				.getPath();
		// copy the bundled model file into the app files dir if it is missing there
		if (isAddModelPath && this.modelpath.equals(filepath)) {
			File file = new File(modelpath, "model_fl.txt");
			if (!file.exists()) {
				try {
					InputStream is = context.getApplicationContext().getAssets().open("model_fl.txt");
					FileOutputStream fos = new FileOutputStream(modelpath + "/model_fl.txt");
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer, 0, 1024)) != -1) {
						fos.write(buffer, 0, count);
					}
					is.close();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		this.nVFCHandle = opencv.VFCInitFromModelDir(this.modelpath,
				this.dwImgWidth, this.dwImgHeight, this.dataFormat,
				this.minFaceSize, null);
		// A handle of 0 means init failed; algHandle then stays zeroed, and later VFCProcess calls
		// use the 0 handle.
		if (this.nVFCHandle == 0)
			Log.e("MainActivity", "VFCInitFromModelDir Failded:"
					+ this.nVFCHandle);
		else {
			this.algHandle[0] = this.nVFCHandle;
		}

	}

	@SuppressWarnings("unused")
	private void getFile(byte[] bfile, String filePath, String fileName) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			File dir = new File(filePath);
			// Creates missing parent directories before the file is opened.
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(filePath + "/" + fileName);
			// Shows the target path as a toast, so this must be called on a thread that can show
			// one.
			Toast.makeText(context, "file=" + file.getAbsolutePath(), Toast.LENGTH_LONG)
					.show();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bfile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the buffered stream first so buffered bytes are flushed before the file
			// stream closes.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	// 检验检测是不是正确
	private void saveImg(ByteArrayOutputStream baos) {
		FileOutputStream fos = null;
		try {
			// Writes to a fixed external-storage path, and an existing test.jpg there is
			// overwritten.
			fos = new FileOutputStream(new File("/mnt/sdcard/00/test.jpg"));
			baos.writeTo(fos);
		} catch (IOException io_e) {
			Log.i("io_exception", io_e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException io_e) {
					// A failure to close is ignored.
					;
				}
			}
		}
	}

}
