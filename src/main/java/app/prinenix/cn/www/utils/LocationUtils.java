package app.prinenix.cn.www.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Location updates from the enabled providers, and the address of a place from the Geocoder.
 */
public class LocationUtils {

    public interface LocationListener {
        void onLocationChanged(Location location);

        void onLastKnownLocation(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /** The answer of the address lookups when the Geocoder knows nothing of the place. */
    private static final String UNKNOWN = "unknown";

    private static LocationManager locationManager;
    private static final List<android.location.LocationListener> requests = new ArrayList<>();

    /**
     * Reports the newest last known fix, if there is one, then every new fix until stopLocation.
     * Without an enabled provider or the location permission nothing is reported.
     */
    public static void requestLocation(Context context, long minTime, long minDistance, final LocationListener listener) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (requests.contains(this)) listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        requests.add(updates);
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                locationManager.requestLocationUpdates(provider, minTime, minDistance, updates, Looper.getMainLooper());
            }
            if (last != null) {
                listener.onLastKnownLocation(last);
            }
        } catch (SecurityException e) {
            requests.remove(updates);
            locationManager.removeUpdates(updates);
        }
    }

    /**
     * Stops every running request.
     */
    public static void stopLocation() {
        for (android.location.LocationListener updates : requests) {
            locationManager.removeUpdates(updates);
        }
        requests.clear();
    }

    /**
     * The city of the place, e.g. "北京市", or UNKNOWN.
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        Address address = lookup(context, latitude, longitude);
        return address == null || address.getLocality() == null ? UNKNOWN : address.getLocality();
    }

    /**
     * The whole address line of the place (province, city, county, street), or UNKNOWN.
     */
    public static String getFullAddress(Context context, double latitude, double longitude) {
        Address address = lookup(context, latitude, longitude);
        return address == null || address.getMaxAddressLineIndex() < 0 ? UNKNOWN : address.getAddressLine(0);
    }

    private static Address lookup(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
