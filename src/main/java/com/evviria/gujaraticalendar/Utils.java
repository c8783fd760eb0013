package com.evviria.gujaraticalendar;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;

public class Utils {

    public static class DateUtil {
        public static Date AddMinutes(Date date, int minutes) {
            // The long factor keeps the product from overflowing int. For example, 90 minutes adds
            // 5,400,000 ms.
            return new Date(date.getTime() + minutes * 60000L);
        }
    }

    /**
     * Turns Base64 text back into the object that was serialized into it.
     */
    public static Object stringToObject(String text) throws IOException, ClassNotFoundException {
        // Text that is not valid Base64 throws IllegalArgumentException here, before any object is
        // read.
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

    /**
     * Drawable id by name, 0 when there is none.
     */
    public static int getResource(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Text colour of a choghadiya slot by the name it holds: green for the good ones, blue for ચલ,
     * red for the bad ones.
     */
    public static int getChoghadiaColor(String slot) {
        // Good names are tested first, so a slot holding both a good and a bad name is green.
        // Anything matching neither list is blue. A null slot throws.
        if (slot.contains("અમૃત") || slot.contains("શુભ") || slot.contains("લાભ"))
            return 0xff2e7d32;
        if (slot.contains("રોગ") || slot.contains("કાલ") || slot.contains("ઉદ્વેગ"))
            return 0xffc62828;
        return 0xff1565c0;
    }
}
