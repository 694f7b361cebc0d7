package app.series;

import app.series.adapter.SeriesItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders series by start date parsed as "dd MMM yyyy"; equal dates compare as 0.
 */
public class SeriesDateComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        SeriesItem s1 = (SeriesItem) obj1;
        SeriesItem s2 = (SeriesItem) obj2;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        int res = -1;

        Date date1, date2;
        try {
            // A date that fails to parse makes the whole comparison -1, regardless of the other
            // item.
            date1 = dateFormat.parse(String.valueOf(s1.date));
            date2 = dateFormat.parse(String.valueOf(s2.date));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (date1 == null) {
            return res;
        }
        try {
            // Equal dates yield 0, so swapped arguments give opposite signs.
            res = date1.compareTo(date2);
        } catch (Exception e) {
            res = 0;
        }
        return res;
    }
}
