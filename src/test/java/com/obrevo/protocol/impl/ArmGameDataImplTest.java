package com.obrevo.protocol.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.platform.PlatformSdk;

import com.google.protobuf.ByteString;
import com.obrevo.entities.SdkReceiveDataEnum;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.utils.TransData;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import stubs.server.LoopbackPlatform;

/**
 * Data-pipe messages of the TRANS_PROTOBUF kind (schema src/main/proto/trans_data.proto): file parts
 * are joined into one cached file and announced (6078) after the last part; JSON requests become
 * call-system intents (6427).
 */
@RunWith(RobolectricTestRunner.class)
public class ArmGameDataImplTest {
    @Rule
    public final LoopbackPlatform platform = new LoopbackPlatform();
    private final List<String> infos = new ArrayList<>();
    private WLCGListener listener;

    @Before
    public void setUp() {
        // PlatformSdk holds the application statically; it must be set before any message is sent,
        // and the cache directory paths below are taken from it.
        PlatformSdk.mApplication = RuntimeEnvironment.getApplication();
        // no game's user left by an earlier test: transfers go to "noSession"
        PlatformSdk.getInstance().mMyUser = null;
        // free space of the transfer folder, which the parts are checked against
        ShadowStatFs.registerStats(new File(PlatformSdk.mApplication.getCacheDir(), "wl_arm_trans/noSession"), 1000, 1000, 1000);
        // Only startGameInfo is recorded, as its two arguments joined by a space; every other
        // listener method does nothing and returns null.
        listener = (WLCGListener) Proxy.newProxyInstance(WLCGListener.class.getClassLoader(),
                new Class[]{WLCGListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startGameInfo")) {
                        infos.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
    }

    private boolean send(TransData.PipeTransData message) {
        // The kind's text is copied to the start of the buffer and the protobuf bytes begin at
        // LENGTH_INTERCEPT, so a prefix shorter than that leaves zero bytes between the two.
        byte[] prefix = SdkReceiveDataEnum.TRANS_PROTOBUF.value.getBytes(StandardCharsets.UTF_8);
        byte[] payload = message.toByteArray();
        byte[] buffer = new byte[ArmGameDataImpl.LENGTH_INTERCEPT + payload.length];
        System.arraycopy(prefix, 0, buffer, 0, prefix.length);
        System.arraycopy(payload, 0, buffer, ArmGameDataImpl.LENGTH_INTERCEPT, payload.length);
        // Each message gets a new ArmGameDataImpl, so joining the parts over two sends depends on
        // state that outlives the instance, at least the partly written file.
        return new ArmGameDataImpl().onGameData(null, buffer, listener);
    }

    /**
     * size is the whole file's length and is the same on every part: "hello " plus "world" is 6 +
     * 5 = 11 bytes.
     */
    private static TransData.PipeTransData filePart(String name, int part, int total, String data, long size) {
        return TransData.PipeTransData.newBuilder()
                .setTransType(TransData.PipeTransData.TransType.File)
                .setFileData(TransData.FileData.newBuilder().setName(name).setSize(size)
                        .setCurrentPart(part).setTotalPart(total)
                        .setData(ByteString.copyFromUtf8(data)))
                .build();
    }

    @Test
    public void filePartsAreJoinedAndAnnouncedAfterTheLastOne() throws Exception {
        assertTrue(send(filePart("note.txt", 1, 2, "hello ", 11)));
        assertTrue(infos.isEmpty());
        assertTrue(send(filePart("note.txt", 2, 2, "world", 11)));

        // Exactly one announcement is made, after part 2 and not after part 1, carrying
        // CODE_TRANS_IMAGE and the joined file's absolute path.
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).startsWith(ArmGameDataImpl.CODE_TRANS_IMAGE + " "));
        File file = new File(PlatformSdk.mApplication.getCacheDir(), "wl_arm_trans/noSession/note.txt");
        assertTrue(infos.get(0).contains(file.getAbsolutePath()));
        // The parts are written in the order of their part numbers, so the file reads "hello "
        // followed by "world".
        assertEquals("hello world", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fileNameLeavingTheCacheFolderIsRefused() {
        // The send still returns true: the bad name is dropped without failing the message, no
        // announcement is made, and no file appears one level above noSession.
        assertTrue(send(filePart("../escape.txt", 1, 1, "x", 1)));
        assertTrue(infos.isEmpty());
        assertFalse(new File(PlatformSdk.mApplication.getCacheDir(), "wl_arm_trans/escape.txt").exists());
    }

    @Test
    public void jsonRequestBecomesACallSystemIntent() {
        // A DialPhone JSON request is announced under code 6427, with a dial_phone type string and
        // the request's data in the payload.
        assertTrue(send(TransData.PipeTransData.newBuilder()
                .setTransType(TransData.PipeTransData.TransType.Json)
                .setJsonData(TransData.JsonData.newBuilder()
                        .setType(TransData.JsonData.Type.DialPhone).setData("10086"))
                .build()));
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).startsWith("6427 "));
        assertTrue(infos.get(0).contains("dial_phone"));
        assertTrue(infos.get(0).contains("10086"));
    }
}
