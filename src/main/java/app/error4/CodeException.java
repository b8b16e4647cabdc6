/*
 * Checked exception that carries only a numeric code.
 */
package app.error4;

import app.error2.CodedException;

public class CodeException extends CodedException {
    public CodeException(int code) {
        super(code);
    }

}
