package presto.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The map's zone finding: is a position inside a zone polygon, and how far is it from one. */
@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    private static final List<LatLng> ZONE = Arrays.asList(
            new LatLng(48.2100, 16.3700), new LatLng(48.2100, 16.3780),
            new LatLng(48.2060, 16.3780), new LatLng(48.2060, 16.3700));
    // an L-shaped zone: the notch at its upper right is outside
    private static final List<LatLng> L_ZONE = Arrays.asList(
            new LatLng(0, 0), new LatLng(0, 2), new LatLng(1, 2),
            new LatLng(1, 1), new LatLng(2, 1), new LatLng(2, 0));

    @Test
    public void pointInPolygon() {
        MapUtils map = new MapUtils();

        assertTrue(map.pointInPolygon(new LatLng(48.2080, 16.3740), ZONE));
        assertFalse(map.pointInPolygon(new LatLng(48.2120, 16.3740), ZONE));
        assertFalse(map.pointInPolygon(new LatLng(48.2080, 16.3800), ZONE));
        assertTrue(map.pointInPolygon(new LatLng(1.5, 0.5), L_ZONE));
        assertFalse(map.pointInPolygon(new LatLng(1.5, 1.5), L_ZONE));
    }

    @Test
    public void distancesInMetres() {
        MapUtils map = new MapUtils();
        LatLng north = new LatLng(48.2110, 16.3740);

        // 0.001 degrees of latitude are about 111 m
        assertEquals(111, map.distanceFromPolygon(north, ZONE), 2);
        assertEquals(10000000, map.distanceFromPolygon(null, ZONE), 0);
        assertEquals(111, map.distance(north, new LatLng(48.2100, 16.3740)), 2);
    }
}
