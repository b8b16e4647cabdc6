/*
 * Holds process-wide boolean switches in static fields, so every instance, INSTANCE included,
 * reads and writes the same values; all start false except defaultEnabledFlag, which starts true.
 */
package app.core;

public final class FeatureFlags {
	public static boolean secondaryFlag;

	public static boolean primaryFlag;

	public static boolean tertiaryFlag;

	public static final FeatureFlags INSTANCE = new FeatureFlags();

	/**
	 * This class has no setter for this flag or for tertiaryFlag; they change only through direct
	 * writes to the public fields.
	 */
	public static boolean defaultEnabledFlag = true;

	public
	final boolean isPrimaryFlag() {
		return primaryFlag;
	}

	public
	final boolean isSecondaryFlag() {
		return secondaryFlag;
	}

	public
	final boolean isTertiaryFlag() {
		return tertiaryFlag;
	}

	public
	final boolean isDefaultEnabledFlag() {
		return defaultEnabledFlag;
	}

	public
	final void setPrimaryFlag(final boolean z) {
		primaryFlag = z;
	}

	public
	final void setSecondaryFlag(final boolean z) {
		secondaryFlag = z;
	}

}
