// Stand-in for qzl pickers' DateDeal (not served by any registry): the current local time as text.
package com.qzl.qapickers.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateDeal {

    private DateDeal() {
    }

    /** "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
