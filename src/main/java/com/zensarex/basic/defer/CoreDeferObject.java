package com.zensarex.basic.defer;

import com.zensarex.basic.defer.impl.DeferSecret;

import org.json.me.JSONFactory;
import org.json.me.impl.JSONFactoryImpl;

/**
 * Holds the process-wide pluggable services: the secret (encrypt/decrypt), the Base64 hooks and the
 * JSON factory. NfkjBasic registers them at startup.
 */
public class CoreDeferObject {

    private static CoreDeferObject instance = null;

    public static CoreDeferObject get() {
        if( instance == null ) {
            instance = new CoreDeferObject( );
        }
        return instance;
    }

    private DeferSecret secret = null;
    private DeferBase64 deferBase64 = null;
    private JSONFactory jsonFactory = null;
    private JSONFactory defaultJsonFactory = null;

    private CoreDeferObject() {
    }

    /**
     * Null until registSecret is called.
     */
    public DeferSecret getSec() {
        return secret;
    }

    public void registSecret(
            DeferSecret secret
    ) {
        this.secret = secret;
    }

    public boolean isRegisterDeferBase64() {
        return deferBase64 != null;
    }

    public void registerDeferBase64(
            DeferBase64 deferBase64
    ) {
        this.deferBase64 = deferBase64;
    }

    public DeferBase64 getDeferBase64() {
        return deferBase64;
    }

    public boolean isJsonFactoryRegistered() {
        return jsonFactory != null;
    }

    public void setJsonFactory(
            JSONFactory jsonFactory
    ) {
        this.jsonFactory = jsonFactory;
    }

    /**
     * The registered factory; while none is registered, JSONFactoryImpl (without registering it).
     */
    public JSONFactory getJsonFactory() {
        if( jsonFactory != null ) {
            return jsonFactory;
        }
        if( defaultJsonFactory == null ) {
            defaultJsonFactory = new JSONFactoryImpl( );
        }
        return defaultJsonFactory;
    }

}
