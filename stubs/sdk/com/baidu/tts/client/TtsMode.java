package com.baidu.tts.client;

// Stand-in for Baidu TTS's TtsMode: how the engine synthesizes.
public enum TtsMode {
    ONLINE
}
