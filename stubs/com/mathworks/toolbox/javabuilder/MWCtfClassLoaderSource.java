/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Reads a component archive through a class's loader, from the class's package.
 */
public class MWCtfClassLoaderSource extends MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    @Override
    public InputStream open(String ctfName)
    {
        return fClass.getResourceAsStream(ctfName);
    }

    @Override
    public String toString()
    {
        return "the class path beside " + fClass.getName();
    }
}
