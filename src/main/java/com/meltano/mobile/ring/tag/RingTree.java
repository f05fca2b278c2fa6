/*
 * Declares an empty class with no fields or methods.
 */
package com.meltano.mobile.ring.tag;

public class RingTree{

}
