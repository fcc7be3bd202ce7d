/*
 * Plays one of three bundled voice prompts, chosen by the integer "type" extra of each intent it
 * receives. As an IntentService it handles the intents one at a time on a worker thread.
 */
package com.velmelio.WQDriver.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.Utils.AudioUtils;
import com.velmelio.WQDriver.base.ExtrasContacts;

/**
 * 语音播放服务
 */

public class VoiceService extends IntentService implements ExtrasContacts {
    public VoiceService() {
        super("VoiceService");
    }

    public VoiceService(String name) {
        super(name);
    }

    private final String TYPE = "type";

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing extra yields -1, which matches no case, so nothing plays. Other unlisted
        // values are also ignored.
        int i = intent.getIntExtra(TYPE, - 1);
        switch (i) {
            case 5:
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_arrive, null);
                break;
            case 7:
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_affirm_money, null);
                break;
            case 4:
                AudioUtils.getInstance().playAudio(getApplicationContext(), R.raw.voice_received, null);
                break;
        }
    }
}
