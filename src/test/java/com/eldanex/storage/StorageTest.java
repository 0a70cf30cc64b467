/*
 * Exercises four things: settings stored through StorageProtol, which WLStorageFactory backs with
 * SharedPreferences files of the given name; the codec type MyUser loads at init; the TryAgain
 * retry counter; and the CompressUtils round trip. The codec test changes fields of the shared
 * MyUser instance and restores them in finally.
 */
package com.eldanex.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldanex.bridge.utils.CompressUtils;
import com.obrevo.mobile.entity.MyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings kept across starts, the retry budget of uploads and downloads, and the report text a worker reads back. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void settingsLandInTheNamedPreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        // The protocol name is the preferences file name, so the direct reader below opens the
        // same file.
        StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        storage.save("wlcg_open_debug", Boolean.TRUE);
        storage.save("wlcg_DecodeFailedTime", 20);
        storage.save("wlcg_AVLagThreshold", "84_80");

        // read back the way PlatformSdk / WLCGAdapter and the direct SharedPreferences readers do
        SharedPreferences direct = context.getSharedPreferences("wlcg_sdk_setting", 0);
        assertTrue(direct.getBoolean("wlcg_open_debug", false));
        assertEquals(20, storage.getInt("wlcg_DecodeFailedTime", 15));
        assertEquals("84_80", direct.getString("wlcg_AVLagThreshold", null));
        // A key that was never saved, read without a default, gives the empty string.
        assertEquals("", storage.getString("wlcg_node_list"));

        storage.remove("wlcg_DecodeFailedTime");
        // Once the key is removed, the given default 15 comes back.
        assertEquals(15, storage.getInt("wlcg_DecodeFailedTime", 15));
        StorageProtol user = WLStorageFactory.getInstance().getStorageProtocol(context, "gamemsdk_set_xml");
        user.save("userId", "u1");
        user.clearAll();
        assertEquals("", user.getString("userId", ""));
        // clearAll emptied only its own file; the settings file still holds wlcg_open_debug.
        assertTrue(storage.getBoolean("wlcg_open_debug", false));
    }

    @Test
    public void codecTypeSetThisRunWinsOverTheOneStoredByAnEarlierRun() {
        MyUser user = MyUser.getInstances();
        StorageProtol kept = user.mStorageProtol;
        int keptCodec = user.codecType;
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Saves 21 as an earlier run would have. With the protocol cleared and codecType at
            // 18, init loads from storage as at process start, and setCodecType(18) afterwards
            // must win.
            WLStorageFactory.getInstance().getStorageProtocol(context, "gamemsdk_set_xml").save("codecType", 21);
            user.mStorageProtol = null;
            user.codecType = 18; // a fresh process
            user.init(context);
            user.setCodecType(18);
            assertEquals(18, user.getCodecType());
        } finally {
            user.mStorageProtol = kept;
            user.codecType = keptCodec;
        }
    }

    @Test
    public void tryAgainAllowsExactlyTheGivenNumberOfRetries() {
        TryAgain tryAgain = new TryAgain("PartUpload", 2);
        int retries = 0;
        // canTryAgain turns false after as many doTryAgain calls as the budget, here 2; a budget
        // of 0 allows none.
        while (tryAgain.canTryAgain()) {
            tryAgain.doTryAgain();
            retries++;
        }
        assertEquals(2, retries);
        assertEquals(2, tryAgain.getCurrentTryCount());
        assertFalse(new TryAgain("none", 0).canTryAgain());
    }

    @Test
    public void compressedReportComesBackUnchanged() throws Exception {
        String report = "{\"code\":6300,\"msg\":\"init 启动\"}";
        String packed = CompressUtils.compressString(report);
        // The packed text must be a single line, and unpacking must give back the string,
        // including its non-ASCII part.
        assertFalse(packed.contains("\n"));
        assertEquals(report, CompressUtils.unCompressString(packed));
    }
}
