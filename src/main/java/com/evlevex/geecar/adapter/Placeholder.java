/*
 * An empty package-private class; it declares no fields, methods or behaviour.
 */
package com.evlevex.geecar.adapter;

class Placeholder {
}
