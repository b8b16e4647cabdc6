/*
 * Adds empty onMessage and onReset hooks to AbstractCallback for optional overriding.
 */
package callback;

import app.error4.CodeException;

public abstract class ExtendedCallback extends AbstractCallback {
    public void onMessage(CodeException message) {
    }

    public void onReset() {
    }
}
