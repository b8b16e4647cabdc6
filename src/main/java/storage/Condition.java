/*
 * A single yes-or-no test that filters turn into results.
 */
package storage;

public interface Condition {
    boolean isMatch();
}
