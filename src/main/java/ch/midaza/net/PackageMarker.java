/*
 * Declares an empty public class with no fields or methods.
 */
package ch.midaza.net;

public class PackageMarker {
}
