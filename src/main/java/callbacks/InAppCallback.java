package callbacks;

/** An in-app view callback or view state the in-app cache holds a reference to. */
public interface InAppCallback {
}
