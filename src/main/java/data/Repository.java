package data;

/** The repository MainThreadDependencies hands on (no members are called). */
public interface Repository {
}
