/*
 * Stand-in for the MATLAB Runtime's Java API: the common type of the places a component
 * archive is read from.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component archive is read from.
 */
public abstract class MWCtfSource
{
    /**
     * Opens the archive of the given file name.
     * @return The archive's contents, or null when this source has no such archive.
     */
    public abstract InputStream open(String ctfName) throws IOException;
}
