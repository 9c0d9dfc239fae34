// Part of the plain stand-in for the company server (see Server): a tiny JSON reader and writer for
// the seed data, request bodies and the request log. Objects read as LinkedHashMap, arrays as
// ArrayList, numbers as BigDecimal (so 1 is written back as 1), and the rest as String or Boolean.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    static Object parse(String text) {
        Json json = new Json(text);
        Object value = json.value();
        json.space();
        if (json.i < json.s.length())
            throw json.error();
        return value;
    }

    /** A value as text: a string as it is, anything else as JSON. */
    static String str(Object value) {
        return value instanceof String ? (String) value : write(value);
    }

    static String write(Object value) {
        StringBuilder b = new StringBuilder();
        write(value, b);
        return b.toString();
    }

    private static void write(Object value, StringBuilder b) {
        if (value instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                b.append(sep);
                quote(String.valueOf(e.getKey()), b);
                b.append(':');
                write(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (value instanceof List) {
            b.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                b.append(sep);
                write(item, b);
                sep = ",";
            }
            b.append(']');
        } else if (value instanceof String) {
            quote((String) value, b);
        } else {
            b.append(value);
        }
    }

    private static void quote(String text, StringBuilder b) {
        b.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                b.append('\\').append(c);
            else if (c < 0x20)
                b.append(String.format("\\u%04x", (int) c));
            else
                b.append(c);
        }
        b.append('"');
    }

    private Object value() {
        space();
        if (i >= s.length())
            throw error();
        char c = s.charAt(i);
        if (c == '{') {
            i++;
            Map<String, Object> map = new LinkedHashMap<>();
            space();
            if (take('}'))
                return map;
            do {
                space();
                String key = string();
                space();
                expect(':');
                map.put(key, value());
                space();
            } while (take(','));
            expect('}');
            return map;
        }
        if (c == '[') {
            i++;
            List<Object> list = new ArrayList<>();
            space();
            if (take(']'))
                return list;
            do {
                list.add(value());
                space();
            } while (take(','));
            expect(']');
            return list;
        }
        if (c == '"')
            return string();
        for (Object word : new Object[]{Boolean.TRUE, Boolean.FALSE, null}) {
            if (s.startsWith(String.valueOf(word), i)) {
                i += String.valueOf(word).length();
                return word;
            }
        }
        int start = i;
        while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
            i++;
        try {
            return new BigDecimal(s.substring(start, i));
        } catch (NumberFormatException e) {
            throw error();
        }
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (i < s.length()) {
            char c = s.charAt(i++);
            if (c == '"')
                return b.toString();
            if (c != '\\' || i >= s.length()) {
                b.append(c);
                continue;
            }
            char e = s.charAt(i++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u':
                    if (i + 4 > s.length())
                        throw error();
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                    break;
                default: b.append(e);
            }
        }
        throw error();
    }

    private boolean take(char c) {
        if (i < s.length() && s.charAt(i) == c) {
            i++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!take(c))
            throw error();
    }

    private void space() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i)))
            i++;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("bad JSON at " + i);
    }
}
