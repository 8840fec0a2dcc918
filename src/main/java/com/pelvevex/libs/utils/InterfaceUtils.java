/*
 * Routes named events with argument arrays to one static listener; setListener is an instance
 * method but replaces that listener for every caller, and sendEvent drops events while none is
 * set.
 */
package com.pelvevex.libs.utils;

/**
 * One process-wide listener that receives every event sent with sendEvent.
 */
public class InterfaceUtils {
    public static EventListener mListener;

    public interface EventListener {
        void eventCompleted(String event, Object[] objects);
    }

    public void setListener(EventListener listener) {
        mListener = listener;
    }

    public static void sendEvent(String event, Object[] objects) {
        if (mListener != null) {
            mListener.eventCompleted(event, objects);
        }
    }
}
