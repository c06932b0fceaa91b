package app.task;

// A unit of work for TaskExecutor
public abstract class Task implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
