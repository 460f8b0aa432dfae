package jalsaria;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The ImageMatchRemote interface declares the remotely callable MATLAB
 * functions of the ImageMatch component of the "jalsaRia.prj" project
 * deployed to a Java package. <br>
 * <br>
 * It is the responsibility of the user to release all ImageMatch resources
 * by calling "dispose()" when finished with the instance.<br>
 * 
 * @see jalsaria.ImageMatch
 */
public interface ImageMatchRemote extends Poolable {
	/**
	 * Provides an interface to the ImageMatch method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	Object[] ImageMatch(int nargout, Object... rhs) throws RemoteException;

	/**
	 * Frees native resources associated with the remote server object
	 */
	void dispose() throws RemoteException;
}
