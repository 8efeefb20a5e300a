/*
 * Concrete Creators subclass with a protected constructor; it adds no members.
 */
package com.zensarex.basic.defer;

public class CoreCreators extends Creators {

    protected CoreCreators() {
    }

}
