/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * An object that holds resources until <code>dispose()</code> frees them.
 */
public interface Disposable
{
    /** Frees the resources held by this object. */
    void dispose();
}
