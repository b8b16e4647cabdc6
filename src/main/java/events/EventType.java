/*
 * Enumerates eight event kinds. getAllTypes builds a new array of them in declaration order on
 * each call, so any constant added to the enum must be added there too.
 */
package events;

public enum EventType {
   PUSH_CLICKED,
   INAPP_SHOWN,
   INAPP_NAVIGATION,
   INAPP_CUSTOM_ACTION,
   INAPP_SELF_HANDLED_AVAILABLE,
   INAPP_CLOSED,
   PUSH_TOKEN_GENERATED,
   PERMISSION;

   EventType() {
   }

   public static final EventType[] getAllTypes() {
      return new EventType[]{PUSH_CLICKED, INAPP_SHOWN, INAPP_NAVIGATION, INAPP_CUSTOM_ACTION, INAPP_SELF_HANDLED_AVAILABLE, INAPP_CLOSED, PUSH_TOKEN_GENERATED, PERMISSION};
   }
}
