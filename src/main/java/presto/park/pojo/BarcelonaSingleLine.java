/*
 * Holds one line geometry as a list of coordinate arrays, given in the constructor and returned as
 * the same list.
 */
package presto.park.pojo;

import java.util.ArrayList;

public class BarcelonaSingleLine {

    ArrayList<double[]> coordinates;

    public BarcelonaSingleLine(ArrayList<double[]> geometryCoordinates) {
        this.coordinates = geometryCoordinates;
    }

    public ArrayList<double[]> getCoordinates() {
        return coordinates;
    }

    /**
     * Prints only the first point, its two numbers joined with no separator, e.g. {2.1, 41.3}
     * gives "coordinates=2.141.3]"; an empty or null list throws.
     */
    @Override
    public String toString() {
        return "BarcelonaSingleLine [coordinates=" + coordinates.get(0)[0] + coordinates.get(0)[1] + "]";
    }

}
