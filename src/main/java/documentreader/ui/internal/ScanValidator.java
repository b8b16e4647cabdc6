/*
 * Gates the scanner, RFID and online processing entry points behind a chain of checks. Most
 * entries funnel into checkPreconditions, which in turn ends in either checkOnlineConfig or
 * checkScenario. The checks read the shared DocumentReaderManager singleton and the current scan
 * session, so their result depends on initialisation having run. Each one stops at the first
 * failure.
 */
package documentreader.ui.internal;

import callbacks.ProcessCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.scan.session.ScanSessionRegistry;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.config.ProcessRequest;

import app.error4.ErrorDetails;

import docreader.result.Scenario;

/**
 * Each check reports a failure through callback.onRequest with status 4 and returns false. Some
 * report at once and others post to the main thread, so the callback may arrive after the method
 * has already returned.
 */
public class ScanValidator {

    /**
     * Checks preconditions for showing the scanner
     */
    public static boolean checkScannerPreconditions(Context context, ProcessCallback callback, boolean isStarted, ProcessRequest config) {
        // The shared checks run first, so readiness, scenario and any online config are reported
        // before the context and started-state errors below.
        if (!checkPreconditions(callback, config)) return false;

        if (context == null) {
            DocumentReaderManager.getInstance().logger.log("Show scanner failed: Context cannot be null");
            callback.onRequest(4, null, new ErrorDetails(400, "Context cannot be null"));
            return false;
        }
        // isStarted comes from the caller. A second start is refused with code 500 rather than
        // being queued.
        if (isStarted) {
            DocumentReaderManager.getInstance().logger.log("Is started already");
            callback.onRequest(4, null, new ErrorDetails(500, "Is started already"));
            return false;
        }
        return true;
    }

    /**
     * Checks online processing configuration
     */
    public static boolean checkOnlineConfig(ProcessCallback callback, ProcessRequest processRequest) {
        // This is the only failure in this method reported synchronously. The later ones are
        // posted to the main looper.
        if (processRequest == null) {
            callback.onRequest(4, null,
                    new ErrorDetails(800, "Online processing configuration is null"));
            return false;
        }

        Handler main = new Handler(Looper.getMainLooper());

        // Only process type 1 needs an initialised reader and a supported local scenario. Other
        // types skip straight to the config checks below.
        if (processRequest.getProcessType() == 1) {
            if (!DocumentReaderManager.getInstance().isReady()) {
                DocumentReaderManager.getInstance().logger.log("DocumentReader not init");
                main.post(() -> notifyNotInitialized(callback));
                return false;
            }
            if (!checkScenario(callback)) return false;
        }

        // The scenario in the request's own config must be non-empty. This is checked separately
        // from the core config scenario used by checkScenario.
        if (processRequest.getConfig().getScenario().isEmpty()) {
            main.post(() -> notifyInvalidScenario(callback));
            return false;
        }

        if (processRequest.getServerUrl() == null || processRequest.getServerUrl().isEmpty()) {
            main.post(() -> notifyEmptyServiceUrl(callback));
            return false;
        }

        return true;
    }

    /**
     * Checks RFID availability
     */
    public static boolean checkRfidPreconditions(ProcessCallback callback, Object... inputData) {
        // Passing no inputs gives an empty varargs array, so the null-input loop in
        // checkPreconditions does nothing and only readiness and scenario are checked.
        if (!checkPreconditionsWithInputs(callback, inputData)) return false;

        if (!DocumentReaderManager.getInstance().isDatabaseReady()) {
            DocumentReaderManager.getInstance().logger.log("RFID not init");
            callback.onRequest(4, null,
                    new ErrorDetails(500, "This RFID capability is false"));
            return false;
        }
        return true;
    }

    /**
     * Checks SDK readiness, input data validity, and processing configuration
     */
    public static boolean checkPreconditions(ProcessCallback callback, ProcessRequest processRequest, Object... inputData) {
        // With no callback the check fails silently, because there is nowhere to report the error.
        if (callback == null) return false;

        // The readiness check is skipped when a request is supplied; checkOnlineConfig then
        // decides whether readiness matters, which it does only for type 1. An uninitialised
        // reader with a type 1 request is therefore reported asynchronously, not here.
        if (!DocumentReaderManager.getInstance().isReady() && processRequest == null) {
            DocumentReaderManager.getInstance().logger.log("Initialization has not performed yet, or it passed with an error");
            callback.onRequest(4, null,
                    new ErrorDetails(500, "Initialization has not performed yet, or it passed with an error"));
            return false;
        }

        // Any single null element fails the whole call with code 400, so with inputs (a, null) the
        // callback gets one error.
        if (inputData != null) {
            for (Object data : inputData) {
                if (data == null) {
                    callback.onRequest(4, null,
                            new ErrorDetails(400, "The input data is incorrect"));
                    return false;
                }
            }
        }

        // A supplied request replaces the scenario check here, though type 1 requests still reach
        // checkScenario from inside checkOnlineConfig.
        if (processRequest != null) return checkOnlineConfig(callback, processRequest);

        return checkScenario(callback);
    }

    /**
     * Checks if provided input data is valid
     */
    public static boolean checkInputs(ProcessCallback callback, Object... inputData) {
        if (callback == null) return false;

        if (inputData != null) {
            for (Object data : inputData) {
                if (data == null) {
                    callback.onRequest(4, null,
                            new ErrorDetails(400, "The input data is incorrect"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks startup preconditions for scanner and RFID
     */
    public static boolean checkStartPreconditions(Context context, ProcessCallback callback, boolean isStarted) {
        // Both steps call checkPreconditions, so when everything passes, readiness and scenario
        // are checked, and the scenario is logged, twice.
        if (!checkScannerPreconditions(context, callback, isStarted, null)) return false;

        return checkRfidPreconditions(callback);
    }

    /**
     * Checks if the current processing scenario is supported
     */
    public static boolean checkScenario(ProcessCallback callback) {
        // The scenario comes from the active scan session. Having no session counts as
        // unsupported, just as an empty core-config scenario does.
        Scenario current = ScanSessionRegistry.getCurrentSession();

        DocumentReaderManager.getInstance().logger.log("performScenarioCheck, scenario is " + (current == null ? "null" : current.description));

        if (DocumentReaderManager.getInstance().getCoreConfig().getScenario().isEmpty() || current == null) {
            if (callback != null) {
                // The failure is posted to the main looper, so false is returned before the
                // callback runs.
                new Handler(Looper.getMainLooper()).post(() -> notifyScenarioUnsupported(callback));
            }
            return false;
        }
        return true;
    }

    // region callbacks
    public static void notifyNotInitialized(ProcessCallback cb) {
        cb.onRequest(4, null,
                new ErrorDetails(500, "Initialization has not performed yet, or it passed with an error"));
    }

    /**
     * The notify helpers are the posted targets used above, so they run on the main thread. Each
     * reports status 4 with a fixed code: 500, 800, 800 or 2.
     */
    public static void notifyInvalidScenario(ProcessCallback cb) {
        cb.onRequest(4, null,
                new ErrorDetails(800, "The Online Processing scenario is incorrect"));
    }

    public static void notifyEmptyServiceUrl(ProcessCallback cb) {
        cb.onRequest(4, null,
                new ErrorDetails(800, "The service URL is empty"));
    }

    public static void notifyScenarioUnsupported(ProcessCallback cb) {
        cb.onRequest(4, null,
                new ErrorDetails(2, "This scenario is not supported"));
    }
    // endregion

    public static boolean checkScannerStart(Context context, ProcessCallback callback, boolean isStarted) {
        // Same as checkScannerPreconditions with no online request, so the full local scenario
        // path is used.
        return checkScannerPreconditions(context, callback, isStarted, null);
    }

    public static boolean checkPreconditionsWithInputs(ProcessCallback callback, Object... inputs) {
        return checkPreconditions(callback, null, inputs);
    }
}
