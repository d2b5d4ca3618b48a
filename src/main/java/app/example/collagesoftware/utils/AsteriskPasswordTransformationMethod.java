/*
 * Masks a password field by wrapping the typed text in a sequence that has the same length but
 * reads as asterisks, so the field shows one asterisk for each typed character.
 */
package app.example.collagesoftware.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password behind asterisks.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                // Every position reads as an asterisk, whatever character was typed there.
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        };
    }
}
