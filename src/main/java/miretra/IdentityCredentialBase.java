/*
 * Abstract base joining h_2 to IdentityCredentialService; DEFAULT_FLAG is zero.
 */
package miretra;

import V2.h_2;

public abstract class IdentityCredentialBase extends h_2 implements IdentityCredentialService {
    public static final int DEFAULT_FLAG = 0;
}
