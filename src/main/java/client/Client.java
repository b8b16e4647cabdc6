package client;

/** The network client MainThreadDependencies hands on (no members are called). */
public interface Client {
}
