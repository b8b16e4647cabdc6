/*
 * Distinguishes triggers fired by a scheduled job from triggers fired by a performed event.
 */
package app.campaign;

public enum TriggerType { SCHEDULED_JOB, EVENT_PERFORMED }
