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
 * The FastHessian class wraps the MATLAB code for the FastHessian functions
 * of the "jalsaRia.prj" project deployed to a Java package. <br>
 * <br>
 * The <code>FastHessian</code> class provides methods for invoking the
 * available MATLAB functions, but it is the responsibility of the user to
 * release all FastHessian resources by calling "dispose()" when finished with
 * the FastHessian instance.<br>
 * <br>
 * Use the no-argument constructor to create as many instances of the FastHessian
 * class as needed.<br>
 */
public class FastHessian extends MWComponentInstance<FastHessian> {
	/**
	 * Keep track of all the live instances of this class so that they can be
	 * disposed of in an orderly fashion.
	 */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	/**
	 * MATLAB signature for the FastHessian_BuildDerivative method.
	 */
	private static final MWFunctionSignature sFastHessian_BuildDerivativeSignature = new MWFunctionSignature(
			1, false, "FastHessian_BuildDerivative", 5, false);

	/**
	 * MATLAB signature for the FastHessian_buildResponseLayer method.
	 */
	private static final MWFunctionSignature sFastHessian_buildResponseLayerSignature = new MWFunctionSignature(
			1, false, "FastHessian_buildResponseLayer", 2, false);

	/**
	 * MATLAB signature for the FastHessian_buildResponseMap method.
	 */
	private static final MWFunctionSignature sFastHessian_buildResponseMapSignature = new MWFunctionSignature(
			1, false, "FastHessian_buildResponseMap", 1, false);

	/**
	 * MATLAB signature for the FastHessian_getIpoints method.
	 */
	private static final MWFunctionSignature sFastHessian_getIpointsSignature = new MWFunctionSignature(
			1, false, "FastHessian_getIpoints", 2, false);

	/**
	 * MATLAB signature for the FastHessian_getLaplacian method.
	 */
	private static final MWFunctionSignature sFastHessian_getLaplacianSignature = new MWFunctionSignature(
			1, false, "FastHessian_getLaplacian", 4, false);

	/**
	 * MATLAB signature for the FastHessian_getResponse method.
	 */
	private static final MWFunctionSignature sFastHessian_getResponseSignature = new MWFunctionSignature(
			1, false, "FastHessian_getResponse", 4, false);

	/**
	 * MATLAB signature for the FastHessian_interpolateExtremum method.
	 */
	private static final MWFunctionSignature sFastHessian_interpolateExtremumSignature = new MWFunctionSignature(
			2, false, "FastHessian_interpolateExtremum", 7, false);

	/**
	 * MATLAB signature for the FastHessian_isExtremum method.
	 */
	private static final MWFunctionSignature sFastHessian_isExtremumSignature = new MWFunctionSignature(
			1, false, "FastHessian_isExtremum", 6, false);

	/**
	 * MATLAB signature for the FastHessian_ResponseLayer method.
	 */
	private static final MWFunctionSignature sFastHessian_ResponseLayerSignature = new MWFunctionSignature(
			1, false, "FastHessian_ResponseLayer", 4, false);

	/**
	 * Internal constructor for creating a FastHessian instance.
	 */
	private FastHessian(final MWMCR mcr) throws MWException {
		// If the superclass constructor throws, the registration below never runs, so sInstances
		// holds only fully constructed instances.
		super(mcr);

		// Add this to the list of instances so it can be properly disposed
		synchronized(FastHessian.class) {
			// sInstances is a plain HashSet shared by every thread that creates or disposes an
			// instance, so every add and remove takes the lock on FastHessian.class.
			sInstances.add(this);
		}
	}

	/**
	 * Creates a new instance of the FastHessian class.
	 */
	public FastHessian() throws MWException {
		// Every public constructor funnels into the private one, so each way of creating an
		// instance ends in the same registration step.
		this(JalsariaMCRFactory.newInstance());
	}

	private static MWComponentOptions getPathToComponentOptions(String path) {
		// One path serves as both the extraction location and the CTF directory source, so the
		// component is unpacked into and loaded from the same directory.
		return new MWComponentOptions(new MWCtfExtractLocation(
			path), new MWCtfDirectorySource(path));
	}

	/**
	 * Creates a new instance of the FastHessian class. The component is
	 * extracted to and loaded from the directory specified.
	 */
	public FastHessian(final String pathToComponent) throws MWException {
		this(JalsariaMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
	}

	/**
	 * Creates a new instance of the FastHessian class. The component is
	 * loaded per the specified options.
	 */
	public FastHessian(final MWComponentOptions componentOptions) throws MWException {
		this(JalsariaMCRFactory.newInstance(componentOptions));
	}

	/**
	 * Frees native resources associated with this object
	 */
	@Override
	public void dispose() {
		try {
			// The finally block removes this instance from sInstances even when super.dispose()
			// throws, so the set never keeps an instance whose disposal was attempted.
			super.dispose();
		} finally {
			// This is the same lock used for registration. When called from disposeAllInstances,
			// the thread already holds it, and Java monitors are reentrant, so this does not
			// deadlock.
			synchronized(FastHessian.class) {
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
			// The command-line entry point uses the FastHessian_BuildDerivative signature, the
			// first one declared, and hands it the raw args.
			mcr.runMain(sFastHessian_BuildDerivativeSignature, args);
			mcr.dispose();
		} catch (Throwable t) {
			// Any Throwable, including a failure to create the MCR, is printed rather than
			// rethrown, so main returns normally after an error.
			t.printStackTrace();
		}
	}

	/**
	 * Frees all native resources associated with all instances of the FastHessian
	 * class.
	 */
	public static void disposeAllInstances() {
		synchronized(FastHessian.class)
		{
			// Iterate over a copy, since dispose() removes the instance from the set
			for (final Disposable instance : new ArrayList<Disposable>(sInstances)) {
				// The class lock is held for the whole loop, so no other thread registers or
				// removes an instance meanwhile. An exception from one dispose() ends the loop and
				// skips the clear below.
				instance.dispose();
			}

			// Each completed dispose() has already removed its own entry. This leaves the set
			// empty regardless.
			sInstances.clear();
        }
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_BuildDerivative method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_BuildDerivative(final List lhs, final List rhs) throws MWException {
		// lhs and rhs go to invoke uncopied, so the caller's own lhs list is the one that receives
		// the outputs.
		fMCR.invoke(lhs, rhs, sFastHessian_BuildDerivativeSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_BuildDerivative method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_BuildDerivative(final Object[] lhs, final Object[] rhs) throws MWException {
		// Arrays.asList returns fixed-size views backed by the arrays, so results stored through
		// the lhs view land in the caller's array. A null array throws NullPointerException before
		// invoke.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_BuildDerivativeSignature);
	}

	/**
	 * Provides an interface to the FastHessian_BuildDerivative method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_BuildDerivative(final int nargout, final Object...rhs) throws MWException {
		// nargout sizes the output array. A value of 2 gives two slots that start as null, 0 gives
		// an empty array, and a negative value throws NegativeArraySizeException before MATLAB is
		// called.
		Object[] lhs = new Object[nargout];
		// The view is backed by lhs, which is why lhs itself is returned afterwards. The varargs
		// inputs pass through MWMCR.getRhsCompat with the same signature first.
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_BuildDerivativeSignature),
					sFastHessian_BuildDerivativeSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_buildResponseLayer method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_buildResponseLayer(final List lhs, final List rhs) throws MWException {
		// As with every List overload, both lists are passed as given, without copying.
		fMCR.invoke(lhs, rhs, sFastHessian_buildResponseLayerSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_buildResponseLayer method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_buildResponseLayer(final Object[] lhs, final Object[] rhs) throws MWException {
		// The lhs view has exactly the caller's array length, because a fixed-size list cannot
		// grow.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_buildResponseLayerSignature);
	}

	/**
	 * Provides an interface to the FastHessian_buildResponseLayer method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_buildResponseLayer(final int nargout, final Object...rhs) throws MWException {
		// A negative nargout fails here, and zero yields an empty result array.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_buildResponseLayerSignature),
					sFastHessian_buildResponseLayerSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_buildResponseMap method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_buildResponseMap(final List lhs, final List rhs) throws MWException {
		// The caller keeps ownership of both lists; nothing is copied before invoke.
		fMCR.invoke(lhs, rhs, sFastHessian_buildResponseMapSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_buildResponseMap method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_buildResponseMap(final Object[] lhs, final Object[] rhs) throws MWException {
		// A null lhs or rhs array fails in Arrays.asList, before invoke is reached.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_buildResponseMapSignature);
	}

	/**
	 * Provides an interface to the FastHessian_buildResponseMap method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_buildResponseMap(final int nargout, final Object...rhs) throws MWException {
		// The returned array is the one backing the list handed to invoke.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_buildResponseMapSignature),
					sFastHessian_buildResponseMapSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_getIpoints method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_getIpoints(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_getIpointsSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_getIpoints method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_getIpoints(final Object[] lhs, final Object[] rhs) throws MWException {
		// Writes through the lhs view show up in the caller's lhs array.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_getIpointsSignature);
	}

	/**
	 * Provides an interface to the FastHessian_getIpoints method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_getIpoints(final int nargout, final Object...rhs) throws MWException {
		// Slots start as null; the array length always equals nargout.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_getIpointsSignature),
					sFastHessian_getIpointsSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_getLaplacian method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_getLaplacian(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_getLaplacianSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_getLaplacian method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_getLaplacian(final Object[] lhs, final Object[] rhs) throws MWException {
		// Both arrays are wrapped, not copied.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_getLaplacianSignature);
	}

	/**
	 * Provides an interface to the FastHessian_getLaplacian method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_getLaplacian(final int nargout, final Object...rhs) throws MWException {
		// A negative nargout throws before MATLAB is called.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_getLaplacianSignature),
					sFastHessian_getLaplacianSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_getResponse method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_getResponse(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_getResponseSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_getResponse method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_getResponse(final Object[] lhs, final Object[] rhs) throws MWException {
		// The lhs view cannot be resized, so its length is fixed by the caller.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_getResponseSignature);
	}

	/**
	 * Provides an interface to the FastHessian_getResponse method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_getResponse(final int nargout, final Object...rhs) throws MWException {
		// nargout 0 returns an empty array.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_getResponseSignature),
					sFastHessian_getResponseSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_interpolateExtremum method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_interpolateExtremum(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_interpolateExtremumSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_interpolateExtremum method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_interpolateExtremum(final Object[] lhs, final Object[] rhs) throws MWException {
		// The outputs land in the caller's lhs array through the backed view.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_interpolateExtremumSignature);
	}

	/**
	 * Provides an interface to the FastHessian_interpolateExtremum method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_interpolateExtremum(final int nargout, final Object...rhs) throws MWException {
		// The result length equals nargout, whatever invoke stores.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_interpolateExtremumSignature),
					sFastHessian_interpolateExtremumSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_isExtremum method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_isExtremum(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_isExtremumSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_isExtremum method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_isExtremum(final Object[] lhs, final Object[] rhs) throws MWException {
		// A null array throws NullPointerException in Arrays.asList.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_isExtremumSignature);
	}

	/**
	 * Provides an interface to the FastHessian_isExtremum method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_isExtremum(final int nargout, final Object...rhs) throws MWException {
		// Slots left unset by invoke stay null.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_isExtremumSignature),
					sFastHessian_isExtremumSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * FastHessian_ResponseLayer method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void FastHessian_ResponseLayer(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sFastHessian_ResponseLayerSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * FastHessian_ResponseLayer method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void FastHessian_ResponseLayer(final Object[] lhs, final Object[] rhs) throws MWException {
		// Both views are backed by the caller's arrays.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sFastHessian_ResponseLayerSignature);
	}

	/**
	 * Provides an interface to the FastHessian_ResponseLayer method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] FastHessian_ResponseLayer(final int nargout, final Object...rhs) throws MWException {
		// A negative nargout fails with NegativeArraySizeException.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sFastHessian_ResponseLayerSignature),
					sFastHessian_ResponseLayerSignature);
		return lhs;
	}
}
