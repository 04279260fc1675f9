/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvirel.model;

public class SPDPTPDigits {
}
