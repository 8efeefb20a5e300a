package com.zensarex.basic.defer;

/**
 * Base64 hooks; the String form encodes to a String, while decoding always returns raw bytes.
 */
public interface DeferBase64 {

    /**
     * Encode string with base64
     *
     * @param input Input string
     *
     * @return Encoded string
     */
    String base64(
            String input
    );

    /**
     * Encode bytes with base64, such as compress the string's bytes
     *
     * @param input Input bytes
     *
     * @return Encoded bytes
     */
    byte[] base64(
            byte[] input
    );

    /**
     * Base64 decode string
     *
     * @param input Input encoded string
     *
     * @return Decoded bytes
     */
    byte[] base64Decode(
            String input
    );
}
