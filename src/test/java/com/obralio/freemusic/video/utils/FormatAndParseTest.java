/*
 * Tests FormatUtils' count and duration strings and SuggestionParser's reading of a JSONP
 * suggestion reply, including replies it cannot fully read.
 */
package com.obralio.freemusic.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatAndParseTest {

    @Test
    public void countsTakeOneDecimalBelowTenUnits() {
        assertEquals("999", FormatUtils.formatCount(999));
        // 1234 divided by 1000 is 1.234, which is below ten units, so it keeps one decimal and
        // gives "1.2k".
        assertEquals("1.2k", FormatUtils.formatCount(1234));
        // An exact 1.0 is shown as "1k", without the ".0".
        assertEquals("1k", FormatUtils.formatCount(1000));
        // 15000 is 15 units, which is ten or more, so it is shown with no decimal.
        assertEquals("15k", FormatUtils.formatCount(15000));
        assertEquals("1.2M", FormatUtils.formatCount(1_234_567));
        // Long.MIN_VALUE is about -9.22 × 10^18, so it shows the E unit and keeps its minus sign.
        assertEquals("-9.2E", FormatUtils.formatCount(Long.MIN_VALUE));
    }

    @Test
    public void durationsPadHoursWithASpace() {
        // 125 seconds is 2 minutes 5 seconds, and with no hours there is no hour field.
        assertEquals("02:05", FormatUtils.formatDuration(125));
        // 3725 seconds is 1 h 2 min 5 s; the single-digit hour is padded with a leading space.
        assertEquals(" 1:02:05", FormatUtils.formatDuration(3725));
    }

    @Test
    public void suggestionsComeFromTheJsonpReply() {
        // The suggestions are the first element of each inner array in the second item of the
        // callback's array argument.
        String reply = "window.google.ac.h([\"lo\",[[\"love\",0],[\"lofi\",0]],{\"k\":1}])";
        assertEquals(Arrays.asList("love", "lofi"), SuggestionParser.parseSuggestions(reply));
    }

    @Test
    public void malformedSuggestionRepliesKeepWhatWasRead() {
        assertTrue(SuggestionParser.parseSuggestions("no parentheses").isEmpty());
        assertTrue(SuggestionParser.parseSuggestions("").isEmpty());
        // The second entry is a string, not an array, yet "a", read before it, is still returned.
        assertEquals(Arrays.asList("a"), SuggestionParser.parseSuggestions("f([\"q\",[[\"a\"],\"broken\"]])"));
    }
}
