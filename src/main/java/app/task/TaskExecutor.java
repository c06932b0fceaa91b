package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Hands plain tasks on to the app's task pool, app.stats.config.TaskExecutor (which drops what its queue
// can't take); cached loads run on a cached pool that takes every task
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final ExecutorService cached = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        app.stats.config.TaskExecutor.getInstance().execute(task);
    }

    public void executeCached(Task task) {
        cached.execute(task);
    }
}
