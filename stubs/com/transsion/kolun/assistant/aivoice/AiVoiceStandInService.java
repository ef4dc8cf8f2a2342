package com.transsion.kolun.assistant.aivoice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.transsion.kolun.ability.aivoice.AiVoiceInterface;
import com.transsion.kolun.ability.aivoice.AiVoiceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone maker's assistant app (package com.transsion.kolun.assistant), whose
 * voice service the clock binds through the action com.transsion.kolun.assistant.action.AIVOICE
 * (it can't be had here). A plain bound service in the same process: it keeps the flags and
 * listeners it is given and answers createIntent with the Intent that starts the assistant's
 * listening for that voice name and version; it speaks and recognises nothing.
 */
public class AiVoiceStandInService extends Service {

    public static final String ACTION_START_VOICE = "com.transsion.kolun.assistant.action.START_VOICE";
    public static final String EXTRA_VOICE_NAME = "voice_name";
    public static final String EXTRA_SPEAKER = "speaker";

    private final AiVoiceBinder mBinder = new AiVoiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static class AiVoiceBinder extends AiVoiceInterface.Stub {

        private static final String DESCRIPTOR = "com.transsion.kolun.ability.aivoice.IAiVoiceInterface";

        private final Map<String, Boolean> mFlags = new HashMap<>();
        private final Map<String, AiVoiceListener> mListeners = new HashMap<>();

        AiVoiceBinder() {
            // Same process: the client's asInterface gets this object back and calls it directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean isEnabled(String flag) {
            Boolean on = mFlags.get(flag);
            return on != null && on;
        }

        @Override
        public void setFlag(String flag, boolean value) {
            mFlags.put(flag, value);
        }

        @Override
        public void registerListener(String packageName, AiVoiceListener listener) {
            mListeners.put(packageName, listener);
        }

        @Override
        public void cancelTask(String packageName) {
        }

        @Override
        public void registerWords(String packageName, String[] words) {
        }

        @Override
        public void uploadData(String packageName, List<String> texts, String intentPath, long delay) {
        }

        @Override
        public String getVoiceResult(String content) {
            return "";
        }

        @Override
        public String getLocationInfo(String type, double lat, double lon) {
            return "";
        }

        @Override
        public String[] getVoiceList() {
            return new String[0];
        }

        @Override
        public String[] getSpeakers() {
            return new String[0];
        }

        @Override
        public Intent createIntent(String voiceName, String speaker) throws RemoteException {
            return new Intent(ACTION_START_VOICE)
                    .setPackage("com.transsion.kolun.assistant")
                    .putExtra(EXTRA_VOICE_NAME, voiceName)
                    .putExtra(EXTRA_SPEAKER, speaker);
        }
    }
}
