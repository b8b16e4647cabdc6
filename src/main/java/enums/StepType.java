/*
 * Two step kinds: an onboarding step and a success step.
 */
package enums;

public enum StepType {
    ONBOARDING_STEP, SUCCESS_STEP
}
