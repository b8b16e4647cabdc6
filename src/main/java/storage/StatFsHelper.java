/*
 * Wraps a filesystem-statistics object, created by reflection for a path, and reads its block size
 * and block count from it. The class and its getter methods are looked up once in the static block
 * and shared by every instance. Each reading tries the long getter first, falls back to the int
 * getter, and yields 0 when neither gives a value.
 */
package storage;

import java.lang.reflect.Method;

public class StatFsHelper extends ReflectionUtil {
    public static final String TAG;
    public static final Class<?> statFsClass;
    public static final Method getBlockSizeMethod;
    public static final Method getBlockSizeLongMethod;
    public static final Method getAvailableBlocksMethod;
    public static final Method getAvailableBlocksLongMethod;
    public static final Method getBlockCountMethod;
    public static final Method getBlockCountLongMethod;
    public final Object statFs;

    static {
        TAG = ClassTags.tagOf(StatFsHelper.class);
        statFsClass = loadClass(StatFsKind.STAT_FS);
        getBlockSizeMethod = findMethod(statFsClass, "getBlockSize");
        getBlockSizeLongMethod = findMethod(statFsClass, "getBlockSizeLong");
        getAvailableBlocksMethod = findMethod(statFsClass, "getAvailableBlocks");
        getAvailableBlocksLongMethod = findMethod(statFsClass, "getAvailableBlocksLong");
        getBlockCountMethod = findMethod(statFsClass, "getBlockCount");
        getBlockCountLongMethod = findMethod(statFsClass, "getBlockCountLong");
    }

    public StatFsHelper(final String path) {
        // Without the loaded class no object is built, so statFs stays null.
        if (statFsClass == null) {
            this.statFs = null;
            return;
        }
        this.statFs = construct(statFsClass, new Class[]{String.class}, new Object[]{path});
    }

    // Prefers the long variant and falls back to the int one when it is unavailable.
    public final long getBlockSize() {
        final Number value;
        // Short-circuiting skips the invoke when the long method is absent, and a null result from
        // it also falls through to the int variant.
        if (StatFsHelper.getBlockSizeLongMethod != null && (value = (Long)invoke(this.statFs, StatFsHelper.getBlockSizeLongMethod)) != null) {
            return value.longValue();
        }
        if (StatFsHelper.getBlockSizeMethod != null) {
            final Number value2 = (Integer)invoke(this.statFs, StatFsHelper.getBlockSizeMethod);
            if (value2 != null) {
                // The int is widened to long, so a result of 4096 is returned as 4096L.
                return value2.intValue();
            }
        }
        // Zero here means no value could be read, not an empty filesystem.
        return 0L;
    }

    // Prefers the long variant and falls back to the int one when it is unavailable.
    public final long getBlockCount() {
        final Number value;
        if (StatFsHelper.getBlockCountLongMethod != null && (value = (Long)invoke(this.statFs, StatFsHelper.getBlockCountLongMethod)) != null) {
            return value.longValue();
        }
        if (StatFsHelper.getBlockCountMethod != null) {
            final Number value2 = (Integer)invoke(this.statFs, StatFsHelper.getBlockCountMethod);
            if (value2 != null) {
                return value2.intValue();
            }
        }
        return 0L;
    }
}
