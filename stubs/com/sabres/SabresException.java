// Stand-in for the sabres local ORM (com.sabres, not served): the error a background call reports.
package com.sabres;

public class SabresException extends Exception {

    public SabresException(Throwable cause) {
        super(cause);
    }
}
