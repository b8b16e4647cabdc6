/*
 * Fixed set of three gender values, with OTHER for anything beyond the first two.
 */
package app.user;

public enum Gender {
    MALE,
    FEMALE,
    OTHER
}
