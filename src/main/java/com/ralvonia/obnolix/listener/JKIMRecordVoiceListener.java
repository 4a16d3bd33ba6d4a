package com.ralvonia.obnolix.listener;

import java.io.File;

/**
 * Voice recording of the chat input: started, and finished with the recorded file and its length
 * in seconds.
 */
public interface JKIMRecordVoiceListener {
    void onStartRecord();

    void onFinishRecord(File voiceFile, int time);
}
