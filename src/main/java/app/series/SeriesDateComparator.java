package app.series;

import app.series.adapter.SeriesItem;

import com.galreno.cricketlive.livecricketscore.more_activities.Browse_Series;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Orders series by start date parsed as "dd MMM yyyy"; it never returns a negative-versus-positive
 * pair for swapped arguments, so equal dates compare as -1 both ways.
 */
public class SeriesDateComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        SeriesItem s1 = (SeriesItem) obj1;
        SeriesItem s2 = (SeriesItem) obj2;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        int res = -1;

        Date res1, res2;
        try {
            // A date that fails to parse makes the whole comparison -1, regardless of the other
            // item.
            res1 = dateFormat.parse(String.valueOf(s1.date));
            res2 = dateFormat.parse(String.valueOf(s2.date));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (res1 == null) {
            return res;
        }
        try {
            // Only a strictly later first date yields 1; equal or earlier dates both yield -1.
            if (res1.after(res2)) {
                res = 1;
            }
        } catch (Exception e) {
            res = 0;
        }
        return res;
    }

    // The enclosing instance is not used.
    public SeriesDateComparator(Browse_Series.SeriesLoader.ResponseListener owner) {}
}
