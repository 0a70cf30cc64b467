/*
 * Uploads a random 700,000-byte file through sendFileToServer in a running game and checks the
 * stored object, the info codes and the command sent to the native side. Success shows as 6247
 * with status 1, progress as 6248 events with JSON payloads, and a missing file as 6249 with code
 * 2; the stored object is compared with the original bytes, and its MD5 with the one in
 * DOWNLOAD_FILE.
 */
package app.teldavik.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.device2.CryptoUtilsTest.md5;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import example.HostStart;

/** sendFileToServer in a running game: the file in parts to object storage, its progress, DOWNLOAD_FILE. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class FileUploadTest {
    @Rule
    public final RunningGame running = new RunningGame();

    @Test
    public void fileOfThreePartsLandsWholeWithRisingProgressAndItsMd5GoesToTheGame() throws Exception {
        running.start(running.platform.sdkMsg());
        byte[] bytes = new byte[700_000];
        // A fixed seed keeps the bytes, and so the MD5, the same on every run.
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("save", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);

        // Events are read only from this index on, so anything logged during start is not taken
        // for upload results.
        int from = running.events.size();
        assertTrue(running.game.sendFileToServer(file.getPath(), "saves"));
        assertTrue(running.await(from, "startGameInfo 6247").contains("\"status\":1"));
        List<String> keys = running.platform.storage().objectKeys();
        assertEquals(1, keys.size());
        // Everything after the first slash of the single stored key is passed to object(), which
        // must return the original bytes.
        assertArrayEquals(bytes, running.platform.storage().object(keys.get(0).substring(keys.get(0).indexOf('/') + 1)));
        assertTrue(running.awaitNative("AndroidCmd", "DOWNLOAD_FILE").contains("\"md5\":\"" + md5(bytes) + "\""));

        // The prefix "startGameInfo 6248 " is 19 characters, so substring(19) leaves only the JSON
        // payload.
        List<JsonObject> progress = running.events.subList(from, running.events.size()).stream()
                .filter(e -> e.startsWith("startGameInfo 6248 "))
                .map(e -> JsonParser.parseString(e.substring(19)).getAsJsonObject()).collect(Collectors.toList());
        long last = 0;
        for (JsonObject p : progress) {
            assertEquals(bytes.length, p.get("total").getAsLong());
            // Each progress report must move forward, and the last must equal the file size, so
            // the final report covers the whole file.
            assertTrue(last + " then " + p, p.get("current_upload").getAsLong() > last);
            last = p.get("current_upload").getAsLong();
        }
        assertEquals(bytes.length, last);

        from = running.events.size();
        // For a missing file sendFileToServer still answers true; the failure arrives later as
        // 6249.
        assertTrue(running.game.sendFileToServer(new File(file.getParent(), "missing.bin").getPath(), "saves"));
        assertTrue(running.await(from, "startGameInfo 6249").contains("\"code\":2"));
    }
}
