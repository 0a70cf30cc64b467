package app.input;

public class NalUtils {
	// 数值转16进制字符串
	public static String toHex(byte data) {
		// The mask gives 0..255, and padding keeps two digits, e.g. 10 becomes "0a" and -1 becomes
		// "ff".
		String hexString = Integer.toHexString(data & 0xFF);
		if (hexString.length() == 1)
			hexString = '0' + hexString;
		return hexString;
	}

	public static boolean isKeyFrame(byte[] data) {
		// Null input or input shorter than five bytes is never a key frame.
		if (data != null && data.length >= 5) {
			// check "00 00 00 01 67"
			if (data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x01 && data[4] == 0x67) {
				return true;
			}
			// check NAL unit type 5 (IDR slice) in the 5th byte
			if ((data[4] & 0x1f) == 0x05) {
				return true;
			}
		}
		return false;
	}

	// check h.265 nal unit types 16..23 (IRAP range)
	public static boolean hasReservedNal(byte[] data) {
		byte nalInfo = 0;
		int check = -1;
		// Stops one byte early, so data[i + 1] stays in range. Null data throws.
		for (int i = 0; i < data.length - 1; ++i) {
			check = (check << 8) + data[i];
			if ((check & 0xFFFFFF00) == 0x100) { // start code 00 00 01, data[i] is the nal header
				nalInfo = data[i + 1];
				int nalType = (check & 0x7E) >> 1;
				if (nalType >= 16 && nalType <= 23) {
					return true;
				}
			}
		}
		return false;
	}
}
