/*
 * Checks the Aadhaar and PAN format rules directly, without Robolectric or any screen.
 */
package org.briradex.aepslib.aeps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.briradex.aepslib.common.DialogHelper;
import org.junit.Test;

public class InputRulesTest {

    @Test
    public void aadhaarNeedsTwelveDigitsAndItsVerhoeffCheckDigit() {
        assertTrue(AadhaarValidator.isValid("234123412346"));
        // Same digits as the valid number with a different last digit, so the check digit fails.
        assertFalse(AadhaarValidator.isValid("234123412345"));
        assertFalse(AadhaarValidator.isValid("134123412346"));
        assertFalse(AadhaarValidator.isValid("23412341234"));
        // Spaces are not stripped, so grouped input is refused.
        assertFalse(AadhaarValidator.isValid("2341 2341 2346"));
    }

    @Test
    public void panIsFiveLettersFourDigitsAndALetter() {
        DialogHelper helper = new DialogHelper();
        assertTrue(helper.isValidPan("ABCDE1234F"));
        // Lowercase letters are refused.
        assertFalse(helper.isValidPan("abcde1234f"));
        assertFalse(helper.isValidPan("ABCD12345F"));
        assertFalse(helper.isValidPan("ABCDE1234"));
    }
}
