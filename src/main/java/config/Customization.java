package config;

/**
 * Customisation of the face screens, created by the facade on first use.
 */
public class Customization {
}
