/*
 * Holds the emoji tables and turns bracketed emoji tokens in a Spannable into inline EmojiSpan
 * images. A static initializer maps each bracket token to a pair of large and small image
 * resources. It also maps two bracketed text codes to the same pairs as their bracket
 * counterparts. replaceWithSpans scans the text for bracketed tokens and looks each one up in
 * those maps. It attaches a span over every match that resolves and skips ranges already covered
 * by an EmojiSpan with identical bounds.
 */
package app.chat.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.Pair;

import com.ralvonia.obnolix.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功    能：表情数据工具类
 */
public class EmojiUtils {

    /**
     * Keys are text codes. Only EMOJI_CODES[4] and [5] are registered, and since they are the only
     * codes written in brackets, they are the only ones the bracket pattern in replaceWithSpans
     * can reach.
     */
    private static Map<String, Pair<Integer, Integer>> codeResources = new HashMap<>();
    /**
     * Pair.first is the large image and Pair.second the small one, and emotionSize chooses between
     * them.
     */
    private static Map<String, Pair<Integer, Integer>> bracketResources = new HashMap<>();

    /**
     * Display names, 20 entries long like EMOJI_BRACKETS and EMOJI_CODES.
     */
    public static final String[] EMOJI_NAMES = new String[]{"微笑", "愉快", "流泪", "发呆", "加油", "拜托", "调皮", "再见", "可怜", "坏笑", "惊讶",
            "疑问", "OK", "握手", "强", "抱拳", "月亮", "咖啡", "爱心", "玫瑰"};

    public static final String[] EMOJI_BRACKETS = new String[]{
            "[微笑]", "[愉快]", "[流泪]", "[发呆]", "[加油]", "[合十]", "[调皮]", "[再见]", "[可怜]", "[坏笑]", "[惊讶]",
            "[疑问]", "[OK]", "[握手]", "[强]", "[抱拳]", "[月亮]", "[咖啡]", "[爱心]", "[玫瑰]"};

    public static final String[] EMOJI_CODES = new String[]{
            "/::)", "/:,@-D", "/::<", "/::|", "[GoForIt]", "[Worship]", "/::P", "/:bye", "/:8*", "/:B-)", "/::O", "/:?", "/:ok", "/:share", "/:strong", "/:@)", "/:moon", "/:coffee", "/:heart", "/:rose"};

    static {
        // Map keys are taken from the array by index, so reordering EMOJI_BRACKETS changes which
        // image each token shows.
        bracketResources.put(EMOJI_BRACKETS[0], Pair.create(R.mipmap.jk_emoji_smile, R.mipmap.jk_emoji_smile_small));
        bracketResources.put(EMOJI_BRACKETS[1], Pair.create(R.mipmap.jk_emoji_cheerful, R.mipmap.jk_emoji_cheerful_small));
        bracketResources.put(EMOJI_BRACKETS[2], Pair.create(R.mipmap.jk_emoji_loudly_crying_face, R.mipmap.jk_emoji_loudly_crying_face_small));
        bracketResources.put(EMOJI_BRACKETS[3], Pair.create(R.mipmap.jk_emoji_trance, R.mipmap.jk_emoji_trance_small));
        bracketResources.put(EMOJI_BRACKETS[4], Pair.create(R.mipmap.jk_emoji_comeon, R.mipmap.jk_emoji_comeon_small));
        bracketResources.put(EMOJI_BRACKETS[5], Pair.create(R.mipmap.jk_emoji_seek, R.mipmap.jk_emoji_seek_small));
        bracketResources.put(EMOJI_BRACKETS[6], Pair.create(R.mipmap.jk_emoji_naughty, R.mipmap.jk_emoji_naughty_small));
        bracketResources.put(EMOJI_BRACKETS[7], Pair.create(R.mipmap.jk_emoji_bye, R.mipmap.jk_emoji_bye_small));
        bracketResources.put(EMOJI_BRACKETS[8], Pair.create(R.mipmap.jk_emoji_poor, R.mipmap.jk_emoji_poor_small));
        bracketResources.put(EMOJI_BRACKETS[9], Pair.create(R.mipmap.jk_emoji_grin, R.mipmap.jk_emoji_grin_small));
        bracketResources.put(EMOJI_BRACKETS[10], Pair.create(R.mipmap.jk_emoji_astonished, R.mipmap.jk_emoji_astonished_small));
        bracketResources.put(EMOJI_BRACKETS[11], Pair.create(R.mipmap.jk_emoji_doubt, R.mipmap.jk_emoji_doubt_small));
        bracketResources.put(EMOJI_BRACKETS[12], Pair.create(R.mipmap.jk_emoji_ok, R.mipmap.jk_emoji_ok_small));
        bracketResources.put(EMOJI_BRACKETS[13], Pair.create(R.mipmap.jk_emoji_handshake, R.mipmap.jk_emoji_handshake_small));
        bracketResources.put(EMOJI_BRACKETS[14], Pair.create(R.mipmap.jk_emoji_thumb, R.mipmap.jk_emoji_thumb_small));
        bracketResources.put(EMOJI_BRACKETS[15], Pair.create(R.mipmap.jk_emoji_boxing, R.mipmap.jk_emoji_boxing_small));
        bracketResources.put(EMOJI_BRACKETS[16], Pair.create(R.mipmap.jk_emoji_moon, R.mipmap.jk_emoji_moon_small));
        bracketResources.put(EMOJI_BRACKETS[17], Pair.create(R.mipmap.jk_emoji_coffee, R.mipmap.jk_emoji_coffee_small));
        bracketResources.put(EMOJI_BRACKETS[18], Pair.create(R.mipmap.jk_emoji_heart, R.mipmap.jk_emoji_heart_small));
        bracketResources.put(EMOJI_BRACKETS[19], Pair.create(R.mipmap.jk_emoji_rose, R.mipmap.jk_emoji_rose_small));

        // These two codes reuse the resource pairs of brackets 4 and 5, so either spelling shows
        // the same image.
        codeResources.put(EMOJI_CODES[4], Pair.create(R.mipmap.jk_emoji_comeon, R.mipmap.jk_emoji_comeon_small));
        codeResources.put(EMOJI_CODES[5], Pair.create(R.mipmap.jk_emoji_seek, R.mipmap.jk_emoji_seek_small));
    }

    /**
     * 设置文本中表情
     *
     * @param context      上下文
     * @param text         聊天文本
     * @param textSize     文本字体大小
     * @param verticalType 垂直模式：模式0-底部对齐；模式1-中间对齐
     * @param contentHeight 内容高度
     * @param emotionSize  0 使用大图，否则使用小图
     */
    public static void replaceWithSpans(Context context, Spannable text,
                                        int textSize, int verticalType, int contentHeight, int emotionSize) {
        // A null text is ignored, and an empty one simply finds no matches.
        if (text == null) {
            return;
        }
        int length = text.length();
        // Maps the start offset to the end offset of every EmojiSpan already present. If two spans
        // share a start, the one read last wins.
        Map<Integer, Integer> spanIndex = new HashMap<>();
        EmojiSpan[] oldSpans = text.getSpans(0, length, EmojiSpan.class);
        for (EmojiSpan span : oldSpans) {
            int startIndex = text.getSpanStart(span);
            int endIndex = text.getSpanEnd(span);
            spanIndex.put(startIndex, endIndex);
        }
        EmojiSpan span;
        // The pattern is non-greedy, so "[a][b]" gives two matches, [a] and [b], rather than one
        // spanning both. Each match includes its brackets, as the map keys do.
        Pattern p = Pattern.compile("\\[(.*?)]");
        Matcher matcher = p.matcher(text); // 获取匹配器对象
        while (matcher.find()) {
            Integer end = spanIndex.get(matcher.start());
            // A match is skipped only when an existing span covers exactly the same range, so
            // repeat calls don't stack spans. After "hi[微笑]" gets a span over 2..6, a second call
            // sees start 2 mapped to end 6 and moves on.
            if (end != null && end == matcher.end()) {
                continue;
            }
            String key = matcher.group();
            Pair<Integer, Integer> map = bracketResources.get(key);
            // Bracket tokens take priority. Unknown tokens such as "[abc]" are in neither map and
            // stay plain text.
            if (map == null)
                map = codeResources.get(key);

            Integer emotionResourceId = null;
            if (map != null)
                emotionResourceId = (emotionSize == 0) ? map.first : map.second;

            if (emotionResourceId != null && emotionResourceId > 0) {
                // emotionSize is also passed as the span's alignment, so the value 1 both selects
                // the small image and centres it within contentHeight.
                span = new EmojiSpan(context, emotionResourceId, textSize, verticalType, contentHeight, emotionSize);
                text.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
