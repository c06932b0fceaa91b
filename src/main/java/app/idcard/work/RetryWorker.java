package app.idcard.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.idcard.UpdateManager;

/**
 * Runs when a minor's allowed play time is over: asks the server again (UpdateManager.checkUpdate), which
 * either grants more time or shows the dialog that ends the game.
 */
public class RetryWorker extends Worker {

    public RetryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        UpdateManager.getInstance().checkUpdate();
        return Result.success();
    }
}
