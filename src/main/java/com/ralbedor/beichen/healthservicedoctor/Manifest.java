/*
 * Declares the application's custom permission name as a string constant.
 */
package com.ralbedor.beichen.healthservicedoctor;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.ralbedor.beichen.healthservicedoctor.permission.RECEIVE_MSG";
  }
}
