/*
 * Checked exception that carries only a message, passed to Exception.
 */
package com.meltano.humanresource.business;

public class COMUserManagerException extends Exception {
    public COMUserManagerException(String msg) {
        super(msg);
    }
}
