package app.core;

/** Outcome of a repository call: Success or Failure. */
public abstract class Result {
}
