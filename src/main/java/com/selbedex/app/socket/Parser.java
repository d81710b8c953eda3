/*
 * Reassembles multi-segment response packets and turns each complete response into a callback.
 * parseReceiveData reads a six-byte header through the shared ByteOutput reader, stores the raw
 * packet under its segment number and, once the final segment is in, dispatches on the command
 * byte. Each handler then walks the cached segments from 1 upward, re-reads each header, ORs the
 * status bytes together, gathers payload bytes where the response carries text, checks a CRC byte
 * per segment and hands the combined status to the callback.
 */
package com.selbedex.app.socket;

import java.io.IOException;
import java.util.HashMap;

public class Parser {

	/**
	 * May stay null; the handlers then finish parsing without notifying anyone.
	 */
	private OnReceiveBlueDataCallback mCallback;

	// 数据包头信息
	private byte mGroupCode = 0;
	/**
	 * These header fields, like mGroupCode above, are rewritten by every parseHeader call,
	 * including the re-parses inside the handlers.
	 */
	private byte mDataLen = 0;
	private byte mCmd = 0;
	private byte mVersion = 0;
	private byte mTotalSeg = 0;
	private byte mSubSeg = 0;

	/**
	 * Raw packets keyed by segment number, all of the command in mCmd, because a header with
	 * another command clears the map first. A repeated segment number replaces the earlier packet,
	 * so size counts distinct segments.
	 */
	private HashMap<Integer, byte[]> mCacheMap = new HashMap<Integer, byte[]>();
	/**
	 * One reader shared by parseReceiveData and every handler; each setBytes call swaps in a new
	 * buffer.
	 */
	private ByteOutput mByteOutput = new ByteOutput();

	/**
	 * The map is not cleared after a dispatch, so this is the way to start over without waiting
	 * for a different command.
	 */
	public void resetDataMap() {
		mCacheMap.clear();
	}

	public void setCallback(OnReceiveBlueDataCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * Throws when a key in 1..size is absent: keys {0, 2} with total 2 pass the dispatch check,
	 * but segment 1 is missing.
	 */
	private byte[] getCachedPacket(int subSeg) throws IOException {
		byte[] bytes = mCacheMap.get(subSeg);
		if (bytes == null) {
			throw new IOException("Parser.class missing segment " + subSeg);
		}
		return bytes;
	}

	private boolean parseHeader() {
		// Rewinds the reader so the header bytes are taken from the start of the buffer in the
		// order group code, length, command, version, total, segment.
		mByteOutput.initOffset();
		mGroupCode = mByteOutput.getByte();
		mDataLen = mByteOutput.getByte();
		byte cmd = mByteOutput.getByte();
		System.out.println("Parser.class parseHeader cmd =:" + cmd + ";mCmd:" + mCmd);
		// The cache is dropped before the group code is checked, so even a rejected packet with a
		// new command discards the segments gathered so far.
		if (mCmd != cmd) {
			mCmd = cmd;
			mCacheMap.clear();
		}
		mVersion = mByteOutput.getByte();
		mTotalSeg = mByteOutput.getByte();
		mSubSeg = mByteOutput.getByte();
		// 0x6a is the only accepted group code; the fields above are still updated for a rejected
		// packet.
		if (mGroupCode != 0x6a) {
			System.out.println("Parser.class parseHeader wrong groupCode :" + mGroupCode);
			return false;
		}

		return true;
	}

	/**
	 * bytes must be non-null since its length is read first; IOException from a handler propagates
	 * when a segment is missing or a length is out of range.
	 */
	public void parseReceiveData(byte[] bytes) throws IOException {
		System.out.println("Parser.class parseReceiveData bytes length " + bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			System.out.println("Parser.class parseReceiveData bytes[" + i + "]" + bytes[i] + "," + Integer.toBinaryString(bytes[i]));
		}
		mByteOutput.setBytes(bytes, bytes.length);

		if (parseHeader()) {
			// The array itself is stored and re-read later by the handlers. Example with total 3:
			// segments arriving 1, 3, 2 reach size 3 only when segment 2 lands, and 2 is not the
			// total, so no handler runs.
			mCacheMap.put((int) mSubSeg, bytes);
			System.out.println("Parser.class parseReceiveData mCmd:" + mCmd + ",mTotalSeg:" + mTotalSeg + ",mSubSeg:" + mSubSeg + ",mDataLen:" + mDataLen
					+ ", mCacheMap.size():" + mCacheMap.size());
			// Handlers run once the last of mTotalSeg segments is in, stored in order 1, 2, 3.
			if (mSubSeg == mCacheMap.size() && mSubSeg == mTotalSeg) {
				// 根据命令对缓存的数据包解析
				switch (mCmd) {
				case Cons.CMD_GET_SN_RESPONSE:// 获取硬件SN
					onGetSNResponse();
					break;
				case Cons.CMD_GET_RESET_RESPONSE:// 复位设备指令
					onGetResetResponse();
					break;
				case Cons.CMD_GET_AUTH_CARD_RESPONSE:// 获取授权卡号
					onGetAuthCardResponse();
					break;
				case Cons.CMD_GET_UNLOCK_RESPONSE:// 开锁指令
					onGetUnlockResponse();
					break;

				case Cons.CMD_GET_SEND_BIND_RESPONSE:// 注册指令
					onGetSendBindResponse();
					break;

				// Unknown commands are only logged; their segments stay cached until the next
				// command change or resetDataMap.
				default:
					System.err.println("Parser.class parseReceiveData can not find command!!!!");
					break;
				}
			}
		}
	}

	/**
	 * 获取SN
	 * 
	 * @throws IOException
	 */
	private void onGetSNResponse() throws IOException {
		System.out.println("Parser.class onGetSNResponse began!");
		byte result = 0;
		byte CRCResult;
		int pkgSize = mCacheMap.size();
		int snLen = 0;
		int tempLen = 0;
		byte[] tempSNArray = new byte[20];
		// Dispatch required size == total, so keys 1..size cover every expected segment.
		for (int i = 1; i < pkgSize + 1; i++) {
			byte[] bytes = getCachedPacket(i);
			mByteOutput.setBytes(bytes, bytes.length);
			// Re-parsing positions the reader past the header and loads this segment's mDataLen;
			// the command equals mCmd, so the cache is not cleared here.
			parseHeader();
			byte tempRet = mByteOutput.getByte();
			// Statuses combine bitwise: segments reporting 0x00 and 0x01 give 0x01.
			result |= tempRet;

			// Payload length is the header length minus 6; mDataLen 10 yields 4 SN bytes.
			snLen = mDataLen - 4 - 1 - 1;
			// Keeps the running total inside the 20-byte buffer: with 18 bytes copied, a 4-byte
			// part exceeds the 2 left and throws.
			if (snLen < 0 || snLen > tempSNArray.length - tempLen) {
				throw new IOException("Parser.class onGetSNResponse invalid snLen:" + snLen);
			}
			byte[] snPartArray = mByteOutput.getBytes(snLen);
			System.out.println("Parser.class onGetSNResponse snLen:" + snLen);
			if (snPartArray.length > tempSNArray.length - tempLen) {
				throw new IOException("Parser.class onGetSNResponse invalid snLen:" + snPartArray.length);
			}
			System.arraycopy(snPartArray, 0, tempSNArray, tempLen, snPartArray.length);
			tempLen += snPartArray.length;

			// The CRC byte is read right after the payload; as a byte it is sign-extended when
			// compared with the int, so a match needs a value in -128..127.
			int localCRC = CRC.myCrc16Check(mByteOutput.getCopyBytes(), mByteOutput.getCopyBytes().length);
			CRCResult = mByteOutput.getByte();
			System.out.println("Parser.class onGetSNResponse CRCResult:" + CRCResult + ",localCRC:" + localCRC + ",result:" + result);
			// A mismatch sets the low two bits regardless of the status bytes.
			if (localCRC != CRCResult) {
				// 如果验证不通过
				result |= 0x03;
			}
		}
		// Only the tempLen bytes actually copied are decoded.
		String sn = new String(tempSNArray, 0, tempLen, "UTF-8");
		System.out.println("Parser.class onGetSNResponse sn:" + sn);

		if (mCallback != null) {
			mCallback.onGetSN(result, sn);
		}
		System.out.println("Parser.class onGetSNResponse end!");
	}

	/**
	 * 获取CardNum
	 * 
	 * @throws IOException
	 */
	private void onGetAuthCardResponse() throws IOException {
		System.out.println("Parser.class onGetAuthCardResponse began!");
		byte result = 0;
		byte CRCResult;
		int pkgSize = mCacheMap.size();
		int cardLen = 0;
		int tempLen = 0;
		// Same segment layout as the SN response, but the parts may add up to 32 bytes.
		byte[] tempCardArray = new byte[32];

		for (int i = 1; i < pkgSize + 1; i++) {
			byte[] bytes = getCachedPacket(i);
			mByteOutput.setBytes(bytes, bytes.length);
			parseHeader();
			byte tempRet = mByteOutput.getByte();
			result |= tempRet;

			cardLen = mDataLen - 4 - 1 - 1;
			if (cardLen < 0 || cardLen > tempCardArray.length - tempLen) {
				throw new IOException("Parser.class onGetAuthCardResponse invalid cardLen:" + cardLen);
			}
			byte[] cardPartArray = mByteOutput.getBytes(cardLen);
			System.out.println("Parser.class onGetAuthCardResponse cardLen:" + cardLen);
			if (cardPartArray.length > tempCardArray.length - tempLen) {
				throw new IOException("Parser.class onGetAuthCardResponse invalid cardLen:" + cardPartArray.length);
			}
			System.arraycopy(cardPartArray, 0, tempCardArray, tempLen, cardPartArray.length);
			tempLen += cardPartArray.length;

			int localCRC = CRC.myCrc16Check(mByteOutput.getCopyBytes(), mByteOutput.getCopyBytes().length);
			CRCResult = mByteOutput.getByte();
			System.out.println("Parser.class onGetAuthCardResponse CRCResult:" + CRCResult + ",localCRC:" + localCRC);
			if (CRCResult != localCRC) {
				// 如果验证不通过
				result |= 0x03;
			}

		}

		String cardNum ="";
		//0-31
		cardNum += new String(tempCardArray, 0, tempLen, "UTF-8");

		
		System.out.println("Parser.class onGetAuthCardResponse cardNum:" + cardNum);
		if (mCallback != null) {
			mCallback.onGetAuthCard(result, cardNum);
		}

		System.out.println("Parser.class onGetAuthCardResponse end!");
	}

	/**
	 * 注册指令返回
	 * 
	 * @throws IOException
	 */
	private void onGetSendBindResponse() throws IOException {
		System.out.println("Parser.class onGetSendBindResponse began!");
		byte result = 0;
		byte CRCResult;
		int pkgSize = mCacheMap.size();

		// No payload here: after the header each segment holds a status byte and then its CRC
		// byte.
		for (int i = 1; i < pkgSize + 1; i++) {
			byte[] bytes = getCachedPacket(i);
			mByteOutput.setBytes(bytes, bytes.length);
			parseHeader();
			byte tempRet = mByteOutput.getByte();
			result |= tempRet;

			int localCRC = CRC.myCrc16Check(mByteOutput.getCopyBytes(), mByteOutput.getCopyBytes().length);
			CRCResult = mByteOutput.getByte();
			System.out.println("Parser.class onGetSendBindResponse CRCResult:" + CRCResult + ",localCRC:" + localCRC + ",time:cancel");
			if (CRCResult != localCRC) {
				// 如果验证不通过
				result |= 0x03;
			}

		}

		if (mCallback != null) {
			mCallback.onGetSendBind(result);
		}
		System.out.println("Parser.class onGetSendBindResponse end!");
	}

	/**
	 * 复位指令
	 * 
	 * @throws IOException
	 */
	private void onGetResetResponse() throws IOException {
		System.out.println("Parser.class onGetResetResponse began!");
		byte result = 0;
		byte CRCResult;
		int pkgSize = mCacheMap.size();

		// Same walk as the bind response; only the callback differs.
		for (int i = 1; i < pkgSize + 1; i++) {
			byte[] bytes = getCachedPacket(i);
			mByteOutput.setBytes(bytes, bytes.length);
			parseHeader();
			byte tempRet = mByteOutput.getByte();
			result |= tempRet;

			int localCRC = CRC.myCrc16Check(mByteOutput.getCopyBytes(), mByteOutput.getCopyBytes().length);
			CRCResult = mByteOutput.getByte();
			System.out.println("Parser.class onGetResetResponse CRCResult:" + CRCResult + ",localCRC:" + localCRC + ",time:cancel");
			if (CRCResult != localCRC) {
				// 如果验证不通过
				result |= 0x03;
			}

		}

		if (mCallback != null) {
			mCallback.onGetResetResponse(result);
		}
		System.out.println("Parser.class onGetResetResponse end!");
	}
	
	
	/**
	 * 开锁返回指令
	 * 
	 * @throws IOException
	 */
	private void onGetUnlockResponse() throws IOException {
		System.out.println("Parser.class onGetUnlockResponse began!");
		byte result = 0;
		byte CRCResult;
		int pkgSize = mCacheMap.size();

		// Same walk as the bind and reset responses, feeding the unlock callback.
		for (int i = 1; i < pkgSize + 1; i++) {
			byte[] bytes = getCachedPacket(i);
			mByteOutput.setBytes(bytes, bytes.length);
			parseHeader();
			byte tempRet = mByteOutput.getByte();
			result |= tempRet;

			int localCRC = CRC.myCrc16Check(mByteOutput.getCopyBytes(), mByteOutput.getCopyBytes().length);
			CRCResult = mByteOutput.getByte();
			System.out.println("Parser.class onGetUnlockResponse CRCResult:" + CRCResult + ",localCRC:" + localCRC + ",time:cancel");
			if (CRCResult != localCRC) {
				// 如果验证不通过
				result |= 0x03;
			}

		}

		// The callback gets only the combined status, so 0x03 bits may come from a CRC mismatch as
		// well as from the device.
		if (mCallback != null) {
			mCallback.onGetUnlockResponse(result);
		}
		System.out.println("Parser.class onGetUnlockResponse end!");
	}
	
	
}
