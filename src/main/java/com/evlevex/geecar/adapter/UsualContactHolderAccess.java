/*
 * An empty package-private class with no fields or methods.
 */
package com.evlevex.geecar.adapter;

class UsualContactHolderAccess {
}
