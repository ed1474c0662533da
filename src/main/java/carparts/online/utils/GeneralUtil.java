package carparts.online.utils;

import carparts.online.models.AddressModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers for lists, addresses and dates.
 */
public class GeneralUtil {

    /**
     * Dates from the API look like "2024-05-17T14:30:00" (anything after the seconds is ignored).
     */
    private static final String API_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_DATE_PATTERN = "dd.MM.yyyy";

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * One line for an address: street line, then "district / province", e.g.
     * "Atatürk Cad. No:5 Kadıköy / İstanbul". Missing parts are left out.
     */
    public static String getAddressString(AddressModel addressModel) {
        if (addressModel == null) return "";
        StringBuilder builder = new StringBuilder();
        append(builder, addressModel.getNeighborhood(), "");
        append(builder, addressModel.getCity(), " ");
        append(builder, addressModel.getState(), " / ");
        return builder.toString();
    }

    private static void append(StringBuilder builder, String part, String separator) {
        if (part == null || part.trim().isEmpty()) return;
        if (builder.length() > 0) builder.append(separator);
        builder.append(part.trim());
    }

    /**
     * An API date as dd.MM.yyyy, e.g. "2024-05-17T14:30:00" gives "17.05.2024".
     */
    public static String getDate(String apiDate) {
        return getDate(apiDate, API_DATE_PATTERN, DISPLAY_DATE_PATTERN);
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Rewrites value from inPattern to outPattern. Null gives "", and a value that does not parse is
     * returned as it is.
     */
    public static String getDate(String value, String inPattern, String outPattern) {
        if (value == null) return "";
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.US).parse(value);
            return getDate(date, outPattern);
        } catch (ParseException e) {
            return value;
        }
    }
}
