/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a component archive from a folder.
 */
public class MWCtfDirectorySource extends MWCtfSource
{
    private final File fDirectory;

    public MWCtfDirectorySource(String path)
    {
        fDirectory = new File(path);
    }

    @Override
    public InputStream open(String ctfName) throws IOException
    {
        File ctf = new File(fDirectory, ctfName);
        return ctf.isFile() ? new FileInputStream(ctf) : null;
    }

    @Override
    public String toString()
    {
        return "the folder " + fDirectory;
    }
}
