package com.book.reader.bean;

import java.util.List;

/**
 * One utterance of read-aloud: its id, the page line indexes it covers and whether it is being
 * spoken.
 */
public class ReadStringBean {

    private String id;
    private List<String> utteranceId;
    private boolean speech;

    public ReadStringBean(String id, List<String> utteranceId, boolean speech) {
        this.id = id;
        this.utteranceId = utteranceId;
        this.speech = speech;
    }

    public String getId() {
        return id;
    }

    public List<String> getUtteranceId() {
        return utteranceId;
    }

    public boolean isSpeech() {
        return speech;
    }

    public void setSpeech(boolean speech) {
        this.speech = speech;
    }

    @Override
    public String toString() {
        return "ReadStringBean{id=" + id + ", utteranceId=" + utteranceId + ", speech=" + speech + "}";
    }
}
