/*
 * Matching runs in two steps: the event name must equal the node's name exactly, and then the
 * filter is walked recursively. Groups combine their children, and leaves compare one attribute
 * through the operator classes.
 */
package evaluator;

import app.campaign.EnrichedEvent;
import app.core.SdkInstance;
import app.operators.ComparisonOperator;
import app.operators.EqualsOperator;
import app.operators.StringOperator;
import operands.AttributeValue;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Whether an event fits a trigger node: same name, and its attributes pass the node's filter.
 * A filter is {"name","operator","value"} (operator equals, contains, startsWith, endsWith,
 * greaterThan, lessThan, between with "value" and "upper", exists), or {"filter_operator":
 * "and"|"or","filters":[...]}.
 */
public final class ConditionMatcher {
    public final SdkInstance sdkInstance;

    public ConditionMatcher(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public boolean isEventMatching(EnrichedEvent event, String eventName, JSONObject filter) {
        if (!eventName.equals(event.getName())) return false;
        // A null or empty filter accepts any attributes once the name matches.
        return filter == null || filter.length() == 0 || matches(event.getAttributes(), filter);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private boolean matches(JSONObject attributes, JSONObject filter) {
        JSONArray filters = filter.optJSONArray("filters");
        if (filters != null) {
            // Any filter_operator other than "or" counts as and, and a missing one also defaults
            // to and.
            boolean and = !"or".equals(filter.optString("filter_operator", "and"));
            for (int i = 0; i < filters.length(); i++) {
                boolean match = matches(attributes, filters.optJSONObject(i));
                // Stops at the first child that decides the group: a false child under and, or a
                // true child under or. For and with children true, false, true, the second child
                // returns false.
                if (match != and) return match;
            }
            // If no child decided the group, every child agreed; an empty list gives true for and
            // and false for or.
            return and;
        }
        Object field = attributes.opt(filter.optString("name"));
        Object value = filter.opt("value");
        AttributeValue operand = new AttributeValue(field, value);
        String operator = filter.optString("operator", "equals");
        // This is checked before the null test, so exists can answer on an attribute the event
        // lacks.
        if ("exists".equals(operator)) return new EqualsOperator().hasValue(operand);
        // Every other operator fails on a missing attribute, and an unknown operator name below
        // also fails.
        if (field == null) return false;
        switch (operator) {
            case "equals": return new EqualsOperator().isEqual(operand, operand);
            case "contains": return new StringOperator().contains(operand, operand);
            case "startsWith": return new StringOperator().startsWith(operand, operand);
            case "endsWith": return new StringOperator().endsWith(operand, operand);
            case "greaterThan": return new ComparisonOperator().isGreaterThan(operand, operand);
            case "lessThan": return new ComparisonOperator().isLessThan(operand, operand);
            case "between": return new ComparisonOperator().isWithinRange(operand, operand, new AttributeValue(field, filter.opt("upper")));
            default: return false;
        }
    }
}
