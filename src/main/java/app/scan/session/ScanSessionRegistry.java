/*
 * Keeps a static, process-wide list of Scenario objects parsed from JSON. The list is created
 * lazily on the first createSession and reset to null by clearSessions. Every lookup goes through
 * findSession, and the "current" lookups take the scenario name from DocumentReaderManager's core
 * config.
 */
package app.scan.session;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import docreader.config.ProcessRequest;
import docreader.result.Scenario;

import java.util.ArrayList;
import java.util.List;

public final class ScanSessionRegistry {

    public static List<Scenario> sessions;

    public static Scenario createSession(String scenario) {

        if (sessions == null) {
            sessions = new ArrayList<>();
        }

        // A string that Scenario.fromJson turns into null is not stored. The null is still
        // returned, so callers must check it.
        Scenario sc = Scenario.fromJson(scenario);
        if (sc != null) {
            sessions.add(sc);
        }

        return sc;
    }

    public static void clearSessions() {

        if (sessions == null) {
            return;
        }

        // The list is emptied and then dropped, so hasSessions returns false and findSession
        // returns null until the next createSession.
        sessions.clear();
        sessions = null;
    }

    /**
     * Returns the first scenario whose name equals sessionId, or null.
     */
    public static Scenario findSession(String sessionId, ProcessRequest processRequest) {

        // a process type of 0 always gets a fresh capture scenario
        if (processRequest != null && processRequest.getProcessType() == 0) {
            return new Scenario("Capture");
        }
        if (sessions == null) {
            return null;
        }

        // This is a linear scan, so if duplicate names were added, the first one added wins. A
        // null sessionId matches nothing and gives null.
        for (Scenario sc : sessions) {
            if (sc.name.equals(sessionId)) {
                return sc;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any stored scenario has uvTorch set. It returns false when there is
     * no list, the list is empty, or no scenario sets it.
     */
    public static boolean isAnySessionActive() {
        if (sessions == null) {
            return false;
        }

        for (Scenario session : sessions) {
            if (session.uvTorch) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasSessions() {
        return sessions != null && !sessions.isEmpty();
    }

    public static Scenario getCurrentSession() {
        String sessionId = DocumentReaderManager.getInstance().getCoreConfig().scenario;
        // Passing a null request skips the process-type shortcut, so only a name match is
        // returned.
        return findSession(sessionId, null);
    }

    public static Scenario getCurrentSessionFor(ProcessRequest processRequest) {
        String sessionId = DocumentReaderManager.getInstance().getCoreConfig().scenario;
        return findSession(sessionId, processRequest);
    }

    public static Scenario getSession(String scenario) {
        return findSession(scenario, null);
    }
}
