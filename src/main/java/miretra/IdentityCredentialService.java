package miretra;

import android.os.IInterface;

/**
 * The identity-credential service as seen through a binder.
 */
public interface IdentityCredentialService extends IInterface {
}
