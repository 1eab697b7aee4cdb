package com.baidu.tts.client;

// Stand-in for Baidu TTS's SpeechError: an engine error.
public class SpeechError {
    public int code;
    public String description;
}
