/*
 * Lists the modules a campaign can belong to; currently only in-app.
 */
package app.campaign;

public enum SdkModule { IN_APP }
