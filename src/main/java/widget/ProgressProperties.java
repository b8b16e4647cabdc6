/*
 * Mutable state for a timer-driven progress display: the fixed TimerProperties and end time, the
 * update schedule and its counters, and two alarm ids. The int and interval fields change only
 * through update(), which sets the five schedule fields together, or through the setters for the
 * alarm ids, the end time and the interval. No method checks ranges or ordering, so callers keep
 * the counts and the progress consistent.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressProperties {
   public int currentProgress;
   public int currentUpdatesCount;
   public int maxUpdatesCount;
   public int progressAlarmId;
   public int progressUpdateValue;
   public int timerAlarmId;
   public long timerEndTime;
   /**
    * The only final field: the timer settings stay fixed while the counters change.
    */
   public final TimerProperties timerProperties;
   public long updateInterval;

   public ProgressProperties(long timerEndTime, TimerProperties timerProperties) {
      Intrinsics.checkNotNullParameter(timerProperties, "timerProperties");
      this.timerEndTime = timerEndTime;
      this.timerProperties = timerProperties;
      // Every schedule field and alarm id reads -1 until update() or a setter assigns it. Only
      // timerEndTime comes from the caller at construction.
      this.updateInterval = -1L;
      this.progressUpdateValue = -1;
      this.currentProgress = -1;
      this.maxUpdatesCount = -1;
      this.currentUpdatesCount = -1;
      this.timerAlarmId = -1;
      this.progressAlarmId = -1;
   }

   public final int getCurrentProgress() {
      return this.currentProgress;
   }

   public final int getCurrentUpdatesCount() {
      return this.currentUpdatesCount;
   }

   public final int getMaxUpdatesCount() {
      return this.maxUpdatesCount;
   }

   public final int getProgressAlarmId() {
      return this.progressAlarmId;
   }

   public final int getProgressUpdateValue() {
      return this.progressUpdateValue;
   }

   public final int getTimerAlarmId() {
      return this.timerAlarmId;
   }

   public final long getTimerEndTime() {
      return this.timerEndTime;
   }

   public final TimerProperties getTimerProperties() {
      return this.timerProperties;
   }

   public final long getUpdateInterval() {
      return this.updateInterval;
   }

   public final void setProgressAlarmId(int progressAlarmId) {
      this.progressAlarmId = progressAlarmId;
   }

   public final void setTimerAlarmId(int timerAlarmId) {
      this.timerAlarmId = timerAlarmId;
   }

   public final void setTimerEndTime(long timerEndTime) {
      this.timerEndTime = timerEndTime;
   }

   public final void setUpdateInterval(long updateInterval) {
      this.updateInterval = updateInterval;
   }

   /**
    * Replaces the five schedule fields in one call and leaves the end time and the alarm ids
    * untouched. For example, update(1000L, 10, 0, 10, 0) stores interval 1000, step 10, progress
    * 0, a maximum of 10 updates and 0 done, without validation.
    */
   public final void update(long updateInterval, int progressUpdateValue, int currentProgress, int maxUpdatesCount, int currentUpdatesCount) {
      this.updateInterval = updateInterval;
      this.progressUpdateValue = progressUpdateValue;
      this.currentProgress = currentProgress;
      this.maxUpdatesCount = maxUpdatesCount;
      this.currentUpdatesCount = currentUpdatesCount;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProgressProperties(timerProperties=");
      builder.append(this.timerProperties);
      builder.append(", timerEndTime=");
      builder.append(this.timerEndTime);
      builder.append(", updateInterval=");
      builder.append(this.updateInterval);
      builder.append(", progressUpdateValue=");
      builder.append(this.progressUpdateValue);
      builder.append(", currentProgress=");
      builder.append(this.currentProgress);
      builder.append(", maxUpdatesCount=");
      builder.append(this.maxUpdatesCount);
      builder.append(", currentUpdatesCount=");
      builder.append(this.currentUpdatesCount);
      builder.append(", timerAlarmId=");
      builder.append(this.timerAlarmId);
      builder.append(", progressAlarmId=");
      builder.append(this.progressAlarmId);
      builder.append(')');
      return builder.toString();
   }
}
