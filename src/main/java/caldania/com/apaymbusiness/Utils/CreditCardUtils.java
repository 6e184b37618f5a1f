package caldania.com.apaymbusiness.Utils;

import java.util.Calendar;

public class CreditCardUtils {

    /** True for a "MM/YY" or "MM/YYYY" expiry that is a real month, this month or later. */
    public static boolean isValidDate(String date) {
        try {
            String[] parts = date.split("/");
            int month = Integer.parseInt(parts[0]);
            int year = Integer.parseInt(parts[1]);
            if (year < 100) {
                year += 2000;
            }
            Calendar now = Calendar.getInstance();
            return month >= 1 && month <= 12
                    && year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
