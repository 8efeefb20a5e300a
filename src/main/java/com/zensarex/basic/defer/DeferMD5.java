package com.zensarex.basic.defer;

/**
 * Pluggable MD5 digest that returns the hash as a String.
 */
public interface DeferMD5 {

    /**
     * MD5 the input string
     *
     * @param input Input string
     *
     * @return md5 string
     */
    String md5(
            String input
    );
}
