package jclass.util;

/**
 * Marks the jclass.util package as present: jclass.chart.JCVersion.checkVersion
 * loads this class by name.
 */
public final class JCVersion {
}
