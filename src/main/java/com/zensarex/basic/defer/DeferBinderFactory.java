/*
 * Lazily created process-wide holder for a single DeferObjectCreator, which Creators reads through
 * get. Registering a creator replaces any earlier one.
 */
package com.zensarex.basic.defer;

public class DeferBinderFactory {

    private static DeferBinderFactory factory = null;

    public static DeferBinderFactory get() {
        if( factory == null ) {
            factory = new DeferBinderFactory( );
        }
        return factory;
    }

    private DeferObjectCreator creator = null;

    public DeferObjectCreator getCreator() {
        return creator;
    }

    public void registerDeferObjectCreator(
            DeferObjectCreator creator
    ) {
        this.creator = creator;
    }

    /**
     * True once a non-null creator is registered; registering null sets it back to false.
     */
    public boolean isDeferObjectCreatorRegistered() {
        return creator != null;
    }

}
