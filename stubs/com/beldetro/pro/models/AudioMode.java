// Stands in for com.beldetro.pro.models.AudioMode of the chat and call SDK (not served): an audio output a call can
// use (SPEAKER, EARPIECE, BLUETOOTH, HEADPHONES) and whether it is the one in use.
package com.beldetro.pro.models;

public class AudioMode {
    private final String mode;
    private final boolean selected;

    public AudioMode(String mode, boolean selected) {
        this.mode = mode;
        this.selected = selected;
    }

    public String getMode() { return mode; }

    public boolean isSelected() { return selected; }

    @Override
    public String toString() { return "AudioMode{" + mode + (selected ? ", selected" : "") + "}"; }
}
