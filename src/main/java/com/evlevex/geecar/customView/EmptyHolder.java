/*
 * An empty package-private class with no fields or methods.
 */
package com.evlevex.geecar.customView;

class EmptyHolder {

}
