/*
 * Prints a fixed greeting to standard output, ignoring any command-line arguments.
 */
package dev.evbedex;

public class Main {
    public static void main(String[] args) {
        System.out.println("Hello world!");
    }
}
