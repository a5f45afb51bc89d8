/*
 * Turns Chinese text into spaced, lowercase, toneless pinyin with pinyin4j, then derives from that
 * pinyin either an uppercase sort letter or a string of initials. One formatter, configured once
 * in the constructor, serves all calls on the shared instance.
 */
package com.ralbedor.healthservicedoctor.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音 (排序与搜索用), 基于 pinyin4j
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so for example lü becomes lv and the output stays within a to z.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 拼音, 音节之间用空格分开, 例如 "张三" -> "zhang san"; 非汉字原样保留, 连续的非汉字为一段
     * (多音字取第一个读音)
     */
    public String getSelling(String chinese) {
        StringBuilder builder = new StringBuilder();
        boolean lastWasHanzi = false;
        for (char c : (chinese == null ? "" : chinese).toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters it has no reading for, which marks them as
                // non-Chinese here.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式固定, 不会出现
            }
            boolean isHanzi = pinyins != null && pinyins.length > 0;
            // A space goes between two Chinese syllables and at each switch between Chinese and
            // other text: "张三ab1" gives "zhang san ab1", and "ab张" gives "ab zhang".
            if (builder.length() > 0 && (isHanzi || lastWasHanzi)) {
                builder.append(' ');
            }
            builder.append(isHanzi ? pinyins[0] : String.valueOf(c));
            lastWasHanzi = isHanzi;
        }
        return builder.toString();
    }

    /**
     * 排序字母: 首字母大写 A-Z, 其它为 "#"
     */
    public String getAlpha(String selling) {
        if (selling == null || selling.trim().isEmpty()) return "#";
        // Locale.ROOT keeps case mapping independent of the device language. Example: "zhang san"
        // gives "Z", while "1abc" or null gives "#".
        String first = selling.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }

    /**
     * 各段首字母, 例如 "zhang san" -> "zs"
     */
    public String getAllAlpha(String selling) {
        StringBuilder builder = new StringBuilder();
        for (String part : (selling == null ? "" : selling).split(" ")) {
            // Runs of spaces yield empty parts, which are skipped; "zhang san ab1" gives "zsa".
            if (!part.isEmpty()) {
                builder.append(Character.toLowerCase(part.charAt(0)));
            }
        }
        return builder.toString();
    }
}
