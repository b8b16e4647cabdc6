/*
 * Plain holder for six public string slots, none of them validated.
 */
package storage;

public final class StringBundle {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
