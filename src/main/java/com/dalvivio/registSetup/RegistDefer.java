/*
 * Empty placeholder class with no fields or methods.
 */
package com.dalvivio.registSetup;

public class RegistDefer {
}
