package com.obrevo.utils;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import com.eldanex.hotfix_sdk.HotFixApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResScratch3Test {
    @Test
    public void all() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getClass().getName(), app instanceof HotFixApp);
        assertEquals("连接主机失败", app.getString(0x6007001f));
        android.app.Activity act = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DevInfoLayout d = new DevInfoLayout(act);
        Object[] v = {d.iv_fold, d.ll_function_conatiner, d.tv_version_info, d.btn_savevideostream, d.btn_function_test, d.btn_datapipe_test,
            d.spinner_change_operator, d.spinner_change_convertinfo, d.spinner_audiochannel_type, d.switch_rotation, d.switch_open_sensor,
            d.switch_newinputmethod, d.switch_keep, d.switch_opentouch_log, d.switch_cvbr_cbr, d.switch_super_resolution, d.resolutionInput, d.resolutionButton};
        for (int i = 0; i < v.length; i++) assertNotNull("view " + i, v[i]);
        assertEquals(View.GONE, d.ll_function_conatiner.getVisibility());
        assertEquals("保存视频流", d.btn_savevideostream.getText().toString());
        d.setGsIpTypes(java.util.Arrays.asList("电信", "联通"));
        assertEquals(2, d.spinner_change_operator.getAdapter().getCount());
        assertNotNull(d.spinner_change_convertinfo.getAdapter().getView(0, null, d));
        d.iv_fold.performClick();
        assertEquals(View.VISIBLE, d.ll_function_conatiner.getVisibility());
        d.btn_function_test.performClick();
        d.btn_datapipe_test.performClick();
        System.out.println("DEVINFO OK " + d.spinner_audiochannel_type.getSelectedItem());
    }
}
