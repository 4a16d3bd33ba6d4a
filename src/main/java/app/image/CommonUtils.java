/*
 * Static helpers that turn input streams and app assets into bytes or text, turn a "/Date(n)/"
 * wrapper or a bare number string into a Chinese elapsed-time phrase through TimeSpanUtils, and
 * run small checks and charset conversions. The two time formatters share one branch layout. A
 * colon-separated duration is split and each part gets a unit suffix, any other result gets a
 * seconds suffix, and the year flag sends the value to a days formatter instead. isBlank is the
 * shared guard used by the other methods here and by PrefStore.
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;

/*
*字符串工具类
*
*/
public class CommonUtils {


    /*
     从输入流中读出字节
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException{

        // Copies the stream one byte at a time until read() returns -1. The input stream is never
        // closed here, so closing it stays with the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int read = 0;

        while (-1 != (read = inputStream.read())){

            out.write(read);

        }

        byte[] result = out.toByteArray();

        out.close();

        return result;
    }




    /*
    将"/Date(1450932995350)/"格式的日期进行解析
     */
    public static String toRelativeTime(String time, boolean isYear){
        StringBuilder builder = new StringBuilder();

        String timeSpan ;

        // Only non-null, non-empty input containing "Date(" is parsed. Anything else returns an
        // empty string.
        if(!CommonUtils.isBlank(time) && time.contains("Date("))
        {
            // Takes the text from index 6, just past a leading six-character "/Date(", up to the
            // last ')'. For "/Date(1450932995350)/" this leaves "1450932995350", which
            // Long.valueOf below must parse, or it throws NumberFormatException.
            timeSpan = time.substring(6, time.lastIndexOf(")"));
            if (!CommonUtils.isBlank(timeSpan)){
                //格式化时间段
                if(!isYear)
                {

                    String timeCount = TimeSpanUtils.formatDuration(Long.valueOf(timeSpan));



                    if(timeCount != null && timeCount.contains(":"))
                    {
                        // Walks the parts from last to first, so for a split result [x, y, z] the
                        // output is "z时y分x秒之前". With four parts, index 3 comes first with the 天
                        // suffix.
                        String[] times = timeCount.split(":");
                        for(int i = times.length -1; i>= 0; i--)
                        {
                            // Only indexes 0 to 3 have a branch, so any fifth or later part is
                            // dropped from the output.
                            if(3 == i) {
                                builder.append(times[i]);
                                builder.append("天");
                            }

                            if(2 == i) {
                                builder.append(times[i]);
                                builder.append("时");
                            }

                            if(1 == i) {
                                builder.append(times[i]);
                                builder.append("分");
                            }

                            if(i == 0) {
                                builder.append(times[i]);
                                builder.append("秒之前");
                            }
                        }

                    }
                    else
                    {
                        // Reached when the formatted duration has no colon. The whole value is
                        // printed once with the 秒钟之前 suffix.
                        builder.append(timeCount);
                        builder.append("秒钟之前");
                    }

                } else {
                    // With isYear set, the number goes to the days formatter and its result is
                    // used as is, with no suffix added.
                    timeSpan = TimeSpanUtils.formatDurationDays(Long.valueOf(timeSpan));
                    builder.append(timeSpan);
                }

            }

        }

        return builder.toString();
    }


    /**
     * Same formatting as toRelativeTime, but the input is the bare number string with no "/Date("
     * wrapper to strip.
     */
    public static String formatTimestamp(String timeSamp, boolean isYear){
        StringBuilder builder = new StringBuilder();
        String timeSpan;

        if(!CommonUtils.isBlank(timeSamp))
        {
            //格式化时间段
            if(!isYear)
            {
                String timeCount = TimeSpanUtils.formatDuration(Long.valueOf(timeSamp));

                if(timeCount != null && timeCount.contains(":"))
                {
                    String[] times = timeCount.split(":");
                    for(int i = times.length -1; i>= 0; i--)
                    {
                        if(3 == i) {
                            builder.append(times[i]);
                            builder.append("天");
                        }

                        if(2 == i) {
                            builder.append(times[i]);
                            builder.append("时");
                        }

                        if(1 == i) {
                            builder.append(times[i]);
                            builder.append("分");
                        }

                        if(i == 0) {
                            builder.append(times[i]);
                            builder.append("秒之前");
                        }
                    }

                }
                else
                {

                    builder.append(timeCount);
                    builder.append("秒钟之前");
                }

            } else {
                timeSpan = TimeSpanUtils.formatDurationDays(Long.valueOf(timeSamp));
                builder.append(timeSpan);
            }

        }

        return builder.toString();
    }


    /**
     * 从Asset目录读取一个文件的文本
     * @param assetPath
     * @param context
     * @return
     */
    public static String readAssetText(String assetPath, Context context){
        StringBuilder builder = new StringBuilder();

        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            // The reader decodes with the platform default charset.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(assetPath)));
            String line = "";

            // readLine strips line terminators, so the asset's lines are joined with no separator
            // between them.
            while((line = bf.readLine()) != null){
                builder.append(line);
            }

        } catch (IOException e) {
            // An open or read failure is only logged. The text gathered so far is returned, which
            // is empty if the asset could not be opened.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return builder.toString();
    }

    public static String readStreamToString(InputStream is) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];

        // Reads in 4096-byte chunks until end of stream. The stream is left open for the caller.
        for (int n; (n = is.read(b)) != -1;)
        {
            out.write(b, 0, n);
        }
        // Decodes the collected bytes with the platform default charset.
        sb.append(new String(out.toByteArray()));

        return sb.toString();
    }


    public static boolean isBlank(CharSequence s)
    {
        // Only null or an empty String counts as blank. Whitespace such as " " is not blank, and
        // since String.equals needs a String, an empty StringBuilder is not blank either.
        return (s == null || "".equals(s));
    }

    public static int getArrayLength(JSONArray jsonArray) {
        // Returns -1 for a null array and the real length otherwise, so an empty array gives 0,
        // not -1.
        int length = -1;
        if (jsonArray != null) {
            length = jsonArray.length();
            if (length > 0) {
                return length;
            }
        }
        return length;
    }

    /**
     * 是否为个位数
     * @param s
     * @return
     */
    public static boolean isSingleDigit(String s)
    {
        if(!isBlank(s))
        {
            // matches() needs the whole string to be one ASCII digit, so "7" passes while "07", "
            // 7" and "-1" fail.
            return s.matches("[0-9]");
        }

        return false;
    }

    /**
     * 从Latin1 to UTF-8
     * @param latin1Str
     * @return
     */
    public static String  latin1ToUtf8(String latin1Str)
    {
        String result = latin1Str;

        try {
            if(!isBlank(latin1Str)){
                // Turns each char back into one ISO-8859-1 byte and decodes those bytes as UTF-8.
                // This repairs text that was decoded with the wrong charset: "Ã©" becomes "é".
                // Chars above U+00FF cannot be encoded and come out as '?'.
                byte[] bytes = latin1Str.getBytes("ISO8859-1");
                result = new String(bytes, "UTF-8");
            }

        } catch (UnsupportedEncodingException e) {
            // On failure, and for blank input, the original string is returned unchanged.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 从UTF-8 to Latin1
     * @param latin1Str
     * @return
     */
    public static String  utf8ToLatin1(String latin1Str)
    {
        String result = latin1Str;

        try {
            if(!isBlank(latin1Str)){
                // The reverse conversion: each UTF-8 byte becomes one char, so "é" becomes "Ã©".
                // latin1ToUtf8 turns that result back into the original.
                byte[] bytes = latin1Str.getBytes("UTF-8");
                result = new String(bytes, "ISO8859-1");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

}
