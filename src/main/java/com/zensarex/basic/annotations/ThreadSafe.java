package com.zensarex.basic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * This annotation denotes thread safe classes. This annotation is an instructive piece of
 * documentation. It does not imply any specific mechanism to achieve thread safety. Any class
 * referred to as thread safe must consider issues of initialization and data currency/visibility.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ThreadSafe {

}
