/*
 * Plain JUnit checks of IdcardUtils and Validator on resident ID and mobile numbers: validity,
 * birth date and sex read from the number, and masking for display.
 */
package com.ralbedor.healthservicedoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardUtilsTest {

    @Test
    public void checkDigitAndBirthDateDecideValidity() {
        // The first number and the wrong-check-digit one below differ only in their last
        // character, so that character alone decides validity. X is accepted in either case.
        assertTrue(IdcardUtils.isValidIdNoForYuanYou("11010519491231002X"));
        assertTrue(IdcardUtils.isValidIdNoForYuanYou("11010519491231002x"));
        assertTrue(IdcardUtils.isValidIdNoForYuanYou("440304199003074510"));
        assertFalse(IdcardUtils.isValidIdNoForYuanYou("110105194912310021"));  // wrong check digit
        assertFalse(IdcardUtils.isValidIdNoForYuanYou("110105194913310025")); // month 13
        // Seventeen characters is rejected. The 15-digit form is checked by validateCard, where
        // month 13 also fails.
        assertFalse(IdcardUtils.isValidIdNoForYuanYou("11010519491231002"));
        assertTrue(IdcardUtils.validateCard("110105491231002"));                // old 15-digit number
        assertFalse(IdcardUtils.validateCard("110105491331002"));
        assertTrue(Validator.isIDCard("440304199003074510"));
    }

    @Test
    public void birthDateAndSexComeFromTheNumber() {
        assertEquals("1949-12-31", IdcardUtils.getBirthByIdCard("11010519491231002X"));
        assertEquals("女", IdcardUtils.getGenderByIdCard("11010519491231002X"));
        assertEquals("男", IdcardUtils.getGenderByIdCard("440304199003074510"));
        // A number that fails validation gives an empty sex.
        assertEquals("", IdcardUtils.getGenderByIdCard("110105194912310021"));
    }

    @Test
    public void numbersAreMaskedForDisplay() {
        // makeIDCard keeps the first six and last four characters and stars the eight birth-date
        // digits. makeMobilePasswordFor4 keeps three and four digits around four stars.
        // makeMobilePassword stars everything but the last four. checkTemporaryIDCard returns
        // empty for a temporary number and the number itself otherwise.
        assertEquals("110105********002X", IdcardUtils.makeIDCard("11010519491231002X"));
        assertEquals("138****5678", IdcardUtils.makeMobilePasswordFor4("13812345678"));
        assertEquals("*******5678", IdcardUtils.makeMobilePassword("13812345678"));
        assertEquals("", IdcardUtils.checkTemporaryIDCard("LS2018000123"));
        assertEquals("440304199003074510", IdcardUtils.checkTemporaryIDCard("440304199003074510"));
    }

    @Test
    public void mobileIsABareElevenDigitNumber() {
        assertTrue(Validator.isMobile("13812345678"));
        // Only a bare 11-digit number passes. A country prefix fails, a second digit of 2 fails,
        // and 10 digits fail.
        assertFalse(Validator.isMobile("8613812345678"));
        assertFalse(Validator.isMobile("12812345678"));
        assertFalse(Validator.isMobile("1381234567"));
    }
}
