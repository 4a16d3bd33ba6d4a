/*
 * Turns bracketed emoji codes in a Spannable into JKIMEmojiSpan images. Three parallel 20-entry
 * arrays hold display names, bracket codes and alternative codes; the static initializer maps
 * every bracket code and two of the alternative codes to a pair of drawable resources.
 * transformExoression scans the text for bracketed runs, looks each one up in the primary map and
 * then the alternative map, and attaches a span sized by the caller's arguments, picking the
 * resource by show type. Text already covered by a matching emoji span is skipped, so the call can
 * be repeated on the same text.
 */
package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.Pair;

import com.ralvonia.obnolix.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JKIMEmojiHandler {
    /**
     * Keys are the exact bracket strings, brackets included; whole regex matches are looked up
     * against them.
     */
    private static Map<String, Pair<Integer, Integer>> emojiResources = new HashMap<>();
    /**
     * Only entries 4 and 5 of emojiIndexWx are mapped, and they are also the only alternative
     * codes in square brackets, the only form the scan pattern can find.
     */
    private static Map<String, Pair<Integer, Integer>> wxEmojiResources = new HashMap<>();
    public static final String[] emojiName = new String[]{"微笑", "愉快", "流泪", "发呆", "加油", "拜托", "调皮", "再见", "可怜", "坏笑", "惊讶", "疑问", "OK", "握手", "强", "抱拳", "月亮", "咖啡", "爱心", "玫瑰"};

    public static final String[] emojiIndex = new String[]{"[微笑]", "[愉快]", "[流泪]", "[发呆]", "[加油]", "[合十]", "[调皮]", "[再见]", "[可怜]",
            "[坏笑]", "[惊讶]", "[疑问]", "[OK]", "[握手]", "[强]", "[抱拳]", "[月亮]", "[咖啡]", "[爱心]", "[玫瑰]"};

    /**
     * Positions line up with emojiIndex, so the same index names the same emoji and drawable in
     * both arrays.
     */
    public final static String[] emojiIndexWx = {"/::)", "/:,@-D", "/::<", "/::|", "[GoForIt]", "[Worship]", "/::P", "/:bye", "/:8*", "/:B-)",
            "/::O", "/:?", "/:ok", "/:share", "/:strong", "/:@)", "/:moon", "/:coffee", "/:heart", "/:rose"};

    static {
        // Each pair is (large resource, small resource); transformExoression takes first for
        // TYPE_BIG and second otherwise.
        emojiResources.put(emojiIndex[0], new Pair<>(R.mipmap.jk_emoji_smile, R.mipmap.jk_emoji_smile_small));
        emojiResources.put(emojiIndex[1], new Pair<>(R.mipmap.jk_emoji_cheerful, R.mipmap.jk_emoji_cheerful_small));
        emojiResources.put(emojiIndex[2], new Pair<>(R.mipmap.jk_emoji_loudly_crying_face, R.mipmap.jk_emoji_loudly_crying_face_small));
        emojiResources.put(emojiIndex[3], new Pair<>(R.mipmap.jk_emoji_trance, R.mipmap.jk_emoji_trance_small));
        emojiResources.put(emojiIndex[4], new Pair<>(R.mipmap.jk_emoji_comeon, R.mipmap.jk_emoji_comeon_small));
        emojiResources.put(emojiIndex[5], new Pair<>(R.mipmap.jk_emoji_seek, R.mipmap.jk_emoji_seek_small));
        emojiResources.put(emojiIndex[6], new Pair<>(R.mipmap.jk_emoji_naughty, R.mipmap.jk_emoji_naughty_small));
        emojiResources.put(emojiIndex[7], new Pair<>(R.mipmap.jk_emoji_bye, R.mipmap.jk_emoji_bye_small));
        emojiResources.put(emojiIndex[8], new Pair<>(R.mipmap.jk_emoji_poor, R.mipmap.jk_emoji_poor_small));
        emojiResources.put(emojiIndex[9], new Pair<>(R.mipmap.jk_emoji_grin, R.mipmap.jk_emoji_grin_small));
        emojiResources.put(emojiIndex[10], new Pair<>(R.mipmap.jk_emoji_astonished, R.mipmap.jk_emoji_astonished_small));
        emojiResources.put(emojiIndex[11], new Pair<>(R.mipmap.jk_emoji_doubt, R.mipmap.jk_emoji_doubt_small));
        emojiResources.put(emojiIndex[12], new Pair<>(R.mipmap.jk_emoji_ok, R.mipmap.jk_emoji_ok_small));
        emojiResources.put(emojiIndex[13], new Pair<>(R.mipmap.jk_emoji_handshake, R.mipmap.jk_emoji_handshake_small));
        emojiResources.put(emojiIndex[14], new Pair<>(R.mipmap.jk_emoji_thumb, R.mipmap.jk_emoji_thumb_small));
        emojiResources.put(emojiIndex[15], new Pair<>(R.mipmap.jk_emoji_boxing, R.mipmap.jk_emoji_boxing_small));
        emojiResources.put(emojiIndex[16], new Pair<>(R.mipmap.jk_emoji_moon, R.mipmap.jk_emoji_moon_small));
        emojiResources.put(emojiIndex[17], new Pair<>(R.mipmap.jk_emoji_coffee, R.mipmap.jk_emoji_coffee_small));
        emojiResources.put(emojiIndex[18], new Pair<>(R.mipmap.jk_emoji_heart, R.mipmap.jk_emoji_heart_small));
        emojiResources.put(emojiIndex[19], new Pair<>(R.mipmap.jk_emoji_rose, R.mipmap.jk_emoji_rose_small));

        wxEmojiResources.put(emojiIndexWx[4], new Pair<>(R.mipmap.jk_emoji_comeon, R.mipmap.jk_emoji_comeon_small));
        wxEmojiResources.put(emojiIndexWx[5], new Pair<>(R.mipmap.jk_emoji_seek, R.mipmap.jk_emoji_seek_small));
    }

    /**
     * 将文本转换为Emoji
     */
    public static void transformExoression(Context context, Spannable spannable, int emojiSize, int emojiVerticalAlign,
                                           int viewHeight, @JKIMEmojiShowType int showType) {
        if (spannable == null)
            return;

        int length = spannable.length();
        // Maps the start of each existing JKIMEmojiSpan to its end; if two spans share a start,
        // the later one overwrites the earlier.
        HashMap<Integer, Integer> spannable_positions = new HashMap<Integer, Integer>();
        JKIMEmojiSpan[] emojiSpans = spannable.getSpans(0, length,
                JKIMEmojiSpan.class);
        for (JKIMEmojiSpan emojiSpan : emojiSpans) {
            spannable_positions.put(spannable.getSpanStart(emojiSpan),
                    spannable.getSpanEnd(emojiSpan));
        }

        // The lazy group stops at the first closing bracket, so "[OK][OK]" gives two matches,
        // while "[[OK]" matches as a whole, has no key, and the search resumes after it, leaving
        // the inner code unconverted.
        Pattern pattern = Pattern.compile("\\[(.*?)]");
        Matcher localMatcher = pattern.matcher(spannable);
        while (localMatcher.find()) {
            // A match is skipped only when an existing span starts and ends at the same indices: a
            // span over 1..5 blocks "[OK]" at 1..5 in "a[OK]b", but one over 1..3 does not, and a
            // new span is added.
            Integer end = spannable_positions.get(localMatcher.start());

            // skip ranges that already carry an emoji span
            if ((end == null) || (end != localMatcher.end())) {
                String group = localMatcher.group();
                // Primary codes win; the alternative map is consulted only when the group is not a
                // primary key.
                Pair<Integer, Integer> pic = emojiResources.get(group);
                if (pic == null) {
                    pic = wxEmojiResources.get(group);
                }
                Integer temp = null;
                if (pic != null) {
                    // Any show type other than TYPE_BIG selects the small resource, e.g. "[OK]"
                    // with TYPE_SMALL uses jk_emoji_ok_small.
                    temp = showType == JKIMEmojiShowType.TYPE_BIG ? pic.first : pic.second;
                }
                // Unknown codes and non-positive ids leave the text as plain characters.
                if (temp != null && temp > 0) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image
                    // span.
                    spannable.setSpan(
                            new JKIMEmojiSpan(context, temp.intValue(),
                                    emojiSize,
                                    emojiVerticalAlign, viewHeight, showType),
                            localMatcher.start(),
                            localMatcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
