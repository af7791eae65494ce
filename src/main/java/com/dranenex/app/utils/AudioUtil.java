/*
 * Declares a static dump method whose body is empty, so calling it does nothing.
 */
package com.dranenex.app.utils;

public class AudioUtil {

    public static void dump(){
    }
}
