/*
 * Subclass hook that extracts an error from a JSON body; null means none.
 */
package app.network2;

import org.json.JSONObject;

public abstract class ErrorParser<E extends Exception> {
  public abstract E parseError(JSONObject json);
}
