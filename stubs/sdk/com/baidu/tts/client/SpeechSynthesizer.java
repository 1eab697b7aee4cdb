package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Baidu TTS's SpeechSynthesizer: a silent engine. It speaks queued utterances one after another on the
// main thread, reporting synthesize start/finish, speech start, the spoken character count and speech finish for each
// utterance id; PARAM_SPEED (0-9) sets the pace. pause/resume hold and continue it, stop drops what is queued.
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String[]> mQueue = new ArrayDeque<>(); // {utteranceId, text}
    private final Map<String, String> mParams = new HashMap<>();
    private SpeechSynthesizerListener mListener;
    private String[] mCurrent;
    private int mSpoken;
    private boolean mPaused;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) sInstance = new SpeechSynthesizer();
        return sInstance;
    }

    /**
     * This stub ignores the context, whereas the real SDK needs it to set up its engine.
     */
    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public int speak(String text, String utteranceId) {
        mQueue.add(new String[]{utteranceId, text == null ? "" : text});
        if (mCurrent == null && !mPaused) schedule(0);
        return 0;
    }

    public int pause() {
        mPaused = true;
        mHandler.removeCallbacks(mStep);
        return 0;
    }

    public int resume() {
        if (mPaused) {
            mPaused = false;
            schedule(0);
        }
        return 0;
    }

    public int stop() {
        mQueue.clear();
        mCurrent = null;
        mPaused = false;
        mHandler.removeCallbacks(mStep);
        return 0;
    }

    public int release() {
        stop();
        mListener = null;
        synchronized (SpeechSynthesizer.class) {
            if (sInstance == this) sInstance = null;
        }
        return 0;
    }

    private void schedule(long delayMs) {
        mHandler.removeCallbacks(mStep);
        mHandler.postDelayed(mStep, delayMs);
    }

    private void step() {
        if (mListener == null) return;
        if (mCurrent == null) {
            mCurrent = mQueue.poll();
            if (mCurrent == null) return;
            mSpoken = 0;
            String id = mCurrent[0];
            mListener.onSynthesizeStart(id);
            // Passes an empty byte array where the real SDK delivers the synthesized audio data.
            mListener.onSynthesizeDataArrived(id, new byte[0], mCurrent[1].length());
            mListener.onSynthesizeFinish(id);
            mListener.onSpeechStart(id);
        } else if (mSpoken < mCurrent[1].length()) {
            mSpoken++;
            mListener.onSpeechProgressChanged(mCurrent[0], mSpoken);
        } else {
            String id = mCurrent[0];
            mCurrent = null;
            mListener.onSpeechFinish(id);
        }
        if (!mPaused && (mCurrent != null || !mQueue.isEmpty())) schedule(mCurrent == null ? 0 : charMillis());
    }

    // One character takes 1000 / (2 + speed) ms: about 140 ms at the default speed 5.
    private long charMillis() {
        int speed = 5;
        try {
            speed = Integer.parseInt(mParams.get(PARAM_SPEED));
        } catch (NumberFormatException ignored) {
        }
        return 1000 / (2 + Math.max(0, speed));
    }
}
