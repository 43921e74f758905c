/*
 * Runs one of several jobs, chosen by the integer kind, and casts owner and payload to whatever
 * that kind expects. call() sends kinds 0 and 2 through runTask(), kinds 1 and 3 through
 * createTask(), and any other kind through a single-row feature toggle query done inside a
 * database transaction. For kind 1, createTask() either deletes the cached crash report files or
 * completes the data collection token and chains report sending onto the owner's task. finalize()
 * releases the query payload only for kind 4.
 */
package app.crash.session;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import app.crashreport.ComponentRegistry;

import app.crashreport.CrashReportFiles;

import app.data.DetailsNetworkData;

import app.data.ViewGroupUtils;

import app.features.FeatureToggle;

import app.lambdas3.DeliveryScreenState;

import app.lambdas3.TransactionalDatabase;

import app.logging.ImageLoader2;

import app.toggles.DatabaseHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import feature.toggle.FeatureToggleDatabaseModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import v4.TaskContext;
import v4.TaskSuccessHandler;
import v4.ViewModelScopeKt;

public final class CrashTask implements Callable<Object> {
    // 0 runs a Runnable, 1 handles cached crash reports, 2 sends reports,
    // 3 delegates to FoundOutstandingCartsSource, others load a feature toggle
    public final int kind;
    /**
     * Cast per kind: a TaskContext for kind 1, a CrashController for kind 2, a
     * FoundOutstandingCartsSource for kind 3 and a DatabaseHolder for the query kinds. A wrong
     * pairing fails with ClassCastException.
     */
    public final Object owner;
    /**
     * Cast per kind: a Runnable for 0, a Boolean for 1, a String handed to sendReports for 2,
     * DetailsNetworkData for 3, and a DeliveryScreenState query otherwise.
     */
    public final Object payload;

    public CrashTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * call() reaches this only for kinds 1 and 3. Every kind other than 1 takes the default
     * branch, which casts owner and payload for the cart source.
     */
    public final Task createTask() {
        switch (this.kind) {
            case 1: {
                Boolean sendReports = (Boolean) this.payload;
                ImageLoader2 logger = ImageLoader2.logger;
                Task task;
                // False means the cached reports are discarded. Each file matching the
                // controller's report filter is deleted, then the three registry directories are
                // emptied, and the completion source is resolved; the returned task is already
                // complete.
                if (!sendReports) {
                    logger.info("Deleting cached crash reports...");
                    TaskContext context = (TaskContext) this.owner;
                    CrashController crashController = (CrashController) context.controller;
                    for (File file : (List<File>) ComponentRegistry.toList(((File) crashController.reportStorage.directory).listFiles(CrashController.reportFilter))) {
                        file.delete();
                    }
                    ComponentRegistry registry = ((CrashReportFiles) crashController.reportManager.delegate).registry;
                    CrashReportFiles.deleteFiles(ComponentRegistry.toList(((File) registry.quinary).listFiles()));
                    CrashReportFiles.deleteFiles(ComponentRegistry.toList(((File) registry.senary).listFiles()));
                    CrashReportFiles.deleteFiles(ComponentRegistry.toList(((File) registry.septenary).listFiles()));
                    // trySetResult does not throw when the source is already complete, so a
                    // repeated deletion does not fail here.
                    crashController.completionSource.trySetResult(null);
                    task = Tasks.forResult(null);
                } else {
                    logger.debug("Sending cached crash reports...", null);
                    TaskContext context = (TaskContext) this.owner;
                    CrashController crashController = (CrashController) context.controller;
                    FragmentNavExtensionsKt dataCollectionToken = crashController.dataCollectionToken;
                    if (!sendReports) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) dataCollectionToken.tokenSource).trySetResult(null);
                    Executor executor = (Executor) crashController.executorHolder.executor;
                    // Sending starts only after the context's task succeeds, and runs on the
                    // controller's executor. The handler gets this task, that executor and
                    // selector 19.
                    task = ((Task) context.task).onSuccessTask(executor, new TaskSuccessHandler(this, executor, 19));
                }
                return task;
            }
            default:
                return FoundOutstandingCartsSource.forCart1((FoundOutstandingCartsSource) this.owner, (DetailsNetworkData) this.payload);
        }
    }

    /**
     * Kind 0 runs the payload Runnable on the calling thread. Any other kind calls sendReports
     * with the owner controller, the payload string and FALSE.
     */
    public final void runTask() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.payload).run();
                return;
            default:
                CrashController.sendReports((CrashController) this.owner, (String) this.payload, Boolean.FALSE);
        }
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                runTask();
                return null;
            case 1:
                return createTask();
            case 2:
                runTask();
                return null;
            case 3:
                return createTask();
            default:
                FeatureToggle featureToggle = null;
                // The read runs inside a transaction that is marked successful only after a row
                // converts. The inner finally closes the cursor first, then endTransaction in the
                // outer finally commits or rolls back.
                TransactionalDatabase database = ((DatabaseHolder) this.owner).database;
                database.beginTransaction();
                try {
                    Cursor cursor = ViewModelScopeKt.query(((DatabaseHolder) this.owner).database, (DeliveryScreenState) this.payload);
                    try {
                        FeatureToggleDatabaseModel toggleDatabaseModel;
                        int columnIndex = ViewGroupUtils.getColumnIndex(cursor, "key");
                        int columnIndex2 = ViewGroupUtils.getColumnIndex(cursor, "isEnabled");
                        // Only the first row is read and any extra rows are ignored. A null key
                        // leaves featureToggle null but still builds a model. An unknown key
                        // throws IllegalArgumentException, so the transaction is never marked
                        // successful.
                        if (cursor.moveToFirst()) {
                            String key = cursor.getString(columnIndex);

                            if (key != null) {
                                switch (key) {
                                    case "ABOUT_APP":
                                        featureToggle = FeatureToggle.ABOUT_APP;
                                        break;
                                    case "BONUS_LIVE_UPDATES":
                                        featureToggle = FeatureToggle.BONUS_LIVE_UPDATES;
                                        break;
                                    case "SEARCH_SERVICE":
                                        featureToggle = FeatureToggle.SEARCH_SERVICE;
                                        break;
                                    case "SUPPORT_CHAT":
                                        featureToggle = FeatureToggle.SUPPORT_CHAT;
                                        break;
                                    case "SUPPORT_CHAT_PROFILE":
                                        featureToggle = FeatureToggle.SUPPORT_CHAT_PROFILE;
                                        break;
                                    case "TIMESLOTS_OLD_API":
                                        featureToggle = FeatureToggle.TIMESLOTS_OLD_API;
                                        break;
                                    default:
                                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + key);
                                }
                            }

                            // isEnabled is stored as an integer: 0 maps to false and any non-zero
                            // value, such as 1 or 2, maps to true.
                            toggleDatabaseModel = new FeatureToggleDatabaseModel(featureToggle, cursor.getInt(columnIndex2) != 0);
                        } else {
                            toggleDatabaseModel = null;
                        }
                        // An empty cursor throws EmptyResultSetException, and the message
                        // describes the query that was run.
                        if (toggleDatabaseModel == null) {
                            throw new EmptyResultSetException("Query returned empty result set: ".concat(((DeliveryScreenState) this.payload).describe()));
                        }
                        ((DatabaseHolder) this.owner).database.setTransactionSuccessful();
                        return toggleDatabaseModel;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 4:
                ((DeliveryScreenState) this.payload).release();
                return;
            default:
                super.finalize();
        }
    }
}
