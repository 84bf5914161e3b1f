// Stand-in for com.google.android.gms.location.places.Place (the old Places API of
// play-services-places, not served by the Maven registry). Minimal replacement with only what the
// app uses: MainActivity names the type and calls none of its members.
package com.google.android.gms.location.places;

/**
 * A place picked by the user; no members, since the app never reads one.
 */
public interface Place {
}
