/*
 * Writes zones XML to a temporary file, runs Util.parseZones on it and checks the CityObject list
 * it builds: cities in file order, each with its zones, polygons, tariffs and flags. The fixture
 * mixes values such as a non-numeric maximum polygon distance, booleans in several spellings, a
 * one-point polygon and a tariff without minutes, so the assertions show what each attribute turns
 * into. Tariffs also go through Gson and Util.getTarifsFromString to confirm they survive that
 * round trip. Broken and cut-off files are checked last.
 */
package presto.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Util.parseZones on a small zones file, and the CityObject rules it fills in. */
@RunWith(RobolectricTestRunner.class)
public class UtilParseZonesTest {

    /**
     * Each leaf element holds its value in a v attribute, and points hold lat and lng.
     */
    private static final String ZONES = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<zones>\n"
            + "  <city>\n"
            + "    <cn v=\"Demostadt\"/><cc v=\"1001\"/><country v=\"at\"/><maxpolygondistance v=\"far\"/>\n"
            + "    <center lat=\"48.2082\" lng=\"16.3738\"/>\n"
            + "    <zone>\n"
            + "      <zn v=\"Kurzparkzone 1\"/><zc v=\"100101\"/><rt v=\"15,15,180\"/><mp v=\"EUR 6,60\"/>\n"
            + "      <i v=\"Mo-Fr 9-22#max. 3 h\"/><usertarif v=\"TRUE\"/><nostop v=\"true\"/><vignette v=\"yes\"/>\n"
            + "      <tarif v=\"Short stay#T1#15#60\"/><tarif v=\"Day#T2\"/>\n"
            + "      <coord><pt lat=\"48.21\" lng=\"16.37\"/><pt lat=\"48.21\" lng=\"16.378\"/>"
            + "<pt lat=\"48.206\" lng=\"16.378\"/></coord>\n"
            + "      <coord><pt lat=\"48.1\" lng=\"16.1\"/></coord>\n"
            + "    </zone>\n"
            + "    <zone><zn v=\"Tagesticket\"/><zc v=\"100102\"/><rt v=\"day\"/><fa v=\"True\"/><stoppable v=\"false\"/></zone>\n"
            + "  </city>\n"
            + "  <city>\n"
            + "    <cn v=\"Barcelonia\"/><country v=\"es\"/><isbarcelonacity v=\"true\"/><maxpolygondistance v=\"800\"/>\n"
            + "    <zone><zn v=\"Area Verda\"/><zc v=\"300101\"/><isbarcelona v=\"true\"/><ignoremanual v=\"true\"/></zone>\n"
            + "  </city>\n"
            + "</zones>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * parseZones takes a stream, so the XML goes through a real file in the rule's folder, which
     * JUnit removes after each test.
     */
    private ArrayList<CityObject> parse(String xml) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        try (FileInputStream in = new FileInputStream(file)) {
            return new Util().parseZones(in);
        }
    }

    @Test
    public void citiesZonesPolygonsAndFlags() throws Exception {
        ArrayList<CityObject> cities = parse(ZONES);

        assertEquals(2, cities.size());
        CityObject demo = cities.get(0);
        assertEquals("Demostadt", demo.getCityName());
        assertEquals("1001", demo.getCityCode());
        assertEquals("at", demo.getCountry());
        // maxpolygondistance "far" is no number, so the city gets 5000 instead; the second city's
        // 800 is kept.
        assertEquals(5000, demo.getMaxPolygonDistance());
        assertEquals(48.2082, demo.getCenterPoint().latitude, 1e-9);
        assertEquals(2, demo.getZones().size());

        CityObject.Zone zone = demo.getZones().get(0);
        assertEquals("Demostadt", zone.getCityName());
        assertEquals("100101", zone.getZoneCode());
        assertEquals("Mo-Fr 9-22#max. 3 h", zone.getZoneInfo());
        // rt 15,15,180 gives start, interval and maximum minutes and makes the zone real-time; rt
        // "day" in the next zone does not.
        assertTrue(zone.isParkMethodRealTime());
        assertEquals(15, zone.getMinStart());
        assertEquals(15, zone.getMinIntervall());
        assertEquals(180, zone.getMinMax());
        // TRUE and True both read as true, but "yes" does not, so needsVignette stays false;
        // nostop true clears canStop.
        assertTrue(zone.isUserTarifZone());
        assertFalse(zone.isCanStop());
        assertFalse(zone.isNeedsVignette());
        // isStoppable is true when no stoppable element is given; the day ticket's stoppable false
        // clears it.
        assertTrue(zone.isStoppable());
        // A one-point coord still becomes a polygon, so two are counted, and points keep their
        // file order.
        assertEquals(2, zone.getPolygonList().size());
        assertEquals(3, zone.getPolygonList().get(0).getPoints().size());
        assertEquals(16.378, zone.getPolygonList().get(0).getPoints().get(2).longitude, 1e-9);

        CityObject.Zone dayTicket = demo.getZones().get(1);
        assertFalse(dayTicket.isParkMethodRealTime());
        // Without nostop, canStop stays true.
        assertTrue(dayTicket.isCanStop());
        assertTrue(dayTicket.isFineAnul());
        assertFalse(dayTicket.isStoppable());
        // A zone with no coord elements gets an empty polygon list, not null.
        assertTrue(dayTicket.getPolygonList().isEmpty());

        CityObject barcelona = cities.get(1);
        assertTrue(barcelona.isBarcelonaCity());
        assertEquals(800, barcelona.getMaxPolygonDistance());
        // The city name is copied into each zone of that city.
        assertEquals("Barcelonia", barcelona.getZones().get(0).getCityName());
        assertTrue(barcelona.getZones().get(0).isBarcelona());
        assertTrue(barcelona.getZones().get(0).isIgnoreForManualSelection());
    }

    @Test
    public void tarifsFixedOrMinutesSurviveTheHandOverAsJson() throws Exception {
        ArrayList<CityObject.Tarif> tarifs = parse(ZONES).get(0).getZones().get(0).getTarifList();

        // MainActivity hands the list to the tarif screen as Gson JSON
        ArrayList<CityObject.Tarif> handedOver = Util.getTarifsFromString(new Gson().toJson(tarifs));

        // Tariff strings split on #: name and code first, then minimum and maximum minutes; a
        // tariff without the minute parts is fixed-price.
        assertEquals(2, handedOver.size());
        CityObject.Tarif shortStay = handedOver.get(0);
        assertEquals("Short stay", shortStay.getTarifName());
        assertEquals("T1", shortStay.getTarifCode());
        assertFalse(shortStay.isFixedPrice());
        assertEquals(15, shortStay.getMinuteMin());
        assertEquals(60, shortStay.getMinuteMax());
        CityObject.Tarif day = handedOver.get(1);
        assertEquals("T2", day.getTarifCode());
        assertTrue(day.isFixedPrice());
    }

    @Test
    public void brokenFileGivesNullAndCutFileDropsOpenCity() throws Exception {
        // a leaf with text content
        assertNull(parse("<zones><city><cn v=\"A\">text</cn></city></zones>"));
        // a zone leaf outside a zone
        assertNull(parse("<zones><city><cn v=\"A\"/><zn v=\"Z\"/></city></zones>"));
        // a file cut off inside a city is not refused: that city is left out
        ArrayList<CityObject> cut = parse(ZONES.substring(0, ZONES.indexOf("<zone><zn v=\"Area Verda\"")));
        // Cutting the text just before the Barcelonia zone leaves that city and the closing tags
        // out, so only the already closed Demostadt is returned.
        assertEquals(1, cut.size());
        assertEquals("Demostadt", cut.get(0).getCityName());
    }
}
