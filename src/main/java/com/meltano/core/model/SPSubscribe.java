/*
 * Holds no state; it has only a no-argument constructor and a main that builds one instance.
 */
package com.meltano.core.model;

public class SPSubscribe {

  public SPSubscribe() {
  }

  public static void main(String[] args) {
    SPSubscribe spSubscribe = new SPSubscribe();
  }
}
