/*
 * Outcome with title and message; valid starts true and the constructor leaves it so.
 */
package app.liveness2;

public final class ValidationResult {
    public boolean valid = true;
    public String title;
    public String message;

    public ValidationResult(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Falls back to a fixed generic text when message is null; title has no fallback.
     */
    public final String getDescription() {
        String str = this.message;
        return str == null ? "Something went wrong!" : str;
    }
}
