// Stand-in for Google Play services, which no registry here serves.
package com.google.android.gms.common.api;

/**
 * A Play services API that a client is built with.
 */
public final class Api {
}
