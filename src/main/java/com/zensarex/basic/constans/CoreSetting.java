/*
 * Empty class with no fields or methods.
 */
package com.zensarex.basic.constans;

public class CoreSetting {
}
