/*
 * Empty checked exception type, distinguished only by its class.
 */
package raldevel.component;

public class SearchException extends Exception {}
