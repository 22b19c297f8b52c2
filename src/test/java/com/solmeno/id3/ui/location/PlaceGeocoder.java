package com.solmeno.id3.ui.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The host's geocoder for every Geocoder the app makes: it names the places a test gives, found by their point. */
@Implements(Geocoder.class)
public class PlaceGeocoder {
    private static final List<Address> places = new ArrayList<>();
    /** Lookups of one point that still fail (as the host's do with no network), each one counted down. */
    public static int failures;
    private static double failingLat, failingLng;

    public static void failAt(double latitude, double longitude, int times) {
        failingLat = latitude;
        failingLng = longitude;
        failures = times;
    }

    public static void add(Address place) {
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (failures > 0 && latitude == failingLat && longitude == failingLng) {
            failures--;
            throw new IOException("Service not available");
        }
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 1e-6 && Math.abs(place.getLongitude() - longitude) < 1e-6) {
                found.add(place);
            }
        }
        return found;
    }

    public static void reset() {
        places.clear();
        failures = 0;
    }
}
