package presto.park.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class Parktransaction {
    String begin;
    String end;
    String city;
    String zone;
    String matricula;
    String price;

    public String getBegin() { return begin; }

    public void setBegin(String begin) { this.begin = begin; }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) { this.end = end; }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setCost(String cost) {
        price = cost;
    }

    public String getPrice() {
        return price;
    }

    public static final class Tx implements BaseColumns {
        // This class cannot be instantiated
        private Tx() {
        }

        public static final String PROVIDER_NAME = "util.ParktransactionProvider";
        public static final Uri CONTENT_URI = Uri.parse("content://" + PROVIDER_NAME + "/transaction");

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of parktransactions.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.util.tx";

        /**
         * The unique ID for a row.
         * <P>Type: INTEGER (int)</P>
         */
        public static final String _ID = BaseColumns._ID;

        /**
         * The begin of the park-date
         * <P>Type: TEXT</P>
         */
        public static final String BEGIN = "begin";

        /**
         * The end of the park-date
         * <P>Type: TEXT</P>
         */
        public static final String END = "end";

        /**
         * The city the park has been done
         * <P>Type: TEXT</P>
         */
        public static final String CITY = "city";

        /**
         * The parkzone the park has been done
         * <P>Type: TEXT</P>
         */
        public static final String ZONE = "zone";

        /**
         * The price of the park
         * <P>Type: TEXT</P>
         */
        public static final String PRICE = "price";

        /**
         * The license plate of the car
         * <P>Type: TEXT</P>
         */
        public static final String MATRICULA = "matricula";
    }
}
