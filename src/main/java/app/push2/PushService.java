/*
 * Names the two push providers; getAll builds a new array of both on each call, in declaration
 * order.
 */
package app.push2;

public enum PushService {
    FCM,
    PUSH_KIT;

    public static PushService[] getAll(){
        return new PushService[]{FCM,PUSH_KIT};
    }

}
