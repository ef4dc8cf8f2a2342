package privacy;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link PrivacyCallback} whose link taps do nothing; subclasses give the agree/disagree answers.
 */
public abstract class PrivacyCallbackAdapter implements PrivacyCallback, Parcelable {

    @Override
    public void onUserAgreementClick(View view) {
    }

    @Override
    public void onPrivacyPolicyClick(View view) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so any state a subclass holds is left out of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
