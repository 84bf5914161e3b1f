// Stand-in for com.google.android.gms.location.places.ui.PlaceSelectionListener (the old Places
// API of play-services-places, not served by the Maven registry). Minimal replacement with only the
// two methods MainActivity overrides.
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/**
 * Callback for a place selection or an error.
 */
public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
