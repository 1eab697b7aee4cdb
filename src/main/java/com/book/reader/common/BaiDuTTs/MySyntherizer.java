/*
 * Wraps the engine instance. The constructor fetches it and gives it the context, the config's
 * listener and every initial parameter from the config. The other methods forward speak, pause,
 * resume, stop and release straight to it. Parameters can be changed later through setParams or
 * loadModel.
 */
package com.book.reader.common.BaiDuTTs;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * The reader's speech synthesizer: one engine instance set up from an InitConfig; events go to the
 * config's listener.
 */
public class MySyntherizer {

    protected SpeechSynthesizer mSpeechSynthesizer;

    public MySyntherizer(Context context, InitConfig config, Handler mainHandler) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        setParams(config.getParams());
    }

    public void speak(String text, String utteranceId) {
        mSpeechSynthesizer.speak(text, utteranceId);
    }

    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }

    public void release() {
        mSpeechSynthesizer.release();
    }

    public void setParams(Map<String, String> params) {
        // Applies entries one by one in map iteration order. An empty map changes nothing, and a
        // null map throws a NullPointerException.
        for (Map.Entry<String, String> e : params.entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
    }

    /**
     * Switches the offline voice to the given model files.
     */
    public void loadModel(String modelFilename, String textFilename) {
        // Sets the speech model path, then the text model path. The paths from OfflineResource's
        // getters fit here.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFilename);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textFilename);
    }
}
