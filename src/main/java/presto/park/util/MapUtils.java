/*
 * Geometry helpers for map coordinates: a ray-casting point-in-polygon test, the distance between
 * two points, and the shortest distance from a point to a polygon's edges.
 */
package presto.park.util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

public class MapUtils {
    /**
     * Treats latitude as x and longitude as y; an odd number of crossings means inside. Trace for
     * the square (0,0),(0,2),(2,2),(2,0) and the point (1,1): only the edges (0,0)-(0,2) and
     * (2,0)-(2,2) span y=1; the first crosses at x=0<1 and toggles, while the second lies at x=2
     * and is skipped, so the result is true.
     */
    public boolean pointInPolygon(LatLng point, List<LatLng> coordinates) {
        int i, j, nvert = coordinates.size();
        boolean c = false;
        double[] vertx = new double[coordinates.size()];
        double[] verty = new double[coordinates.size()];
        double testx = point.latitude;
        double testy = point.longitude;
        int cnt = 0;
        for (LatLng latLng : coordinates) {
            vertx[cnt] = latLng.latitude;
            verty[cnt] = latLng.longitude;
            cnt++;
        }

        // Ray casting towards lower x: toggle on every edge crossed left of the point
        for (i = 0, j = nvert - 1; i < nvert; j = i++) {
            // The span test requires one endpoint below testy and one at or above it, so
            // verty[j]-verty[i] is never zero in the division; the middle test skips edges lying
            // wholly at or above testx.
            if ( (verty[i] < testy && verty[j] >= testy || verty[j] < testy && verty[i] >= testy) &&
                    (vertx[i] <= testx || vertx[j] <= testx) &&
                    (vertx[i] + (testy-verty[i]) / (verty[j]-verty[i]) * (vertx[j]-vertx[i]) < testx) )
                c = !c;
        }
        return c;
    }

    /**
     * Uses Location.distanceTo, which gives meters between the two coordinates.
     */
    public float distance(LatLng latlnga, LatLng latlngb) {
        Location locationA = new Location("point A");
        locationA.setLatitude(latlnga.latitude);
        locationA.setLongitude(latlnga.longitude);
        Location locationB = new Location("point B");
        locationB.setLatitude(latlngb.latitude);
        locationB.setLongitude(latlngb.longitude);
        locationA.distanceTo(locationB);
        return locationA.distanceTo(locationB);
    }

    /**
     * Returns the smallest PolyUtil.distanceToLine value, in meters, over all edges, with the last
     * vertex wrapping back to index 0. A null argument returns 10000000, and an empty list returns
     * -1.
     */
    public double distanceFromPolygon(LatLng position, List<LatLng> coordinates) {
        double dis = -1;
        if (position == null || coordinates == null) return 10000000;
        for (int i = 0; i < coordinates.size(); ++i) {
            // For three vertices the edges are 0-1, 1-2 and 2-0; with a single vertex the only
            // segment runs from that point to itself.
            double distance = PolyUtil.distanceToLine(position, coordinates.get(i), coordinates.get(i + 1 >= coordinates.size() ? 0 : i + 1));
            if (dis == -1 || distance < dis) dis = distance;
        }
        return dis;
    }
}
