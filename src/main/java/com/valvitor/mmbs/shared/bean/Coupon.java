package com.valvitor.mmbs.shared.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coupon; limitStartDate is the one Date-typed field, parsed by DateAdapter.
 */
public class Coupon implements Serializable {
    public String couponId;
    public String title;
    public int couponType;
    public long cost;
    /** Least order total in cents the coupon applies to. */
    public long minOrderMoney;
    public String limitEndDate;
    /** 0 unused, 1 used, 2 expired for the member's own coupons; 1 claimed for the coupon centre. */
    public int status;
    @JsonAdapter(DateAdapter.class)
    public Date limitStartDate;

    /**
     * Reads and writes the date in the app's "yyyy-MM-dd HH:mm:ss" form.
     */
    public static class DateAdapter extends TypeAdapter<Date> {
        private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(new SimpleDateFormat(PATTERN, Locale.CHINA).format(value));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String s = in.nextString();
            if (s.isEmpty()) {
                return null;
            }
            try {
                return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(s);
            } catch (ParseException e) {
                throw new IOException(e);
            }
        }
    }
}
