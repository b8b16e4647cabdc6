package app.camera;

/**
 * A reader session that may override string resources by their entry name.
 */
public interface ReaderSession {

    /**
     * @return the session's text for the resource entry name, or null to keep the resource text
     */
    String lookup(String entryName);
}
