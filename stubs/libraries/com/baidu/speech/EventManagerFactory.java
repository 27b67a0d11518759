// Plain stand-in for Baidu speech's EventManagerFactory (not served by any registry; a speech engine): no recogniser runs here.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class EventManagerFactory {

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new NoRecogniser();
    }

    /**
     * Answers "asr.start" on the main thread with "asr.finish" carrying a non-zero error that says
     * no recogniser is available, then "asr.exit"; stop and cancel have nothing to end.
     */
    private static final class NoRecogniser implements EventManager {
        private static final String FINISH =
                "{\"error\":2,\"desc\":\"No speech recogniser is available here\"}";

        private final List<EventListener> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (!"asr.start".equals(name)) {
                return;
            }
            handler.post(() -> {
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onEvent("asr.finish", FINISH, null, 0, 0);
                    l.onEvent("asr.exit", "{}", null, 0, 0);
                }
            });
        }
    }
}
