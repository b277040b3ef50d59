package com.brilarix.engine;

public class LooperEngine implements Runnable {

    public interface OnRevolution {
        void onSetup();
        void onUpdate(double interpolation);
        void onRender();
    }

    /**
     * Length of one revolution in nanoseconds, e.g. 60 per second gives about 16,666,667.
     */
    private float revLength;
    private final OnRevolution onRevolution;
    // Volatile, because stop and noLoop are called from other threads than the loop's.
    private volatile boolean running, loop = true;
    private static final long NANOS_IN_A_SECOND = 1000000000L;
    private Thread loopThread;

    public LooperEngine(float revs, OnRevolution onRevolution) {
        setRevs(revs);
        this.onRevolution = onRevolution;
    }

    @Override
    public void run() {

        // Skips setup when stop interrupted the thread before it began.
        if (loopThread.isInterrupted()) return;

        // Runs at the start of every thread, so each restart after stop calls setup again.
        onRevolution.onSetup();
        double delta = 0.0;
        long lastTime = System.nanoTime(), secondTimer = 0, currentTime;

        while (running) {
            if(loop) {
                currentTime = System.nanoTime();
                final long lastTimeDifference = currentTime - lastTime;
                // delta counts elapsed revolutions; each update consumes one and carries the
                // remainder.
                delta += lastTimeDifference / revLength;
                secondTimer += lastTimeDifference;

                if (delta >= 1d) {
                    onRevolution.onUpdate(delta);
                    delta--;
                    onRevolution.onRender();
                }

                if (secondTimer >= NANOS_IN_A_SECOND) {
                    secondTimer = 0;
                }

                lastTime = currentTime;
            }
        }
    }

    public void noLoop() {
        loop = false;
    }

    public void loop() {
        loop = true;
    }

    // Stores the length of one revolution in nanoseconds
    public void setRevs(float revs) {
        // A zero rate becomes one revolution per second rather than dividing by zero.
        if(revs == 0) revs = 1;
        this.revLength = NANOS_IN_A_SECOND / revs;
    }

    public synchronized void start(){
        if(running) return;
        running = true;
        loopThread = new Thread(this);
        loopThread.start();
    }

    public synchronized void stop(){
        // Clearing running ends the loop, and stop waits for it to end, so callers may then release
        // what the loop uses and a later start creates the only thread.
        running = false;
        if (loopThread != null) {
            loopThread.interrupt();
            try {
                loopThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

}
