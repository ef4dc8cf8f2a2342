/*
 * Gives empty bodies for playOver, playEnd and playStart of AiVoiceListener.Stub, so a subclass
 * overrides only the callbacks it needs.
 */
package com.transsion.kolun.ability.aivoice;

import android.os.RemoteException;

import androidx.annotation.Keep;

@Keep
public class AiVoiceListner extends AiVoiceListener.Stub {


    @Override
    public void playOver() throws RemoteException {

    }

    @Override
    public void playEnd(int code) throws RemoteException {

    }

    @Override
    public void playStart() throws RemoteException {

    }
}
