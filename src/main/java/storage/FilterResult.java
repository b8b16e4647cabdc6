package storage;

/** What a NameFilter makes of a condition. */
public class FilterResult {
}
