/*
 * Downloads from a JDK HttpServer on loopback that serves 20000 known bytes at /model.bin and a
 * bare 404 at /missing. Each test requests a task through the FileDownload singleton with
 * postOnMainThread(false), so the test can block on Result's latch without running a looper.
 * Result counts its latch down on onFinish or onError and keeps the file and the Progress for the
 * asserts.
 */
package com.obrevo.file_downloader.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download lands whole under its name in the task's folder, or ends in onError with the cause. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {
    private HttpServer server;
    private final byte[] body = new byte[20000];

    @Before
    public void setUp() throws Exception {
        // Casting i to byte gives a repeating pattern, so a shortened or shifted file fails the
        // byte comparison.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/model.bin", exchange -> {
            // Sending the exact length tells the client the full size of 20000 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // FileTransferUtils gets the application before any request is made.
        FileTransferUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * There is one listener per task; its latch ends the wait on whichever of onFinish or onError
     * comes first.
     */
    private static class Result extends DownloadListener {
        final CountDownLatch ended = new CountDownLatch(1);
        final AtomicReference<File> file = new AtomicReference<>();
        final AtomicReference<Progress> progress = new AtomicReference<>();

        Result(Object tag) {
            super(tag);
        }

        public void onStart(Progress p) { }
        public void onProgress(Progress p) { }
        public void onRemove(Progress p) { }
        public void onPause(Progress p) { }

        public void onError(Progress p) {
            progress.set(p);
            ended.countDown();
        }

        public void onFinish(File f, Progress p) {
            file.set(f);
            progress.set(p);
            ended.countDown();
        }
    }

    @Test
    public void downloadIsSavedUnderItsNameInTheTaskFolder() throws Exception {
        File folder = Files.createTempDirectory("dl").toFile();
        Result result = new Result("t1");
        // With no fileName, the file is named after the URL's last path segment, model.bin.
        FileDownload.getInstance().request("t1", url("/model.bin"))
                .folder(folder.getAbsolutePath()).postOnMainThread(false).register(result).save().start();
        assertTrue(result.ended.await(10, TimeUnit.SECONDS));
        assertEquals(new File(folder, "model.bin"), result.file.get());
        assertArrayEquals(body, Files.readAllBytes(result.file.get().toPath()));
        // A fraction of 1 means every byte was counted, and a single entry in the folder means
        // nothing but the file stays there.
        assertEquals(1f, result.progress.get().fraction, 0f);
        assertEquals(1, folder.list().length);
    }

    @Test
    public void finishedTaskStartedAgainCountsTheFileOnce() throws Exception {
        Result first = new Result("t3");
        DownloadTask task = FileDownload.getInstance().request("t3", url("/model.bin"))
                .folder(Files.createTempDirectory("dl").toString()).postOnMainThread(false).register(first);
        task.start();
        assertTrue(first.ended.await(10, TimeUnit.SECONDS));
        Result second = new Result("t3");
        // Started again after finishing, the task must end once more with currentSize 20000, so
        // the file is not counted twice.
        task.register(second).start();
        assertTrue(second.ended.await(10, TimeUnit.SECONDS));
        assertEquals(body.length, second.progress.get().currentSize);
    }

    @Test
    public void httpErrorEndsInOnErrorWithTheCauseAndNoFile() throws Exception {
        File folder = Files.createTempDirectory("dl").toFile();
        Result result = new Result("t2");
        FileDownload.getInstance().request("t2", url("/missing")).folder(folder.getAbsolutePath())
                .fileName("video.mp4").postOnMainThread(false).register(result).start();
        assertTrue(result.ended.await(10, TimeUnit.SECONDS));
        assertNotNull(result.progress.get().exception);
        assertTrue(result.progress.get().exception.getMessage().contains("404"));
        assertEquals(0, folder.list().length);
    }
}
