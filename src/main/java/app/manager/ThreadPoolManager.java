/*
 * Lazily created singleton whose constructor builds four executors once, plus a Handler; execute
 * hands work to the fixed pool of 8 threads.
 */
package app.manager;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池管理类
 */

public class ThreadPoolManager {

    public static volatile ThreadPoolManager instance;
    public ExecutorService fixedPool;
    public ExecutorService singlePool;
    public ExecutorService cachedPool;
    public ScheduledExecutorService scheduledPool;

    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have a Looper and posted work runs there.
     */
    public final Handler handler = new Handler();

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ThreadPoolManager() {

        initPools();
    }

    public final void initPools() {
        // 固定数量线程池
        fixedPool = Executors.newFixedThreadPool(8);
        // 单一线程池
        singlePool = Executors.newSingleThreadExecutor();
        // 缓存线程池
        cachedPool = Executors.newCachedThreadPool();
        // 定时任务线程池
        scheduledPool = Executors.newScheduledThreadPool(5);
    }

    /**
     * Only the fixed pool is used here; the other executors are reached through their public
     * fields.
     */
    public void execute(Runnable runnable) {
        fixedPool.execute(runnable);
    }
}
