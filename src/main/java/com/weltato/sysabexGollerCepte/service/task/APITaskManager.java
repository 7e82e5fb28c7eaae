package com.weltato.sysabexGollerCepte.service.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.weltato.sysabexGollerCepte.utils.GeneralLoadingProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the API tasks that are running so that one shared progress serves them all.
 * <p>
 * Progress tasks: every addProgress registers one entry under its task id and shows the app's
 * loading spinner; every removeProgress takes one entry of that id away. The spinner goes away
 * when no entry of any id is left. The same id may be added several times (one entry each).
 * <p>
 * Loading tasks (addTaskId/removeTaskId) are counted the same way but show nothing; view models
 * drive their own loading state from the count.
 */
public final class APITaskManager {

    private static APITaskManager instance;

    /**
     * A list rather than a set, so one id can hold several entries. Each add needs its own remove
     * before the id counts as finished.
     */
    private final List<String> progressTasks = new ArrayList<>();
    private final List<String> loadingTasks = new ArrayList<>();
    /**
     * Tied to the main looper, so anything posted here runs on the main thread whichever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private APITaskManager() {
    }

    public static synchronized APITaskManager getInstance() {
        if (instance == null) {
            instance = new APITaskManager();
        }
        return instance;
    }

    /**
     * Registers one entry for taskId and shows the spinner over activity. The entry is counted
     * even when activity is null or finishing; only the spinner is then left out.
     */
    public void addProgress(final Activity activity, String taskId) {
        synchronized (this) {
            // The entry is counted under the lock first. The spinner is shown outside it, because
            // showing may have to be posted.
            progressTasks.add(taskId);
        }
        runOnMain(() -> GeneralLoadingProgress.getInstance().showProgress(activity));
    }

    /**
     * Removes one entry of taskId (none if it has no entry) and returns how many progress entries
     * of all ids are still left. At zero the spinner is dismissed.
     */
    public int removeProgress(String taskId) {
        int left;
        synchronized (this) {
            // List.remove(Object) drops only the first equal entry. An id with no entry changes
            // nothing.
            progressTasks.remove(taskId);
            left = progressTasks.size();
        }
        // left is read under the lock, but the dismissal may run later on the main thread, so the
        // list is checked again there.
        if (left == 0) {
            runOnMain(() -> {
                // A task added meanwhile keeps the spinner up.
                synchronized (APITaskManager.this) {
                    if (!progressTasks.isEmpty()) {
                        return;
                    }
                }
                GeneralLoadingProgress.getInstance().dismissProgress();
            });
        }
        return left;
    }

    /** True when taskId has no progress entry left. */
    public synchronized boolean isTasksEmpty(String taskId) {
        // Looks at this id only; entries of other ids may still keep the spinner up.
        return !progressTasks.contains(taskId);
    }

    /** Registers one loading entry for taskId; nothing is shown. */
    public synchronized void addTaskId(String taskId) {
        loadingTasks.add(taskId);
    }

    /**
     * Removes one loading entry of taskId and returns how many loading entries of all ids are
     * still left.
     */
    public synchronized int removeTaskId(String taskId) {
        // Drops one equal entry, as in removeProgress; an unknown id leaves the count as it was.
        loadingTasks.remove(taskId);
        return loadingTasks.size();
    }

    /** The spinner is a dialog, so it is only touched on the main thread. */
    private void runOnMain(Runnable action) {
        // On the main thread the action runs at once; from other threads it is posted and runs in
        // post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
