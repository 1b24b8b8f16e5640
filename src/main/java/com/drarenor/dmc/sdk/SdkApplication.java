/*
 * Entry point that only prints one fixed line to standard output.
 */
package com.drarenor.dmc.sdk;

/**
 * Hello world!
 *
 */
public class SdkApplication {
    public static void main( String[] args ) {
        System.out.println( "Hello World!" );
    }
}
