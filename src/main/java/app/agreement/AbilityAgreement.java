/*
 * Holds one message of the ability protocol and converts it to and from a flat JSON object with
 * snake_case keys. Outgoing messages are built with the chained setters, each returning the same
 * instance, and then serialized with toJson. Incoming text goes through fromJson, after which the
 * getters read status, reason, result and mark.
 */
package app.agreement;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AbilityAgreement {

    /**
     * Reused by every toJson call; each call writes the current field values over the same nine
     * keys before serializing.
     */
    private final JSONObject json = new JSONObject();
    private String packageName;
    private String authentication;
    private String abilityName;
    private String function;
    private String functionParam;
    private String result;
    private int status;
    private String mark;
    private String reason;

    /**
     * Absent keys fall back to an empty string, or 0 for status. For example {"status":2} yields
     * status 2 with every string field empty.
     */
    public static AbilityAgreement fromJson(String rawData) {
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            return new AbilityAgreement()
                    .setPackageName(jsonObject.optString("package_name", ""))
                    .setAuthentication(jsonObject.optString("authentication", ""))
                    .setAbilityName(jsonObject.optString("ability_name", ""))
                    .setFunction(jsonObject.optString("function", ""))
                    .setFunctionParam(jsonObject.optString("function_param", ""))
                    .setResult(jsonObject.optString("result", ""))
                    .setStatus(jsonObject.optInt("status", 0))
                    .setReason(jsonObject.optString("reason", ""))
                    .setMark(jsonObject.optString("mark", ""));
        } catch (JSONException e) {
            // Text that is not a JSON object yields null instead of an exception, so callers must
            // check the result before use.
            return null;
        }
    }

    public String getMark() {
        return mark;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public AbilityAgreement setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    public AbilityAgreement setAuthentication(String authentication) {
        this.authentication = authentication;
        return this;
    }

    public AbilityAgreement setFunction(String function) {
        this.function = function;
        return this;
    }

    public AbilityAgreement setFunctionParam(String functionParam) {
        this.functionParam = functionParam;
        return this;
    }

    public AbilityAgreement setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public AbilityAgreement setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AbilityAgreement setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public AbilityAgreement setResult(String result) {
        this.result = result;
        return this;
    }

    public AbilityAgreement setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Returns the serialized object, or an empty string after logging if a put throws
     * JSONException; it does not throw to the caller.
     */
    public String toJson() {
        try {
            json.put("package_name", packageName);
            json.put("authentication", authentication);
            json.put("ability_name", abilityName);
            json.put("function", this.function);
            json.put("function_param", functionParam);
            json.put("result", result);
            json.put("status", status);
            json.put("reason", reason);
            json.put("mark", mark);
            return json.toString();
        } catch (JSONException e) {
            Log.w("AbilityAgreement", "toJson error", e);
        }

        return "";
    }
}
