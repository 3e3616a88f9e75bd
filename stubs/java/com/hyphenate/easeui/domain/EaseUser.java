package com.hyphenate.easeui.domain;

import java.text.Collator;
import java.util.Locale;

/**
 * Stand-in for EaseUI's user profile: IM user name, nick, avatar and the initial letter that
 * contact lists are grouped by.
 */
public class EaseUser {
    // First characters (in Chinese collation order) of the pinyin initials A..Z that exist.
    private static final String PINYIN_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
        initialLetter = null;
    }

    public String getNickname() {
        return getNick();
    }

    public void setNickname(String nickname) {
        setNick(nickname);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    /**
     * The upper-case first letter of the nick (of the user name when there is no nick), the
     * pinyin initial for a Chinese character, or "#".
     */
    public String getInitialLetter() {
        if (initialLetter == null) {
            String name = nick != null && !nick.trim().isEmpty() ? nick.trim() : username;
            initialLetter = initialLetterOf(name);
        }
        return initialLetter;
    }

    private static String initialLetterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c >= '\u4e00' && c <= '\u9fa5') {
            Collator collator = Collator.getInstance(Locale.CHINA);
            String s = String.valueOf(c);
            int i = PINYIN_BOUNDS.length() - 1;
            while (i > 0 && collator.compare(s, PINYIN_BOUNDS.substring(i, i + 1)) < 0) {
                i--;
            }
            return String.valueOf(PINYIN_LETTERS.charAt(i));
        }
        return "#";
    }
}
