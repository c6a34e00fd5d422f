// Stand-in for the MobSMS SDK's EventHandler (cn.smssdk): told the outcome of an SMS event.
package cn.smssdk;

public abstract class EventHandler {
    /**
     * result -1 is success; otherwise data is the Throwable that ended the event.
     */
    public abstract void afterEvent(int event, int result, Object data);
}
