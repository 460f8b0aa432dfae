package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The OpenSurfRemote interface provides access to the MATLAB 
 * implementation via a remote reference.
 */
public interface OpenSurfRemote extends Poolable
{
    /**
     * Provides the standard interface for invoking the <code>OpenSurf</code> MATLAB 
     * function with the given <code>java.lang.Object</code> inputs.
     * <p>Note: The return array of <code>java.lang.Object</code> will always 
     * consist of <code>MWArray</code> instances.  Therefore the returned 
     * array can be cast to an array of <code>MWArray</code>, or individual elements of  
     * the returned array can be cast to subclasses of <code>MWArray</code>  (such
     * as <code>MWNumericArray</code>, or <code>MWCellArray</code>,
     * or <code>MWStructArray</code>)
     * as required.
     * 
     * <p>M-Documentation as provided by the author of the MATLAB function:
     * <p><pre>
     *% OpenSurf is the primary SURF detection implementation.
     *%
     *% The OpenSurf function was developed with an attempt to make the code as
     *% modular as possible. It is divided into subfunctions that perform specific
     *% tasks in the detection process. The philosophy here is to allow the user
     *% to replace any part of the detector with an alternative implementation.
     *%
     *% Three functions are located in separate files and can be easily replaced
     *% with alternative implementations.  These are:
     *%
     *% Integral: Speed up convolutions
     *% Detector: Fast determinant of hessian detection and refinement
     *% Descriptor: Build descriptor vector given feature location and scale
     *%
     *% The descriptor can be created upright or with orientation assignment.
     *%
     *%
     *%% Decription of use:
     *%
     *% Standard: ipts = OpenSurf(img)                      ('descriptor')
     *%           ipts = OpenSurf(img,'upright')            ('descriptor upright=1')
     *%           ipts = OpenSurf(img,'image',im)           ('descriptor upright=1')
     *%           ipts = OpenSurf(...)
     *%
     *% With Options: ipts = OpenSurf(img,'option',value)
     *%
     *% options:  'upright'   0-Upright 1-Rotation Invariant (default)
     *%           'verbose'   0-Off 1-Display process information
     *%           'image'     image to describe
     *%           'imagerows' row size of image in img
     *%           'imagecols' col size of image in img
     *%           'threshold' 0.0-1.0: discard interest points below this threshold
     *%           'numoctaves' 1-n (default 4)
     *%           'numscales'  1-n (default 4)
     *%
     *% Returns: ipts = interest points
     * </pre>
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of outputs from the MATLAB function.
     * 
     */
    public Object[] OpenSurf(int nargout, Object... rhs) throws RemoteException;

    /**
     * Frees native resources associated with the remote server object
     */
    public void dispose() throws RemoteException;
}
