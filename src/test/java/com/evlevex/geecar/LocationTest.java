/*
 * Runs the app's location action against AMap on Robolectric's LocationManager, with the test
 * itself as the ActionListener: locate starts a request and waits until a callback has set
 * heardCode. A GPS fix must come back with code 0, be saved to PreferenceStore and be returned by
 * the action. With location switched off, the callback must bring a nonzero code and a message,
 * and nothing is saved.
 */
package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.evlevex.geecar.bean.Location;
import com.evlevex.geecar.model.action.ActionListener;
import com.evlevex.geecar.model.action.Operation;
import com.evlevex.geecar.model.action.impl.LocationActionImpl;
import com.evlevex.geecar.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest implements ActionListener {

    private GeecarApplication app;
    private ShadowLocationManager locationManager;
    private Operation heardOperation;
    /**
     * heardCode stays null until either callback runs, and that is the condition locate waits on;
     * JUnit builds a fresh instance for each test, so it starts null again.
     */
    private Integer heardCode;
    private String heardMessage;

    @Override
    public void onSuccess(Operation type, int successCode) {
        heardOperation = type;
        heardCode = successCode;
    }

    @Override
    public void onFailure(Operation type, int errorCode, String message) {
        heardOperation = type;
        heardCode = errorCode;
        heardMessage = message;
    }

    @Before
    public void setUp() {
        app = (GeecarApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadow lets each test switch location on or off and feed fixes to the providers.
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Asks the app's own location action for a fix and waits, bounded, for AMap's answer.
     */
    private void locate(android.location.Location fix) {
        LocationActionImpl action = (LocationActionImpl) app.getDataManager().getLocationAction();
        action.addListener(this);
        action.startLocating(Operation.LocationAction_Location);
        Backend.await("AMap's answer", () -> {
            // The fix is fed again on every check, so it reaches the manager whenever AMap's
            // client has started listening; with no fix, the wait can end only through a callback
            // from the client.
            if (fix != null) {
                locationManager.simulateLocation(fix);
            }
            return heardCode != null;
        });
        // The callback must belong to the location request, not to some other operation of the
        // action.
        assertEquals(Operation.LocationAction_Location, heardOperation);
    }

    @Test
    public void gpsFixIsSavedAndReported() {
        locationManager.setLocationEnabled(true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.15);
        fix.setLongitude(121.80);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());

        locate(fix);

        assertEquals(0, heardCode.intValue());
        // AMap moves a GPS fix onto its map datum, a few hundred metres here.
        Location saved = PreferenceStore.getLocation(app);
        // A tolerance of 0.01 degree, about 1.1 km of latitude, covers that shift.
        assertEquals(31.15, saved.getLatitude(), 0.01);
        assertEquals(121.80, saved.getLongitude(), 0.01);
        // A delta of 0 means the action's own location must equal the saved one exactly.
        assertEquals(saved.getLatitude(), app.getDataManager().getLocationAction().getLocation().getLatitude(), 0);
    }

    @Test
    public void failureReachesTheListenerWithAmapText() {
        locationManager.setLocationEnabled(false);

        locate(null);

        assertNotEquals(0, heardCode.intValue());
        assertFalse(heardMessage.isEmpty());
        // A saved latitude of 0 is taken to mean that no fix was stored.
        assertEquals(0, PreferenceStore.getLocation(app).getLatitude(), 0);
    }
}
