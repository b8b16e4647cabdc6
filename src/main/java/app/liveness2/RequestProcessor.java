package app.liveness2;

import app.process.ProcessInput;
import app.scan.result.ResultSet;

/**
 * Synchronously turns one process input into a result set.
 */
public interface RequestProcessor {
    ResultSet processRequest(ProcessInput input);
}
