package com.ralvonia.bj.network.impl;

/**
 * HttpLoggingInterceptor whose lines show \\uXXXX escapes (e.g. Chinese text in JSON) as the
 * characters they stand for.
 */
public class AutoReplaceTextAndHttpLoggingInterceptor extends HttpLoggingInterceptor {

    public AutoReplaceTextAndHttpLoggingInterceptor(Logger logger) {
        super(logger);
    }

    @Override
    protected String format(String message) {
        if (message == null || !message.contains("\\u")) {
            return message;
        }
        StringBuilder out = new StringBuilder(message.length());
        int i = 0;
        while (i < message.length()) {
            char c = message.charAt(i);
            if (c == '\\' && i + 5 < message.length() && message.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(message.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: keep the text as it is
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
