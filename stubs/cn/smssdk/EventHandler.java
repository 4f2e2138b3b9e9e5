/*
 * Stand-in for MobSDK SMS's cn.smssdk.EventHandler (the sign-in service is not served): the
 * callback SMSSDK calls with the outcome of a request.
 */
package cn.smssdk;

public class EventHandler {
    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: the answer or a Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
