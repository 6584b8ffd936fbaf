package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager: hands an activity result to what was registered
 * for its request code, and says whether anything was.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    interface Receiver {
        void onActivityResult(int resultCode, Intent data);
    }

    class Impl implements CallbackManager {
        private final Map<Integer, Receiver> receivers = new HashMap<>();

        public void register(int requestCode, Receiver receiver) {
            receivers.put(requestCode, receiver);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Receiver receiver = receivers.get(requestCode);
            if (receiver == null) {
                return false;
            }
            receiver.onActivityResult(resultCode, data);
            return true;
        }
    }
}
