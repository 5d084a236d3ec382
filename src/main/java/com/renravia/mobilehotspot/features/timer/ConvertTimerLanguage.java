/*
 * Replaces each ASCII digit with the same digit of another script and keeps every other character.
 */
package com.renravia.mobilehotspot.features.timer;

/**
 * Writes the digits of the timer text in the Arabic-Indic or the Devanagari script.
 */
public class ConvertTimerLanguage {

    public String convertToArabic(String text) {
        return convertDigits(text, '\u0660');
    }

    public String convertToHindi(String text) {
        return convertDigits(text, '\u0966');
    }

    // zero is the script's digit 0; its digits 1-9 follow it
    private String convertDigits(String text, char zero) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Offsets from the script's zero, so '7' becomes zero + 7. Digits that are not ASCII
            // are left as they are.
            builder.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return builder.toString();
    }
}
