// Stand-in for the face core's command set (the native face engine is not available here).
package app.liveness2;

/**
 * Commands the face core answers (SharedService.execute).
 */
public enum CoreCommand {
    Init, Free, CompareFaces, SetLicense, Process, StartNewSession, AddDataToPackage, FinalizePackage
}
