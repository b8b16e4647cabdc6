package config;

/** The app config MainThreadDependencies hands on (no members are called). */
public interface AppConfig {
}
