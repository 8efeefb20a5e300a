package com.umeng.socialize.exception;

// Stands in for the Umeng social SDK's SocializeException: a failed sign-in or share. The stand-in
// never fails that way.
public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
