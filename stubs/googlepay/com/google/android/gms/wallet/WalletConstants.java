/*
 * Stand-in for Google Pay's constants (play-services-wallet), not the real library (which no
 * registry serves).
 */
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
