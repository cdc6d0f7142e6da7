// Stand-in for RongCloud IM kit (io.rong.imkit.utils), holding only the members the app calls.
package io.rong.imkit.utils;

/** Emoji helpers for text input and message text. */
public class AndroidEmoji {

    /**
     * The text ready to show. Emoji are drawn by the system font here, so this is the text itself,
     * of the same length (callers restore the cursor by index afterwards).
     */
    public static CharSequence ensure(String input) {
        return input;
    }

    /** True when text is not empty and holds only emoji code points (joiners included). */
    public static boolean isEmoji(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        boolean sawEmoji = false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == 0x200D || cp == 0xFE0F) {
                continue; // zero-width joiner, emoji presentation selector
            }
            if (!isEmojiCodePoint(cp)) {
                return false;
            }
            sawEmoji = true;
        }
        return sawEmoji;
    }

    static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) // pictographs, faces, transport, symbols
                || (cp >= 0x2600 && cp <= 0x27BF) // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF) // technical (watch, hourglass)
                || (cp >= 0x2B00 && cp <= 0x2BFF) // arrows, stars
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049;
    }
}
