package app.teldavik.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.WLCGListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import example.HostStart;
import stubs.server.PlatformServer;

/**
 * For game tests: the start's device (a test class names HostStart's shadows in its @Config), the
 * platform stand-in on loopback and the native stand-in's log, a host Activity whose FrameLayout
 * takes the game, and the plug-in's API (HotFixApp.getWLCGGame()) initialised for the test tenant.
 * The host's listener records each callback as "name arg arg…" in {@link #events}.
 */
public class RunningGame extends ExternalResource {
    public static final long TIMEOUT_MS = 30_000;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final WLCGListener listener = (WLCGListener) Proxy.newProxyInstance(WLCGListener.class.getClassLoader(),
            new Class<?>[]{WLCGListener.class}, (proxy, method, args) -> {
                StringBuilder event = new StringBuilder(method.getName());
                for (Object arg : args == null ? new Object[0] : args) {
                    event.append(' ').append(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : arg);
                }
                events.add(event.toString());
                return null;
            });
    public PlatformServer platform;
    public File nativeLog;
    public ActivityController<Activity> host;
    public FrameLayout gameView;
    public WLCGGame game;

    @Override
    protected void before() throws Throwable {
        HostStart.setUpDevice();
        nativeLog = File.createTempFile("wlcgcore", ".log");
        nativeLog.deleteOnExit();
        System.setProperty("wlcgcore.log", nativeLog.getPath());
        platform = PlatformServer.start();
        platform.pointPlatformSdk();
        host = Robolectric.buildActivity(Activity.class).setup();
        gameView = new FrameLayout(host.get());
        host.get().setContentView(gameView);
        game = ((WLCGGameHandle) RuntimeEnvironment.getApplication()).getWLCGGame();
        game.init(null, RuntimeEnvironment.getApplication(), platform.tenant().key, platform.initString());
    }

    @Override
    protected void after() {
        try {
            game.exitGame();
            run(200);
            host.pause().stop().destroy();
            platform.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the game with this start data and waits for its first frame on screen. */
    public void start(String sdkMsg) {
        StartGameEntity start = new StartGameEntity();
        start.sdkMsg = sdkMsg;
        int from = events.size();
        game.startGame(host.get(), gameView, start, listener);
        await(from, "startGameScreen");
    }

    /** Runs the main looper in small steps of real time (the plug-in's threads run on the wall clock). */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until what answers is not null, and gives it; fails after TIMEOUT_MS. */
    public <T> T until(String what, Supplier<T> answer) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        for (T value = answer.get(); System.currentTimeMillis() < end; value = answer.get()) {
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            run(10);
        }
        throw new AssertionError("no " + what + " within " + TIMEOUT_MS + " ms; events: " + events);
    }

    /** The first callback recorded since event number from that starts with prefix. */
    public String await(int from, String prefix) {
        return until(prefix, () -> {
            synchronized (events) {
                for (String event : events.subList(from, events.size())) {
                    if (event.startsWith(prefix)) {
                        return event;
                    }
                }
            }
            return null;
        });
    }

    /** The native stand-in's log lines for this method (its arguments, tab-separated), oldest first. */
    public List<String> nativeCalls(String method) {
        List<String> calls = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(nativeLog.toPath())) {
                if (line.startsWith(method + "\t") || line.equals(method)) {
                    calls.add(line.substring(method.length()).trim());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return calls;
    }

    /** Runs until the native stand-in logged a call of method whose arguments contain text; gives them. */
    public String awaitNative(String method, String text) {
        return until(method + " " + text, () -> {
            for (String args : nativeCalls(method)) {
                if (args.contains(text)) {
                    return args;
                }
            }
            return null;
        });
    }
}
