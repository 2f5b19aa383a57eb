/*
 * Counts calendar days between two dates by their day of the year, ignoring the time of day.
 */
package app.common;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(Date smdate, Date bdate) {

        Calendar cal = new GregorianCalendar();
        cal.setTime(smdate);
        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(bdate);

        // Example: from day 364 of a 365-day year to day 2 of the next year, the count starts at 2
        // - 364 = -362, and adding the earlier year's 365 days gives 3.
        int day1 = cal2.get(Calendar.DAY_OF_YEAR);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);

        int betweenDays = day1 - day2;
        int y2 = cal2.get(Calendar.YEAR);
        if (cal.get(Calendar.YEAR) != y2) {
            do {
                // Each year crossed adds its own length, so a leap year counts 366.
                betweenDays += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal.add(Calendar.YEAR, 1);
            } while (cal.get(Calendar.YEAR) != y2);
        }
        return betweenDays;
    }
}
