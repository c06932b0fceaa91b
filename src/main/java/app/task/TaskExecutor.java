package app.task;

// Hands on to the app's one task pool, app.stats.config.TaskExecutor
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        app.stats.config.TaskExecutor.getInstance().execute2(task);
    }

    public void executeCached(Task task) {
        app.stats.config.TaskExecutor.getInstance().execute2(task);
    }
}
