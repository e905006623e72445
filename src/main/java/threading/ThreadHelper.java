package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: the main looper for callbacks and one background pool for work.
 */
public final class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    public final ExecutorService background = Executors.newCachedThreadPool();

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always deferred to a later pass of the main looper.
     */
    public boolean post(Runnable runnable) {
        return new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void execute(Runnable runnable) {
        background.execute(runnable);
    }
}
