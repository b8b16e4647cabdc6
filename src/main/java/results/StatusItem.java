/*
 * Holds one status line: a type code and its text.
 */
package results;

public class StatusItem {
    public int type;
    public String text;
}
