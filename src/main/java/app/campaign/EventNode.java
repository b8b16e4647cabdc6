/*
 * Describes one node of a campaign path graph: an event name, optional attribute JSON, whether the
 * event must or must not have executed, a primary or secondary role, a matched flag and the set of
 * successor nodes. Equality, hashing and toString all recurse through nextNodes. This means their
 * cost grows with the reachable graph, and the graph must be acyclic for them to finish. Since
 * hasNodeMatched can be changed and feeds the hash, flipping it changes the hash of this node and
 * of any set that contains it.
 */
package app.campaign;

import java.util.Set;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EventNode {
  public final String eventName;
  public final JSONObject eventAttribute;
  public final EventType eventType;
  public final NodeType nodeType;
  /**
   * This is the only state with a setter. Changing it after the node has been placed in a
   * hash-based set leaves that set indexed under the old hash.
   */
  public boolean hasNodeMatched;
  /**
   * Public and reassignable, though no setter is provided. It is checked non-null only at
   * construction.
   */
  public Set<EventNode> nextNodes;

  /**
   * eventAttribute is the only nullable argument; each of the others is checked.
   */
  public EventNode(String eventName, JSONObject eventAttribute, EventType eventType, NodeType nodeType, boolean hasNodeMatched, Set<EventNode> nextNodes) {
    Intrinsics.checkNotNullParameter(eventName, "eventName");
    Intrinsics.checkNotNullParameter(eventType, "eventType");
    Intrinsics.checkNotNullParameter(nodeType, "nodeType");
    Intrinsics.checkNotNullParameter(nextNodes, "nextNodes");

    this.eventName = eventName;
    this.eventAttribute = eventAttribute;
    this.eventType = eventType;
    this.nodeType = nodeType;
    this.hasNodeMatched = hasNodeMatched;
    this.nextNodes = nextNodes;
  }

  public JSONObject getEventAttribute() {
    return this.eventAttribute;
  }

  public String getEventName() {
    return this.eventName;
  }

  public EventType getEventType() {
    return this.eventType;
  }

  public boolean getHasNodeMatched() {
    return this.hasNodeMatched;
  }

  public Set<EventNode> getNextNodes() {
    return this.nextNodes;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof EventNode)) {
      return false;
    }
    EventNode eventNode = (EventNode) other;
    if (!Intrinsics.areEqual(this.eventName, eventNode.eventName)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.eventAttribute, eventNode.eventAttribute)) {
      return false;
    }

    if (this.eventType != eventNode.eventType) {
      return false;
    }

    if (this.nodeType != eventNode.nodeType) {
      return false;
    }

    if (this.hasNodeMatched != eventNode.hasNodeMatched) {
      return false;
    }

    if (!Intrinsics.areEqual(this.nextNodes, eventNode.nextNodes)) {
      return false;
    }
    return true;
  }

  public NodeType getNodeType() {
    return this.nodeType;
  }

  public void setHasNodeMatched(boolean hasNodeMatched) {
    this.hasNodeMatched = hasNodeMatched;
  }

  public int hashCode() {
    int i = this.eventName.hashCode() * 31;
    JSONObject jSONObject = this.eventAttribute;

    int i2 = this.eventType.hashCode();
    int i3 = this.nodeType.hashCode();

    // These lines leave i4 at 1 when the flag is true and at 0 when it is false, so the flag
    // contributes either 1 or 0 to the hash.
    int i4 = 1;
    boolean z = this.hasNodeMatched;
    if (!z) {
      i4 = z ? 1 : 0;
    }
    // The fold order is name, attribute (0 when null), event type, node type, matched flag, then
    // the nextNodes set hash, each step multiplied by 31.
    return (((((i2 + ((i + (jSONObject == null ? 0 : jSONObject.hashCode())) * 31)) * 31)
        + i3) * 31) + i4) * 31 + this.nextNodes.hashCode();
  }


  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("EventNode(eventName=");
    sb.append(this.eventName);
    sb.append(", eventAttribute=");
    sb.append(this.eventAttribute);
    sb.append(", eventType=");
    sb.append(this.eventType);
    sb.append(", nodeType=");
    sb.append(this.nodeType);
    sb.append(", hasNodeMatched=");
    sb.append(this.hasNodeMatched);
    sb.append(", nextNodes=");
    sb.append(this.nextNodes);
    sb.append(")");
    return sb.toString();
  }


}
