// Stand-in for the restore-credential request parcelable: its data travels as a bundle.
package credentials;

import android.os.Bundle;
import android.os.Parcel;

public final class CredentialRequest {
    public final Bundle data;

    public CredentialRequest(Bundle data) {
        this.data = data;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
