/*
 * Checks how CommonUtils.buildGameData frames data for the game side: the enum's key text, then as
 * many data bytes as the length argument asks for.
 */
package app.devinfo.ui;

import static org.junit.Assert.assertEquals;

import com.obrevo.entities.SdkSendDataEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Packets for the ARM game side: a 14-character key prefix, then the data. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void gameDataStartsWithTheFourteenCharacterKey() {
        byte[] data = "hello!".getBytes(StandardCharsets.UTF_8);
        // A length of 5 keeps only "hello" of the six bytes, so the length argument, not the array
        // size, decides how much data follows the key.
        assertEquals("copy_clipboardhello", new String(CommonUtils.buildGameData(SdkSendDataEnum.COPY_CLIPBOARD, data, 5), StandardCharsets.UTF_8));
        assertEquals("trans_useProto{}", new String(CommonUtils.buildGameData(SdkSendDataEnum.trans_useProtobuf, "{}".getBytes(StandardCharsets.UTF_8), 2), StandardCharsets.UTF_8));
        // A length of 7 is longer than the six-byte array, and the builder answers null instead of
        // a packet.
        assertEquals(null, CommonUtils.buildGameData(SdkSendDataEnum.COPY_CLIPBOARD, data, 7));
    }
}
