/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * The folder that a component archive is extracted under.
 */
public class MWCtfExtractLocation
{
    /** Extracts to the cache: Java's temp folder. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(System.getProperty("java.io.tmpdir"));

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public String getPath()
    {
        return fPath;
    }
}
