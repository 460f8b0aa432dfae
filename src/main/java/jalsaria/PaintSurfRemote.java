package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The PaintSurfRemote interface provides access to the MATLAB 
 * implementation via a remote reference.
 */
public interface PaintSurfRemote extends Poolable
{
    /**
     * Provides the standard interface for invoking the <code>PaintSURF</code> MATLAB 
     * function with the given input <code>java.lang.Object</code>s.
     *
     * <p>-- 
     * 
     * <p>PaintInterestPoints(originalImage, ipts): 
     * 
     * <p>Paint the Interest Points from ipts onto the originalImage
     * 
     * <p>originalImage: Image data
     * 
     * <p>ipts: A-SURF Interest Points
     * 
     * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
     * 
     * @param rhs The inputs to the MATLAB function.
     * @return Array of outputs from the MATLAB function.
     */
    public Object[] PaintSURF(Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote server object
     */
    public void dispose() throws RemoteException;
}
