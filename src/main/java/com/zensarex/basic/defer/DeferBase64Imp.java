/*
 * Implements DeferBase64 with android.util.Base64 using NO_WRAP, so the output contains no line
 * breaks.
 */
package com.zensarex.basic.defer;

import android.util.Base64;

public class DeferBase64Imp implements DeferBase64 {
    @Override
    public String base64(
            String input
    ) {
        // Uses String.getBytes with the default charset; a null input throws NullPointerException.
        return Base64.encodeToString( input.getBytes( ), Base64.NO_WRAP );
    }

    @Override
    public byte[] base64Decode(
            String input
    ) {
        return Base64.decode(
                input,
                Base64.NO_WRAP
        );
    }

    @Override
    public byte[] base64(
            byte[] input
    ) {
        return Base64.encode(
                input,
                Base64.NO_WRAP
        );
    }
}
