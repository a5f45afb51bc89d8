/*
 * Plain JUnit check of the pinyin helper. Han characters are spelled in pinyin with Latin text
 * kept. getAlpha gives the upper-case sort letter, or # for a leading digit, and getAllAlpha gives
 * the initials.
 */
package com.ralbedor.healthservicedoctor.utils.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterParserTest {

    @Test
    public void pinyinGivesSortLetterAndInitials() {
        CharacterParser parser = CharacterParser.getInstance();
        String selling = parser.getSelling("张三");
        assertEquals("zhang san", selling);
        assertEquals("Z", parser.getAlpha(selling));
        assertEquals("zs", parser.getAllAlpha(selling));
        assertEquals("Tom li", parser.getSelling("Tom李"));
        assertEquals("#", parser.getAlpha(parser.getSelling("1号")));
    }
}
