/*
 * Checks that LooperEngine.stop blocks until an onUpdate already in progress has finished. The
 * callback marks itself busy, opens a latch and spins for 200 ms, so stop is called mid-update,
 * and the flag must read false afterwards.
 */
package com.brilarix.engine;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class LooperEngineTest {

    /**
     * Volatile so that this thread sees the writes made on the loop thread.
     */
    private volatile boolean updating;

    @Test
    public void stopReturnsOnlyOnceTheLoopHasLeftItsUpdate() throws InterruptedException {
        CountDownLatch inUpdate = new CountDownLatch(1);
        LooperEngine engine = new LooperEngine(60, new LooperEngine.OnRevolution() {
            @Override
            public void onSetup() {}

            @Override
            public void onUpdate(double interpolation) {
                updating = true;
                inUpdate.countDown();
                long end = System.nanoTime() + 200_000_000L;
                while (System.nanoTime() < end) ;
                updating = false;
            }

            @Override
            public void onRender() {}
        });
        engine.start();
        inUpdate.await();
        engine.stop();
        assertFalse(updating);
    }
}
