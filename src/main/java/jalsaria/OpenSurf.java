package jalsaria;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The OpenSurf class wraps the MATLAB code for the OpenSurf function
 * of the "jalsaRia.prj" project deployed to a Java package. <br>
 * <br>
 * The <code>OpenSurf</code> class provides methods for invoking the
 * available MATLAB functions, but it is the responsibility of the user to
 * release all OpenSurf resources by calling "dispose()" when finished with
 * the OpenSurf instance.<br>
 * <br>
 * Use the no-argument constructor to create as many instances of the OpenSurf
 * class as needed.<br>
 */
public class OpenSurf extends MWComponentInstance<OpenSurf> {
	/**
	 * Keep track of all the live instances of this class so that they can be
	 * disposed of in an orderly fashion.
	 */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	/**
	 * MATLAB signature for the OpenSurf method.
	 */
	private static final MWFunctionSignature sOpenSurfSignature = new MWFunctionSignature(
			1, false, "OpenSurf", 2, false);

	/**
	 * Internal constructor for creating a OpenSurf instance.
	 */
	private OpenSurf(final MWMCR mcr) throws MWException {
		// If the superclass constructor throws, this instance never enters sInstances.
		super(mcr);

		// Add this to the list of instances so it can be properly disposed
		synchronized(OpenSurf.class) {
			// The shared HashSet is only touched under the lock on OpenSurf.class.
			sInstances.add(this);
		}
	}

	/**
	 * Creates a new instance of the OpenSurf class.
	 */
	public OpenSurf() throws MWException {
		this(JalsariaMCRFactory.newInstance());
	}

	private static MWComponentOptions getPathToComponentOptions(String path) {
		// Extraction and loading both use the same directory.
		return new MWComponentOptions(new MWCtfExtractLocation(
			path), new MWCtfDirectorySource(path));
	}

	/**
	 * Creates a new instance of the OpenSurf class. The component is
	 * extracted to and loaded from the directory specified.
	 */
	public OpenSurf(final String pathToComponent) throws MWException {
		this(JalsariaMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
	}

	/**
	 * Creates a new instance of the OpenSurf class. The component is
	 * loaded per the specified options.
	 */
	public OpenSurf(final MWComponentOptions componentOptions) throws MWException {
		this(JalsariaMCRFactory.newInstance(componentOptions));
	}

	/**
	 * Frees native resources associated with this object
	 */
	@Override
	public void dispose() {
		try {
			// The finally block removes this instance even when super.dispose() throws.
			super.dispose();
		} finally {
			// This lock is reentrant, so disposeAllInstances can call dispose() while holding it.
			synchronized(OpenSurf.class) {
				sInstances.remove(this);
			}
		}
	}

	/**
	 * Invokes the main routine of the component with the given arguments.
	 */
	public static void main(final String[] args) {
		try {
			final MWMCR mcr = JalsariaMCRFactory.newInstance();
			mcr.runMain(sOpenSurfSignature, args);
			mcr.dispose();
		} catch (Throwable t) {
			// Failures are printed, not rethrown, so main returns normally.
			t.printStackTrace();
		}
	}

	/**
	 * Frees all native resources associated with all instances of the OpenSurf
	 * class.
	 */
	public static void disposeAllInstances() {
		synchronized(OpenSurf.class)
		{
			// Iterate over a copy, since dispose() removes the instance from the set
			for (final Disposable instance : new ArrayList<Disposable>(sInstances)) {
				// An exception from any dispose() ends the loop and skips the clear below.
				instance.dispose();
			}

			sInstances.clear();
        }
	}

	/**
	 * Provides a List based interface to the
	 * OpenSurf method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void OpenSurf(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sOpenSurfSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * OpenSurf method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void OpenSurf(final Object[] lhs, final Object[] rhs) throws MWException {
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sOpenSurfSignature);
	}

	/**
	 * Provides an interface to the OpenSurf method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] OpenSurf(final int nargout, final Object...rhs) throws MWException {
		// nargout 0 yields an empty array, and a negative value throws NegativeArraySizeException.
		Object[] lhs = new Object[nargout];
		// The list is backed by lhs, so returning lhs returns the stored outputs.
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sOpenSurfSignature),
					sOpenSurfSignature);
		return lhs;
	}
}
