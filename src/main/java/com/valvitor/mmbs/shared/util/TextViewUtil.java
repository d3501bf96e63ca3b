/*
 * Text helpers for TextViews: a strike-through line, plain text taken out of HTML with regular
 * expressions, and a title preceded by tag labels, each label drawn by a span over that tag's own
 * characters.
 */
package com.valvitor.mmbs.shared.util;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Tag;

import java.util.List;

public class TextViewUtil {

    public static void addThroughLine(TextView textView) {
        // The flags are added to the paint's current ones, so earlier flags such as an underline
        // stay.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The text of an HTML fragment: tags dropped, common entities decoded.
     */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks are removed first, content included, because dropping only their
        // tags would leave code as text; (?is) lets the match span lines and ignore case. &amp; is
        // decoded last, so &amp;lt; becomes &lt; rather than <.
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .trim();
    }

    /**
     * The title after its tags, each tag drawn as a small outlined label.
     */
    public static void setTagTitle(TextView textView, String title, List<Tag> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag == null || TextUtils.isEmpty(tag.name)) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag.name);
                // The span covers exactly the tag's characters; a null or empty name was skipped
                // above, so no empty span is ever set.
                builder.setSpan(new IconTextSpan(textView.getContext(), R.color.red, tag.name, R.color.red),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (title != null) {
            builder.append(title);
        }
        textView.setText(builder);
    }
}
