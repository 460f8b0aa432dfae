/*
 * Stand-in for the MATLAB Runtime's Java API: holds only what the jalsaria package calls.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * A failure to load the component or to run one of its MATLAB functions.
 */
public class MWException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MWException(String message)
    {
        super(message);
    }

    public MWException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
