/*
 * Converts amounts held as long cents into yuan strings in several formats, parses yuan strings
 * back to cents, and animates a yuan value into a TextView. All formatting goes through
 * centToYuan, which divides by 100 exactly with BigDecimal before turning the result into a
 * double.
 */
package com.valvitor.mmbs.shared.util;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;

import java.math.BigDecimal;

public class MoneyUtil {

    public static String centToYuan¥Str(long cent) {
        return String.format("¥%.2f", centToYuan(cent));
    }

    public static String centToYuanStr(long cent) {
        return String.format("%.2f", centToYuan(cent));
    }

    /**
     * Drops the decimals only when the cent digits end in 00. For example, 1200 gives 12, 1250
     * gives 12.50, and 0 gives 0.00 because its string has a single digit.
     */
    public static String centToYuanStrNo00End(long cent){
        if (String.valueOf(cent).endsWith("00")) {
            return String.valueOf(cent/100);
        }
       return String.format("%.2f", centToYuan(cent));
    }

    /**
     * Trims a trailing .00 from the ¥ form: 1200 gives ¥12, while 1250 stays ¥12.50.
     */
    public static String centToYuan¥StrNo00End(long cent){
        String yuanStr = centToYuan¥Str(cent);
        if (yuanStr.endsWith(".00")){
            return yuanStr.substring(0,yuanStr.length()-3);
        }else
            return yuanStr;
    }

    public static String centToYuan¥StrNoZero(long cent) {
       return "¥"+ centToYuanStrNoZero(cent);
    }

    /**
     * Removes trailing zeros: 0 gives 0, 1200 gives 12, 1250 gives 12.50 cut to 12.5, and 1234
     * gives 12.34.
     */
    public static String centToYuanStrNoZero(long cent) {
        if (cent == 0) {
            return "0";
        }
        String centStr = String.valueOf(cent);
        if (centStr.endsWith("00")) {
            return String.valueOf(cent/100);
        }else if (centStr.endsWith("0")){
            String centToYuanStr = centToYuanStr(cent);
            return centToYuanStr.substring(0,centToYuanStr.length()-1);
        } else
            return String.format("%.2f", centToYuan(cent));
    }

    public static double centToYuan(long cent) {
        return BigDecimal.valueOf(cent).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    public static long yuanStrToCentLong(String yuan) {
        long ret = 0;
        if (StringUtils.isEmpty(yuan)) {
            return ret;
        }
        double myDouble = Double.parseDouble(yuan);
        if (myDouble > 0D) {
            // Adds half a cent before truncating so binary rounding does not lose a cent. For
            // example, 0.29 times 100 lands just under 29, but 0.295 times 100 truncates to 29.
            // Zero or negative input yields 0, and non-numeric text makes parseDouble throw.
            myDouble += 0.005;
        } else {
            myDouble = 0D;
        }
        double v = myDouble * 100;
        ret = new Double(v).longValue();
        return ret;
    }

    public static void setMoneyDataAnimator(final TextView tvMoney, long money) {
        // Counts up from 0 to the yuan value over 650 ms with ease-in-out, printing two decimals
        // on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, (float) centToYuan(money));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvMoney.setText(String.format("%.2f", animation.getAnimatedValue()));
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(650).start();
    }
}
