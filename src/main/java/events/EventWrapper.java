/*
 * Base class that carries one non-null EventType, checked at construction and exposed through a
 * final field and a getter.
 */
package events;

import kotlin.jvm.internal.Intrinsics;

public class EventWrapper {
   public final EventType eventType;

   public EventWrapper(EventType eventType) {
      Intrinsics.checkNotNullParameter(eventType, "eventType");
      this.eventType = eventType;
   }

   public final EventType getEventType() {
      return this.eventType;
   }
}
