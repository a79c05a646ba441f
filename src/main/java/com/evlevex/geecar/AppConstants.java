/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package com.evlevex.geecar;

public final class AppConstants {
}
