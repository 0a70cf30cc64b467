/*
 * Extracts codec parameter sets from raw Annex B byte streams, and formats bytes as hex text. The
 * H.264 reader scans for four-byte start codes and returns the first NAL unit whose 5-bit type
 * matches. It exposes SPS and PPS as types 7 and 8. The HEVC reader finds a VPS, then an SPS, then
 * a PPS, and returns one contiguous span from the VPS start to the start code after the PPS. All
 * methods are static and keep no state.
 */
package app.input;

public class NalUtils2 {
    /**
     * Writes two uppercase hex digits for each of the first len bytes, with sep between pairs but
     * not after the last. For bytes {0x0A, 0xFF}, len 2 and sep ":", the result is "0A:FF". len
     * must not exceed bytes.length.
     */
    public static final String toHex(byte[] bytes, int len, String sep) {
        char[] HEX = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuffer ret = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < len; i++) {
            // The mask drops the sign bits that the arithmetic shift copies in, so the byte 0xFF
            // (-1) gives index 15 rather than a negative index.
            ret.append(HEX[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX[bytes[i] & 0x0f]);
            if (i < (len - 1)) {
                ret.append(sep);
            }
        }
        return ret.toString();
    }


    public static final class H264NalReader {
        // Finds the next 4-byte start code (00 00 00 01) at or after start.
        public static final int findStartCode(int start, byte[] src) {
            for (int i = start;; i++) {
                // Index i+3 must exist, so only a start code that fits wholly inside src is found;
                // running out of room gives -1.
                if (i + 3 >= src.length) {
                    break;
                }
                if (src[i] == 0 && src[i+1] == 0 && src[i+2] == 0 && src[i+3] == 1) {
                    return i;
                }
            }
            return -1;
        }

        // Returns the first NAL unit of the given type, including its start code.
        public static final byte[] extractNalUnit(byte[] src, int nuType) {
            // Each pass jumps past a start code and checks the header byte after it. A
            // non-matching unit resumes the scan from that header, so start codes are visited in
            // order.
            int nextStart = 0;
            for (;;) {
                int offset = findStartCode(nextStart, src);
                if (offset != -1) {
                    offset += 4;
                    // A start code at the very end has no header byte, so the scan ends and null
                    // is returned.
                    if (offset >= src.length) {
                        break;
                    }
                    // The low five bits of the first header byte are the H.264 NAL type: for a
                    // header of 0x67, 0x67 & 0x1F = 7, an SPS.
                    if ((src[offset] & 0x1F) == nuType) {
                        nextStart = findStartCode(offset, src);
                        // The unit runs up to the next 4-byte start code, or to the end of src if
                        // none follows. dst is four bytes longer so the copy from offset-4
                        // includes the unit's own start code.
                        int end = nextStart == -1 ? src.length : nextStart;
                        byte[] dst = new byte[end - offset + 4];
                        System.arraycopy(src, offset-4, dst, 0, dst.length);
                        return dst;
                    } else {
                        nextStart = offset;
                    }
                } else {
                    break;
                }
            }
            return null;
        }

        public static final byte[] extractSps(byte[] nalus) {
            return extractNalUnit(nalus, 7);
        }

        public static final byte[] extractPps(byte[] nalus) {
            return  extractNalUnit(nalus, 8);
        }
    }

    public static final class HevcParamSetReader {
        public static final int VPS_TYPE = 32;
        public static final int SPS_TYPE = 33;
        public static final int PPS_TYPE = 34;
        /**
         * offset below zero is treated as zero, and end is clamped to src.length. The result is
         * null unless a VPS, an SPS at or after it and a PPS at or after that are all found.
         */
        public static byte[] extractParameterSets(byte[] src, int offset, int end) {
            end = Math.min(end, src.length);
            int nextStart = Math.max(offset, 0);
            int startOfVps = -1;
            int startOfSps = -1;
            int startOfPps = -1;
            // The body runs only once: each stage either returns null or sets its start, so the
            // final check always breaks out.
            do {
                if (startOfVps == -1) {
                    for (int i = nextStart; i < end - 4; i++) {
                        // Matches a 3-byte start code 00 00 01 and reads the HEVC NAL type from
                        // bits 1 to 6 of the next byte. A header byte 0x40 gives (0x40 >> 1) &
                        // 0x3f = 32, a VPS; 0x42 and 0x44 give 33 and 34. The bound end-4 keeps
                        // i+3 inside the range.
                        if ((src[i] == 0 && src[i + 1] == 0 && 1 == src[i + 2] && ((src[i + 3] >> 1) & 0x3f) == VPS_TYPE)) {
                            startOfVps = i;
                            // A zero just before the match means a 4-byte start code, so the span
                            // starts at that zero.
                            if (i > 0 && src[i - 1] == 0) {
                                startOfVps = i - 1;
                            }
                            break;
                        }
                    }
                }

                if (startOfVps == -1) {
                    return null;
                }

                nextStart = startOfVps;
                if (startOfSps == -1) {
                    for (int i = nextStart; i < end - 4; i++) {
                        if ((src[i] == 0 && src[i + 1] == 0 && 1 == src[i + 2] && ((src[i + 3] >> 1) & 0x3f) == SPS_TYPE)) {
                            startOfSps = i;
                            if (i > 0 && src[i - 1] == 0) {
                                startOfSps = i - 1;
                            }
                            break;
                        }
                    }
                }

                if (startOfSps == -1) {
                    return null;
                }

                nextStart = startOfSps;
                if (startOfPps == -1) {
                    for (int i = nextStart; i < end - 4; i++) {
                        if ((src[i] == 0 && src[i + 1] == 0 && 1 == src[i + 2] && ((src[i + 3] >> 1) & 0x3f) == PPS_TYPE)) {
                            startOfPps = i;
                            if (i > 0 && src[i - 1] == 0) {
                                startOfPps = i - 1;
                            }
                            break;
                        }
                    }
                }

                if (startOfPps == -1) {
                    return null;
                }

                nextStart = startOfPps;
                if (startOfVps != -1 && startOfSps != -1 && startOfPps != -1) {
                    break;
                }
            } while (true);

            if (startOfVps != -1 && startOfSps != -1 && startOfPps != -1) {
                // If no start code follows the PPS, the PPS is taken to run to the end of src, but
                // only when end was not cut short; otherwise its end is unknown and null is
                // returned.
                int endOfPps = end == src.length ? end : -1;
                // Starting four bytes past the PPS start skips the PPS's own start code.
                for (int i = nextStart + 4; i < end - 4; i++) {
                    if ((src[i] == 0 && src[i + 1] == 0 && 1 == src[i + 2])) {
                        endOfPps = i;
                        if (i > 0 && src[i - 1] == 0) {
                            endOfPps = i - 1;
                        }
                        break;
                    }
                }

                if (endOfPps == -1 || endOfPps < startOfVps) {
                    return null;
                }
                // The copy holds the VPS, SPS, PPS and anything between them, with their start
                // codes. It stops just before the next start code, excluding that code's leading
                // zero when it has one.
                final byte[] vpsSpsPps = new byte[endOfPps - startOfVps];
                System.arraycopy(src, startOfVps, vpsSpsPps, 0, vpsSpsPps.length);
                return vpsSpsPps;
            } else {
                return null;
            }
        }
    }
}
