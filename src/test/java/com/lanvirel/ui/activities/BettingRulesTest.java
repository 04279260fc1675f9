/*
 * Checks the patti resource arrays and the per-game-type digit check in
 * BettingDashboardActivity.isValidDigit. For each digit 0 to 9, its SP array must hold 12 pattis
 * of three distinct digits and its DP array 9 pattis with exactly two distinct digits. Each patti
 * has three digits in order, with 0 ranked above 9, and the last digit of its sum equals the
 * array's digit. No patti may appear twice across all twenty arrays. rule() asserts one accepted
 * entry and any number of refused ones for a game type.
 */
package com.lanvirel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.lanvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

/** The patti arrays and the per-game-type digit check the betting boards rest on. */
@RunWith(RobolectricTestRunner.class)
public class BettingRulesTest {
    private static final int[] SP = {R.array.sp_digit_zero, R.array.sp_digit_one, R.array.sp_digit_two, R.array.sp_digit_three, R.array.sp_digit_four,
            R.array.sp_digit_five, R.array.sp_digit_six, R.array.sp_digit_seven, R.array.sp_digit_eight, R.array.sp_digit_nine};
    private static final int[] DP = {R.array.dp_digit_zero, R.array.dp_digit_one, R.array.dp_digit_two, R.array.dp_digit_three, R.array.dp_digit_four,
            R.array.dp_digit_five, R.array.dp_digit_six, R.array.dp_digit_seven, R.array.dp_digit_eight, R.array.dp_digit_nine};
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void pattiArraysHoldEachPattiOnceUnderTheLastDigitOfItsSum() {
        // One set is shared by every SP and DP array, so a patti filed under two digits, or in
        // both an SP and a DP array, fails.
        Set<String> seen = new HashSet<>();
        for (int digit = 0; digit < 10; digit++) {
            checkPattis(res.getStringArray(SP[digit]), digit, 12, 3, seen);
            checkPattis(res.getStringArray(DP[digit]), digit, 9, 2, seen);
        }
    }

    private void checkPattis(String[] pattis, int digit, int count, int distinct, Set<String> seen) {
        assertEquals(count, pattis.length);
        for (String patti : pattis) {
            assertTrue(patti, patti.matches("\\d{3}") && seen.add(patti));
            // Zero counts as 10, so it sorts after 9 and adds nothing to the last digit of the
            // sum. For example 550 becomes 5,5,10: it is in order, its sum 20 gives digit 0, and
            // it has two distinct digits.
            int[] v = patti.chars().map(c -> c == '0' ? 10 : c - '0').toArray();
            assertTrue(patti, v[0] <= v[1] && v[1] <= v[2]);
            assertEquals(patti, digit, (v[0] + v[1] + v[2]) % 10);
            assertEquals(patti, distinct, IntStream.of(v).distinct().count());
        }
    }

    private void rule(String gameType, String accepted, String... refused) {
        assertTrue(gameType + " " + accepted, BettingDashboardActivity.isValidDigit(res, gameType, accepted));
        for (String digit : refused) {
            assertFalse(gameType + " " + digit, BettingDashboardActivity.isValidDigit(res, gameType, digit));
        }
    }

    @Test
    public void digitsAreCheckedPerGameType() {
        rule("SINGLE", "5", "55", "", "a");
        rule("JODI", "05", "5", "123", "ab");
        rule("SINGLE_PATTI", "890", "122", "321", "777", "12");
        rule("DOUBLE_PATTI", "550", "123", "212", "055", "777");
        rule("TRIPLE_PATTI", "000", "778", "77", "123");
        // A digit joined to a patti by '-' is accepted, while a double digit, a patti out of order
        // such as 321, or a missing side is refused.
        rule("HALF_SANGAM", "5-123", "55-123", "5-321", "5", "5-", "-123");
        // A pair of two pattis is accepted for HALF_SANGAM as well.
        rule("HALF_SANGAM", "122-777");
        // FULL_SANGAM needs a patti on both sides; a single digit on either side is refused.
        rule("FULL_SANGAM", "123-550", "5-123", "123-5", "123");
    }
}
