/*
 * Turns an int array plus a text key back into a string. decodeText subtracts 1 from each int to
 * get a char. applyKey then optionally runs each char through mixChar and XORs every key char into
 * it. All random sequences are seeded from lengths, so the same input and key always give the same
 * output. The static fields carry the current input and key from applyKey into extendKey and
 * mixChar, so those helpers work only after applyKey has set them.
 */
package es.elvelio.enescards.billing;

import java.util.Random;

/**
 * Decodes the integer-encoded strings of {@link ConfigKey} with a key.
 */
class KeyedText{

    /**
     * Written by every applyKey call and read by the helpers; concurrent calls would share them.
     */
    private static String lastInput;
    private static char[] keyChars;

    private static String applyKey(String s, String i) {
        keyChars = i.toCharArray();
        lastInput = s;
        StringBuilder stringBuilder = new StringBuilder();
        Random random = new Random();
        random.setSeed(s.length());

        // An odd-length key gets one derived char appended, so the XOR loop always uses an even
        // number of key chars.
        if (keyChars.length % 2 != 0) extendKey();

        for (int z = 0; z < s.length(); z++){
            // Seeded with the input length, so the choice of which positions get mixed depends
            // only on that length.
            boolean doMix = random.nextInt() % 2 == 0;
            char y = s.charAt(z);
            if (doMix) y = mixChar(y);
            for (char keyChar : keyChars) {
                y ^= keyChar;
            }
            stringBuilder.append(y);
        }

        return stringBuilder.toString();
    }

    static String decodeText(int[] encodedString, String key) {
        char[] charArray = new char[encodedString.length];
        for (int i = 0; i < charArray.length; i++){
            // Each stored value is one above its char; for example, 98 becomes char 97 before
            // keying.
            charArray[i] = (char) (encodedString[i] - 1);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : charArray) {
            stringBuilder.append(c);
        }
        return applyKey(stringBuilder.toString(), key);
    }

    private static void extendKey() {
        Random random = new Random();
        random.setSeed(lastInput.length());
        // The appended char is a seeded random value XORed with the input length, so it changes
        // whenever the input length changes.
        char x = (char) random.nextInt();
        char y = (char) (x^lastInput.length());
        char[] newKeyChars = new char[keyChars.length + 1];
        System.arraycopy(keyChars, 0, newKeyChars, 0, keyChars.length);
        newKeyChars[newKeyChars.length - 1] = y;
        keyChars = newKeyChars;
    }

    private static char mixChar(char dirty){
        Random random = new Random();
        random.setSeed(keyChars.length);
        StringBuilder stringBuilder = new StringBuilder();

        // Seeded with the key length, so every mixed char in one call is XORed with the same
        // sequence of values.
        for (int i = 0; i < keyChars.length; i++){
            stringBuilder.append((char) random.nextInt());
        }

        for (int i = 0; i < stringBuilder.length(); i++) {
            char lizard = stringBuilder.charAt(i);
            dirty ^= lizard;
        }

        return dirty;
    }

}
