/*
 * Maps each kind to the class name that ReflectionUtil.loadClass loads.
 */
package storage;

/** Platform classes reached through reflection. */
public enum StatFsKind {
    STAT_FS("android.os.StatFs");

    public final String className;

    StatFsKind(String className) {
        this.className = className;
    }
}
