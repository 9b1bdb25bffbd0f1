// Stands in for com.beldetro.pro.core.CallManager of the chat and call SDK (not served): the audio of the ongoing
// call. Here it keeps the chosen audio output; there is no call audio to route.
package com.beldetro.pro.core;

public class CallManager {
    private static final CallManager INSTANCE = new CallManager();
    private String audioMode = "EARPIECE";

    public static CallManager getInstance() { return INSTANCE; }

    public synchronized void setAudioMode(String mode) { audioMode = mode; }

    public synchronized String getAudioMode() { return audioMode; }
}
