/*
 * Callback with one method that receives a ValidationResult.
 */
package app.liveness2;

public interface ValidationListener {
    void onValidated(ValidationResult result);
}
