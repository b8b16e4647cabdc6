/*
 * Immutable result of a rich template build: three flags readable by field or getter, and a
 * toString that prints all three for logs.
 */
package app.garbeto;

/**
 * What building a rich template changed: the collapsed view, the expanded view, and whether the
 * plain notification must be kept as a backup. The no-argument form is "nothing built".
 */
public final class NotificationTemplate {
    public final boolean collapsedStateUpdated;
    public final boolean expandedStateUpdated;
    public final boolean backupRequired;

    public NotificationTemplate() {
        // All false: no view changed and no backup is needed.
        this(false, false, false);
    }

    public NotificationTemplate(boolean collapsedStateUpdated, boolean expandedStateUpdated, boolean backupRequired) {
        this.collapsedStateUpdated = collapsedStateUpdated;
        this.expandedStateUpdated = expandedStateUpdated;
        this.backupRequired = backupRequired;
    }

    public boolean isCollapsedStateUpdated() { return collapsedStateUpdated; }
    public boolean isExpandedStateUpdated() { return expandedStateUpdated; }
    public boolean isBackupRequired() { return backupRequired; }

    @Override
    public String toString() {
        // Prints for example NotificationTemplate(collapsedStateUpdated=true,
        // expandedStateUpdated=false, backupRequired=false).
        return "NotificationTemplate(collapsedStateUpdated=" + collapsedStateUpdated + ", expandedStateUpdated="
                + expandedStateUpdated + ", backupRequired=" + backupRequired + ")";
    }
}
