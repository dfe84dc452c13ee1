package com.lorbevia.im.mqtt.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executor executing {@link MessageListener} in sequential manner
 */
abstract class TaskExecutor implements MessageListener {

    /**
     * A single thread keeps messages in arrival order; tasks queue without bound and the thread is
     * never shut down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    void runTask(Runnable task) {
        executor.submit(task);
    }

}
