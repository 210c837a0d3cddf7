// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.common.api;

/**
 * A permission the player grants a client at sign-in.
 */
public final class Scope {
}
