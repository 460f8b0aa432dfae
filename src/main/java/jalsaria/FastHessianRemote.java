package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The FastHessianRemote interface declares the remotely callable MATLAB
 * functions of the FastHessian component of the "jalsaRia.prj" project
 * deployed to a Java package. <br>
 * <br>
 * It is the responsibility of the user to release all FastHessian resources
 * by calling "dispose()" when finished with the instance.<br>
 * 
 * @see jalsaria.FastHessian
 */
public interface FastHessianRemote extends Poolable {
	/**
	 * Provides an interface to the FastHessian_BuildDerivative method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_BuildDerivative(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_buildResponseLayer method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_buildResponseLayer(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_buildResponseMap method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_buildResponseMap(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_getIpoints method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_getIpoints(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_getLaplacian method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_getLaplacian(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_getResponse method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_getResponse(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_interpolateExtremum method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_interpolateExtremum(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_isExtremum method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_isExtremum(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Provides an interface to the FastHessian_ResponseLayer method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] FastHessian_ResponseLayer(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Frees native resources associated with the remote server object
	 */
	void dispose() throws RemoteException;
}
