package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;

import stubs.server.PlatformServer;

/**
 * The start: runs the example host app (HostActivity) with the plug-in on Robolectric, the native
 * stand-in (libwlcgcore) and the platform stand-in (stubs/server) on loopback, until the host exits
 * the game. Not a test (its name ends in Start, so `mvn test` leaves it out): README "Start" runs it
 * with -Dtest=HostStart. What Android's device would give the host (a display whose SurfaceViews get
 * a surface, hardware H.264/H.265 decoders) is set up here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostStart.DisplaySurfaceView.class, HostStart.DeviceClock.class, HostStart.DeviceDecoder.class})
public class HostStart {
    private static final long TIMEOUT_MS = 60_000;

    /** The device's display: a SurfaceView gets a surface (created, then sized) once it is attached. */
    @Implements(SurfaceView.class)
    public static class DisplaySurfaceView extends ShadowSurfaceView {
        private Surface surface;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                if (surface == null) {
                    surface = new Surface(new SurfaceTexture(0));
                }
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1280, 720);
            });
        }
    }

    /**
     * The device's clock: SystemClock.sleep on a background thread (the decoder's threads) waits, as on
     * a device, instead of moving the main looper's clock on (Robolectric's default).
     */
    @Implements(SystemClock.class)
    public static class DeviceClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The device's decoders: like a device's, they tell the output format once the first input came. */
    @Implements(MediaCodec.class)
    public static class DeviceDecoder extends ShadowMediaCodec {
        private volatile boolean fed;

        @Override
        @Implementation
        protected void native_queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
            super.native_queueInputBuffer(index, offset, size, presentationTimeUs, flags);
            fed = true;
        }

        @Override
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            return fed ? super.native_dequeueOutputBuffer(info, timeoutUs) : MediaCodec.INFO_TRY_AGAIN_LATER;
        }
    }

    /** The device's hardware decoder for a codec: named, so the plug-in finds and names it. */
    private static void addDecoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
        ShadowMediaCodec.CodecConfig config = new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(name, config);
        ShadowMediaCodec.addDecoder(mime, config);
    }

    /**
     * The device, for a run whose @Config names this class's shadows: frames tied to the looper's clock
     * (a paused Choreographer) and the hardware H.264 and H.265 decoders.
     */
    public static void setUpDevice() {
        ShadowChoreographer.setPaused(true);
        addDecoder("c2.device.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC);
        addDecoder("c2.device.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    @Test
    public void start() throws Exception {
        setUpDevice();

        try (PlatformServer platform = PlatformServer.start()) {
            platform.pointPlatformSdk();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                    .putExtra(HostActivity.EXTRA_TENANT, platform.tenant().key)
                    .putExtra(HostActivity.EXTRA_INIT_STRING, platform.initString())
                    .putExtra(HostActivity.EXTRA_GAME, PlatformServer.bizData(PlatformServer.DEFAULT_INSTANCE, PlatformServer.DEFAULT_GAME))
                    .putExtra(HostActivity.EXTRA_SDK_MSG, platform.sdkMsg());
            ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, intent).setup();
            // The main looper runs in small steps of real time: the plug-in's threads (HTTP, pings,
            // decoder) run on the wall clock, its handlers on the looper's.
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (!host.get().isFinishing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertTrue("the host did not exit the game within " + TIMEOUT_MS + " ms", host.get().isFinishing());
            host.pause().stop().destroy();
            HostActivity.print("finished");
        }
    }
}
