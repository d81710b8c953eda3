/*
 * Runs under Robolectric and pins the verdicts expected from DataCheckUtil.CheckIdCard and
 * PhoneUtils.isMobile on sample good and bad inputs.
 */
package com.selbedex.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputCheckTest {

    @Test
    public void idCardNeedsEighteenCharsARealBirthDateAndItsCheckChar() {
        assertTrue(DataCheckUtil.CheckIdCard("11010519491231002X"));
        // Birth date 20000229 must pass, since 2000 is a leap year.
        assertTrue(DataCheckUtil.CheckIdCard("110101200002290018"));
        // The first number with its last char changed from X to 1, so only the check char is
        // wrong.
        assertFalse(DataCheckUtil.CheckIdCard("110105194912310021"));
        assertFalse(DataCheckUtil.CheckIdCard("11010519491231002"));
        // Birth date 19900230, a February 30, must fail.
        assertFalse(DataCheckUtil.CheckIdCard("110101199002300014"));
    }

    @Test
    public void mobileIsElevenDigitsStartingOneThenThreeToNine() {
        assertTrue(PhoneUtils.isMobile("13812345678"));
        assertFalse(PhoneUtils.isMobile("1381234567"));
        assertFalse(PhoneUtils.isMobile("12812345678"));
        assertFalse(PhoneUtils.isMobile("1381234567a"));
    }
}
