package jclass.base;

/**
 * Marks the jclass.base package as present: jclass.chart.JCVersion.checkVersion
 * loads this class by name.
 */
public final class JCVersion {
}
