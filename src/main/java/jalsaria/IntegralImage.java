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
 * The IntegralImage class wraps the MATLAB code for the IntegralImage functions
 * of the "jalsaRia.prj" project deployed to a Java package. <br>
 * <br>
 * The <code>IntegralImage</code> class provides methods for invoking the
 * available MATLAB functions, but it is the responsibility of the user to
 * release all IntegralImage resources by calling "dispose()" when finished with
 * the IntegralImage instance.<br>
 * <br>
 * Use the no-argument constructor to create as many instances of the IntegralImage
 * class as needed.<br>
 */
public class IntegralImage extends MWComponentInstance<IntegralImage> {
	/**
	 * Keep track of all the live instances of this class so that they can be
	 * disposed of in an orderly fashion.
	 */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	/**
	 * MATLAB signature for the IntegralImage_BoxIntegral method.
	 */
	private static final MWFunctionSignature sIntegralImage_BoxIntegralSignature = new MWFunctionSignature(
			1, false, "IntegralImage_BoxIntegral", 5, false);

	/**
	 * MATLAB signature for the IntegralImage_HaarX method.
	 */
	private static final MWFunctionSignature sIntegralImage_HaarXSignature = new MWFunctionSignature(
			1, false, "IntegralImage_HaarX", 4, false);

	/**
	 * MATLAB signature for the IntegralImage_HaarY method.
	 */
	private static final MWFunctionSignature sIntegralImage_HaarYSignature = new MWFunctionSignature(
			1, false, "IntegralImage_HaarY", 4, false);

	/**
	 * MATLAB signature for the IntegralImage_IntegralImage method.
	 */
	private static final MWFunctionSignature sIntegralImage_IntegralImageSignature = new MWFunctionSignature(
			1, false, "IntegralImage_IntegralImage", 1, false);

	/**
	 * Internal constructor for creating a IntegralImage instance.
	 */
	private IntegralImage(final MWMCR mcr) throws MWException {
		// Registration follows the superclass constructor, so an instance that fails there never
		// enters sInstances.
		super(mcr);

		// Add this to the list of instances so it can be properly disposed
		synchronized(IntegralImage.class) {
			// The class lock guards the shared HashSet against concurrent constructors and
			// disposals.
			sInstances.add(this);
		}
	}

	/**
	 * Creates a new instance of the IntegralImage class.
	 */
	public IntegralImage() throws MWException {
		// All public constructors reach the private one, which performs the registration.
		this(JalsariaMCRFactory.newInstance());
	}

	private static MWComponentOptions getPathToComponentOptions(String path) {
		// One path is given as both the extraction location and the CTF source.
		return new MWComponentOptions(new MWCtfExtractLocation(
			path), new MWCtfDirectorySource(path));
	}

	/**
	 * Creates a new instance of the IntegralImage class. The component is
	 * extracted to and loaded from the directory specified.
	 */
	public IntegralImage(final String pathToComponent) throws MWException {
		this(JalsariaMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
	}

	/**
	 * Creates a new instance of the IntegralImage class. The component is
	 * loaded per the specified options.
	 */
	public IntegralImage(final MWComponentOptions componentOptions) throws MWException {
		this(JalsariaMCRFactory.newInstance(componentOptions));
	}

	/**
	 * Frees native resources associated with this object
	 */
	@Override
	public void dispose() {
		try {
			// The finally block removes this instance even if super.dispose() throws.
			super.dispose();
		} finally {
			// When called from disposeAllInstances, this reacquires the lock the thread already
			// holds, which Java's reentrant monitors allow.
			synchronized(IntegralImage.class) {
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
			// The command-line entry point runs the IntegralImage_BoxIntegral signature, the first
			// one declared.
			mcr.runMain(sIntegralImage_BoxIntegralSignature, args);
			mcr.dispose();
		} catch (Throwable t) {
			// Any Throwable is printed, not rethrown, so main returns normally after an error.
			t.printStackTrace();
		}
	}

	/**
	 * Frees all native resources associated with all instances of the IntegralImage
	 * class.
	 */
	public static void disposeAllInstances() {
		synchronized(IntegralImage.class)
		{
			// Iterate over a copy, since dispose() removes the instance from the set
			for (final Disposable instance : new ArrayList<Disposable>(sInstances)) {
				// The lock is held across the whole loop. An exception from one dispose() ends it
				// and skips the clear.
				instance.dispose();
			}

			// Completed disposals have already removed themselves, so the set ends up empty either
			// way.
			sInstances.clear();
        }
	}

	/**
	 * Provides a List based interface to the
	 * IntegralImage_BoxIntegral method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void IntegralImage_BoxIntegral(final List lhs, final List rhs) throws MWException {
		// Both lists reach invoke uncopied, so the caller's lhs list receives the outputs.
		fMCR.invoke(lhs, rhs, sIntegralImage_BoxIntegralSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * IntegralImage_BoxIntegral method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void IntegralImage_BoxIntegral(final Object[] lhs, final Object[] rhs) throws MWException {
		// Arrays.asList gives fixed-size views backed by the caller's arrays. A null array throws
		// NullPointerException.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIntegralImage_BoxIntegralSignature);
	}

	/**
	 * Provides an interface to the IntegralImage_BoxIntegral method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] IntegralImage_BoxIntegral(final int nargout, final Object...rhs) throws MWException {
		// nargout sizes the result. A value of 1 gives one null slot, 0 gives an empty array, and
		// a negative value throws.
		Object[] lhs = new Object[nargout];
		// Because the list is backed by lhs, returning lhs returns the stored outputs.
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sIntegralImage_BoxIntegralSignature),
					sIntegralImage_BoxIntegralSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * IntegralImage_HaarX method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void IntegralImage_HaarX(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sIntegralImage_HaarXSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * IntegralImage_HaarX method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void IntegralImage_HaarX(final Object[] lhs, final Object[] rhs) throws MWException {
		// Results written through the lhs view appear in the caller's array.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIntegralImage_HaarXSignature);
	}

	/**
	 * Provides an interface to the IntegralImage_HaarX method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] IntegralImage_HaarX(final int nargout, final Object...rhs) throws MWException {
		// A negative nargout fails here, before MATLAB is called.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sIntegralImage_HaarXSignature),
					sIntegralImage_HaarXSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * IntegralImage_HaarY method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void IntegralImage_HaarY(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sIntegralImage_HaarYSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * IntegralImage_HaarY method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void IntegralImage_HaarY(final Object[] lhs, final Object[] rhs) throws MWException {
		// The lhs view's length is fixed by the caller's array.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIntegralImage_HaarYSignature);
	}

	/**
	 * Provides an interface to the IntegralImage_HaarY method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] IntegralImage_HaarY(final int nargout, final Object...rhs) throws MWException {
		// Slots that invoke leaves unset remain null.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sIntegralImage_HaarYSignature),
					sIntegralImage_HaarYSignature);
		return lhs;
	}

	/**
	 * Provides a List based interface to the
	 * IntegralImage_IntegralImage method.
	 * 
	 * @param lhs List of output arguments.
	 * @param rhs List of input arguments.
	 */
	public void IntegralImage_IntegralImage(final List lhs, final List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sIntegralImage_IntegralImageSignature);
	}

	/**
	 * Provides the standard Object array based interface to the
	 * IntegralImage_IntegralImage method.
	 * 
	 * @param lhs Array of Object output arguments.
	 * @param rhs The inputs are passed as an Array of Object.
	 */
	public void IntegralImage_IntegralImage(final Object[] lhs, final Object[] rhs) throws MWException {
		// Both arrays are wrapped, not copied.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sIntegralImage_IntegralImageSignature);
	}

	/**
	 * Provides an interface to the IntegralImage_IntegralImage method which
	 * takes its inputs as variable arguments and has a configurable number of
	 * outputs, which are returned to the caller in an Object array.
	 * 
	 * @param nargout The number of values returned in the output array.
	 */
	public Object[] IntegralImage_IntegralImage(final int nargout, final Object...rhs) throws MWException {
		// The result length always equals nargout.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), 
					MWMCR.getRhsCompat(rhs, sIntegralImage_IntegralImageSignature),
					sIntegralImage_IntegralImageSignature);
		return lhs;
	}
}
