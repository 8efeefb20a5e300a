/*
 * Returns the shared DeferObjectCreator, calling BasicSetup.regist first when none is registered,
 * so the creator is set up lazily on first use.
 */
package com.zensarex.basic.defer;

import com.zensarex.basic.registSetup.BasicSetup;

public abstract class Creators {

    protected Creators() {
    }

    public static DeferObjectCreator getDeferObjectCreator() {
        if( DeferBinderFactory.get().getCreator() == null ) {
            BasicSetup.regist( );
        }
        return DeferBinderFactory.get( ).getCreator( );
    }

}
