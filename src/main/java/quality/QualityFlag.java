/*
 * Follows the same naming rule as QualityAttribute: HEAD_COVERING gives "HeadCovering", and a
 * single word such as AGE gives "Age".
 */
package quality;

/**
 * Face attributes a detection can be asked to estimate; the name sent to the face server is the
 * constant's name in camel case.
 */
public enum QualityFlag {
    AGE, EMOTION, EYES, GLASSES, HEAD_COVERING, MASK, MOUTH, OCCLUSION, SMILE;

    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : name().split("_")) name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        return name.toString();
    }

    /** The attribute with the given name, or null. */
    public static QualityFlag fromString(String name) {
        // The match is case-sensitive, so "age" gives null, as do unknown and null names.
        for (QualityFlag flag : values()) if (flag.getName().equals(name)) return flag;
        return null;
    }
}
