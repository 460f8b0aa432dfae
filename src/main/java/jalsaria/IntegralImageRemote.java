package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The IntegralImageRemote interface declares the remotely callable MATLAB
 * functions of the IntegralImage component of the "jalsaRia.prj" project
 * deployed to a Java package. <br>
 * <br>
 * It is the responsibility of the user to release all IntegralImage resources
 * by calling "dispose()" when finished with the instance.<br>
 * 
 * @see jalsaria.IntegralImage
 */
public interface IntegralImageRemote extends Poolable {
	/**
	 * Provides an interface to the IntegralImage_BoxIntegral method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] IntegralImage_BoxIntegral(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the IntegralImage_HaarX method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] IntegralImage_HaarX(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the IntegralImage_HaarY method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] IntegralImage_HaarY(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the IntegralImage_IntegralImage method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] IntegralImage_IntegralImage(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Frees native resources associated with the remote server object
	 */
	void dispose() throws RemoteException;
}
