/*
 * Checks ObreVoAsyncCreateCodecTask's singleton executor by queuing four jobs and recording which
 * thread ran them and in what order. A latch released by the last job lets the test wait up to
 * five seconds instead of sleeping a fixed time.
 */
package com.obrevo.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Codec work (create, reset, release on destroy) runs off the caller's thread, in the order queued. */
public class ObreVoAsyncCreateCodecTaskTest {

    @Test
    public void jobsRunInQueueOrderOffTheCallerAndAFailureDoesNotStopTheRest() throws Exception {
        final List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        ObreVoAsyncCreateCodecTask task = ObreVoAsyncCreateCodecTask.getInstance();
        task.execute(() -> {
            threads.add(Thread.currentThread());
            try {
                // The 50 ms sleep gives later jobs time to overtake the first one if jobs ran in
                // parallel; the order 1, 2, 3 shows that each job waits for the one before it.
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            order.add(1);
        });
        task.execute(() -> order.add(2));
        task.execute(() -> {
            // This exception must not end the worker, or the last job would never count the latch
            // down and await would time out.
            throw new IllegalStateException("codec gone");
        });
        task.execute(() -> {
            order.add(3);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3), order);
        assertNotSame(Thread.currentThread(), threads.get(0));
    }
}
