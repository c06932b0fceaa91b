/*
 * Provides one shared thread pool through a lazily created singleton, and NtpTimeSource submits
 * its sync work here. The pool size follows the processor count, the queue is bounded, and tasks
 * that fit neither go to the rejection handler.
 */
package app.stats.config;

import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static TaskExecutor instance;
    /**
     * Static and reassigned by each constructor call; getInstance constructs only once, so calls
     * through it share a single pool.
     */
    public static ExecutorService executor;
    
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2;
    /**
     * Queue capacity equals the core size. With 4 processors, 4 core threads run tasks and the
     * next 4 wait here. Extra threads, up to 8, start only once the queue is full, so a 13th
     * concurrent task is rejected.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
    
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable r) {
            // Threads are named with a fixed prefix and a counter starting at 1.
            return new Thread(r, StringDecoder.decode(new byte[0], 139) + threadNumber.getAndIncrement());
        }
    };
    
    public TaskExecutor() {
        createExecutor();
    }
    
    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
    
    public final void createExecutor() {
        // Threads beyond the core count end after 60 seconds idle.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, 
                MAX_POOL_SIZE,
                60L, TimeUnit.SECONDS, 
                WORK_QUEUE, 
                THREAD_FACTORY,
                new TaskRejectionHandler()
        ) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }
    
    

    public void execute(Runnable task) {
        executor.execute(task);
    }

    // Rejected tasks are only logged and then dropped
    public static class TaskRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger.log(StringDecoder2.decode(new byte[0], 17),
                    StringDecoder2.decode(new byte[0], 81));
        }
    }
}
