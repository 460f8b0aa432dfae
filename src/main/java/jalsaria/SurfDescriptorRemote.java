package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The SurfDescriptorRemote interface provides access to the MATLAB 
 * implementation via a remote reference.
 */
public interface SurfDescriptorRemote extends Poolable
{
    /**
     * Provides the standard interface for invoking the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB 
     * function with the given input <code>java.lang.Object</code>s.
     *
     * <p>-- 
     * 
     * <p>Describe the Hessian Interest Points
     * 
     * <p>img - the integral image
     * 
     * <p>ipts - A list of hessian points from OpenCVSURF Detection
     * 
     * <p>octaves - Number of octaves to do
     * 
     * <p>intervals - Number of levels in each octave
     * 
     * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
     * 
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of outputs from the MATLAB function.
     * 
     */
    public Object[] SurfDescriptor_DecribeInterestPoints(int nargout, Object... rhs) throws RemoteException;

    /**
     * Provides the standard interface for invoking the <code>SurfDescriptor_GetDescriptor</code> MATLAB 
     * function with the given input <code>java.lang.Object</code>s.
     *
     * <p>-- 
     * 
     * <p>Assign the surf descriptor
     * 
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of outputs from the MATLAB function.
     * 
     */
    public Object[] SurfDescriptor_GetDescriptor(int nargout, Object... rhs) throws RemoteException;

    /**
     * Provides the standard interface for invoking the <code>SurfDescriptor_GetOrientation</code> MATLAB 
     * function with the given input <code>java.lang.Object</code>s.
     *
     * <p>-- 
     * 
     * <p>Assign the Orientation to an Interest Point
     * 
     * <p>ipt - Interest Point
     * 
     * <p>img - Integral Image
     * 
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of outputs from the MATLAB function.
     * 
     */
    public Object[] SurfDescriptor_GetOrientation(int nargout, Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote server object
     */
    public void dispose() throws RemoteException;
}
