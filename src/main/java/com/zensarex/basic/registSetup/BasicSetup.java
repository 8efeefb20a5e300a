package com.zensarex.basic.registSetup;

import com.zensarex.basic.defer.DeferBinderFactory;
import com.zensarex.basic.defer.impl.JavaDeferObjectCreator;

/**
 * Binds the core's own object creator (protocol logger) when none is bound yet.
 */
public class BasicSetup {

    private BasicSetup() {
    }

    public static void regist() {
        if( !DeferBinderFactory.get( ).isDeferObjectCreatorRegistered( ) ) {
            DeferBinderFactory.get( ).registerDeferObjectCreator( new JavaDeferObjectCreator( ) );
        }
    }
}
