/*
 * Callbacks that KolunAiVoice invokes when its service connection is established or lost.
 */
package com.transsion.kolun.ability.aivoice;

import androidx.annotation.Keep;

@Keep
public interface OnBindAiVoiceListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
