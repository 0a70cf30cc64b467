/*
 * Static helpers that convert between primitive arrays or values and raw bytes through ByteBuffer
 * views, plus a decimal rounding helper. The array converters use the device's native byte order
 * and pass null straight through, while the int and long converters take an explicit endianness
 * flag.
 */
package app.devinfo.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {

    public static byte[] shortsToBytes(short[] samples) {
        if (samples == null) {
            return null;
        }
        // Each short takes two bytes, so 3 samples produce a 6-byte array laid out in native
        // order.
        byte[] bytes = new byte[samples.length << 1];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
                .asShortBuffer().put(samples);
        return bytes;
    }

    /**
     * Reads the first eight bytes only; the array must be non-null and at least eight bytes long,
     * or wrap or getLong throws.
     */
    public static long bytesToLong(byte[] dataActual, boolean littleEndian) {
        ByteBuffer buf = ByteBuffer.wrap(dataActual, 0, dataActual.length);
        if (littleEndian) {
            buf.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buf.order(ByteOrder.BIG_ENDIAN);
        }
        return buf.getLong();
    }

    public static float[] bytesToFloats(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Integer division by four drops trailing bytes: a 7-byte input yields one float and the
        // last three bytes are ignored.
        float[] floats = new float[bytes.length >> 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
                .asFloatBuffer().get(floats);
        return floats;
    }

    public static short[] bytesToShorts(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // A 5-byte input yields two shorts; the odd final byte is ignored.
        short[] shorts = new short[bytes.length >> 1];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
                .asShortBuffer().get(shorts);
        return shorts;
    }

    public static byte[] floatsToBytes(float[] floats) {
        if (floats == null) {
            return null;
        }
        byte[] bytes = new byte[floats.length << 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(floats);
        return bytes;
    }

    public static byte[] intToBytes(final int value, boolean littleEndian) {
        final byte[] buffer = new byte[Integer.BYTES];
        ByteBuffer buf = ByteBuffer.wrap(buffer);
        if (littleEndian) {
            buf.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buf.order(ByteOrder.BIG_ENDIAN);
        }
        // With value 1, big-endian gives bytes 0,0,0,1 and little-endian gives 1,0,0,0.
        buf.asIntBuffer().put(value);
        return buffer;
    }

    /**
     * Like bytesToLong but reads the first four bytes; inputs shorter than four bytes make getInt
     * throw BufferUnderflowException.
     */
    public static int bytesToInt(byte[] dataActual, boolean littleEndian) {
        ByteBuffer buf = ByteBuffer.wrap(dataActual, 0, dataActual.length);
        if (littleEndian) {
            buf.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buf.order(ByteOrder.BIG_ENDIAN);
        }
        return buf.getInt();
    }

    public static byte[] longToBytes(long value, boolean littleEndian) {
        final byte[] buffer = new byte[Long.BYTES];
        ByteBuffer buf = ByteBuffer.wrap(buffer);
        if (littleEndian) {
            buf.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buf.order(ByteOrder.BIG_ENDIAN);
        }
        buf.asLongBuffer().put(value);
        return buffer;
    }

    // NaN and infinite values yield 0
    public static double roundDouble(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // The BigDecimal(double) constructor keeps the exact binary value, so 2.675 is really
        // slightly below 2.675 and rounds to 2.67 at precision 2 rather than 2.68.
        BigDecimal bigDecimal = new BigDecimal(value);
        // HALF_UP rounds ties away from zero, e.g. 1.25 at precision 1 gives 1.3; a negative
        // precision rounds left of the point, so 1234.5 at -2 gives 1200.
        BigDecimal result = bigDecimal.setScale(precision, RoundingMode.HALF_UP);
        return result.doubleValue();
    }
}
