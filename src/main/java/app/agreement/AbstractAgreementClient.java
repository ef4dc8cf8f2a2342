/*
 * Base for clients that talk to one named ability through the AssistantAbilityManager singleton.
 * The constructor adds the client as a listener, and register and unregister pass a createStub
 * binder under the ability name. Subclasses build outgoing JSON with buildJson, hand it to
 * sendEvent, and read replies with parseAgreement. Each message from baseAgreement carries this
 * app's package name and the ability name.
 */
package app.agreement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import assistant.bridge.AssistantAbilityManager;
import assistant.bridge.IAssistantAbilityListener;

public abstract class AbstractAgreementClient {

    private final String abilityName;
    protected final Context context;
    private final String tag;

    /**
     * The listener is added before any subclass constructor body runs, so subclass fields are not
     * yet set at that moment.
     */
    public AbstractAgreementClient(Context context, String tag, String abilityName) {
        this.context = context;
        this.tag = tag;
        this.abilityName = abilityName;
        AssistantAbilityManager.getInstance().addListener(this);
    }

    protected AbilityAgreement buildAgreement(String function, String params) {
        return baseAgreement()
                .setFunction(function)
                .setFunctionParam(params);
    }

    /**
     * A null or empty mark skips setMark, while a mark such as "7" is set on the agreement before
     * serializing.
     */
    protected String buildJson(String function, String params, String mark) {
        return TextUtils.isEmpty(mark)
                ?
                buildAgreement(function, params).toJson()
                :
                buildAgreement(function, params).setMark(mark).toJson();
    }

    protected AbilityAgreement baseAgreement() {
        return new AbilityAgreement()
                .setPackageName(context.getPackageName())
                .setAbilityName(abilityName);
    }

    /**
     * Reads the JSON text under the "data" key. It returns null when the bundle is null or the
     * text does not parse, and logs the raw text in the second case.
     */
    protected AbilityAgreement parseAgreement(Bundle data) {
        if (data != null) {
            String rawData = data.getString("data");
            AbilityAgreement agreement = AbilityAgreement.fromJson(rawData);
            if (agreement != null) {
                Log.d(tag, "status : " + agreement.getStatus() + ", reason : " + agreement.getReason());
                return agreement;
            } else {
                Log.d(tag, "parseAgreement error : " + rawData);
            }
        }

        return null;
    }

    @NonNull
    public abstract IAssistantAbilityListener createStub();

    /**
     * Passes the binder of a stub from createStub to the manager, keyed by the ability name.
     */
    public void register() {
        AssistantAbilityManager.getInstance().registerListener(abilityName, createStub().asBinder());
    }

    public abstract void release();

    protected void sendEvent(String event) {
        AssistantAbilityManager.getInstance().requestAbility(event);
    }

    public void unregister() {
        AssistantAbilityManager.getInstance().unregisterListener(abilityName, createStub().asBinder());
    }
}
