/*
 * Pins NalUtils' key-frame checks and NalUtils2's parameter-set extraction and hex dump against
 * hand-built Annex B byte strings, each unit behind a 00 00 01 or 00 00 00 01 start code.
 */
package app.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The decoder's key-frame rules: what GameActivity.isFrame asks of H.264 (codec 18) and HEVC (codec 21) units. */
@RunWith(RobolectricTestRunner.class)
public class NalUtilsTest {

    @Test
    public void h264KeyFrameIsAnSpsOrAnIdrSlice() {
        // In H.264 the unit type is the low five bits of the byte after the start code: 0x67 gives
        // 7 (SPS) and 0x65 gives 5 (IDR), both key frames, while 0x41 gives 1, an ordinary slice.
        assertTrue(NalUtils.isKeyFrame(new byte[]{0, 0, 0, 1, 0x67, 0x42}));
        assertTrue(NalUtils.isKeyFrame(new byte[]{0, 0, 0, 1, 0x65, (byte) 0x88}));
        assertFalse(NalUtils.isKeyFrame(new byte[]{0, 0, 0, 1, 0x41, (byte) 0x9a}));
        // A start code with no unit byte after it, and null, both answer false instead of
        // throwing.
        assertFalse(NalUtils.isKeyFrame(new byte[]{0, 0, 0, 1}));
        assertFalse(NalUtils.isKeyFrame(null));
    }

    @Test
    public void hevcKeyFrameHasAnIrapUnitAfterAnyStartCode() {
        // HEVC keeps the type in bits 1 to 6 of the first header byte: 0x40 is type 32 (VPS), and
        // 0x26 after the second, three-byte start code is type 19 (IDR); 0x02 below is type 1, a
        // trailing picture.
        byte[] vpsThenIdr = {0, 0, 0, 1, 0x40, 0x01, 0x0c, 0, 0, 1, 0x26, 0x01, (byte) 0xaf};
        byte[] trailing = {0, 0, 0, 1, 0x02, 0x01, (byte) 0xd0};
        assertTrue(NalUtils.hasReservedNal(vpsThenIdr));
        assertFalse(NalUtils.hasReservedNal(trailing));
    }

    private static final byte[] VPS_SPS_PPS =
            {0, 0, 0, 1, 0x40, 0x01, 0x0c, 0, 0, 0, 1, 0x42, 0x01, 0x01, 0, 0, 0, 1, 0x44, 0x01, (byte) 0xc1};

    @Test
    public void hevcCsd0HoldsVpsSpsAndPpsUpToTheNextUnit() {
        // The access unit is VPS, SPS and PPS (0x42 is type 33, 0x44 type 34) followed by an IDR
        // unit; the extracted block must end right before the IDR's start code.
        byte[] accessUnit = new byte[VPS_SPS_PPS.length + 7];
        System.arraycopy(VPS_SPS_PPS, 0, accessUnit, 0, VPS_SPS_PPS.length);
        System.arraycopy(new byte[]{0, 0, 0, 1, 0x26, 0x01, (byte) 0xaf}, 0, accessUnit, VPS_SPS_PPS.length, 7);
        assertArrayEquals(VPS_SPS_PPS, NalUtils2.HevcParamSetReader.extractParameterSets(accessUnit, 0, accessUnit.length));
    }

    @Test
    public void hevcCsd0HoldsVpsSpsAndPpsWhenNothingFollows() {
        assertArrayEquals(VPS_SPS_PPS, NalUtils2.HevcParamSetReader.extractParameterSets(VPS_SPS_PPS, 0, VPS_SPS_PPS.length));
    }

    @Test
    public void hexDumpSeparatesOnlyThePrintedBytes() {
        // Only the first two bytes are printed, with the separator between them and none trailing.
        assertEquals("01:02", NalUtils2.toHex(new byte[]{1, 2, 3}, 2, ":"));
    }
}
