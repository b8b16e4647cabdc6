/*
 * Pairs an event name with its JSON attributes as a value object. Both fields are required and
 * fixed, and equality and hashing use both.
 */
package app.campaign;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
public final class EnrichedEvent {
  public final String name;
  public final JSONObject attributes;

  /**
   * Both arguments must be non-null, or the checks throw at once.
   */
  public EnrichedEvent(String name, JSONObject attributes) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(attributes, "attributes");

    this.name = name;
    this.attributes = attributes;
  }

  public JSONObject getAttributes() {
    return this.attributes;
  }

  public String getName() {
    return this.name;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof EnrichedEvent)) {
      return false;
    }
    EnrichedEvent enrichedEvent = (EnrichedEvent) other;
    if (!Intrinsics.areEqual(this.name, enrichedEvent.name)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.attributes, enrichedEvent.attributes)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // The hash is name.hashCode() * 31 + attributes.hashCode(), which matches the two fields that
    // equals compares.
    int i = this.name.hashCode() * 31;

    return this.attributes.hashCode() + i;
  }


  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("EnrichedEvent(name=");
    sb.append(this.name);
    sb.append(", attributes=");
    sb.append(this.attributes);
    sb.append(")");
    return sb.toString();
  }


}
