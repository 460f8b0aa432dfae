package jalsaria;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
* The PaintSurf class wraps a MATLAB function as a Java method.
*/
public class PaintSurf extends MWComponentInstance<PaintSurf>
{
    /**
     * Tracks all instances of this class so that they can be disposed
     * together by <code>disposeAllInstances</code>.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>PaintSURF</code> MATLAB function.
     */
    private static final MWFunctionSignature sPaintSURFSignature =
        new MWFunctionSignature(/* max outputs = */         0,
                                /* has varargout = */       false,
                                /* function name = */       "PaintSURF",
                                /* max inputs = */          2,
                                /* has varargin = */        false);

    /**
     * Shared initialization implementation - private
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    private PaintSurf (final MWMCR mcr) throws MWException
    {
        // The base constructor must run first; the instance is registered only after it returns,
        // so a constructor that throws leaves nothing in sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(PaintSurf.class) {
            // The class object is the one lock shared with dispose and disposeAllInstances, since
            // a HashSet is not safe for concurrent use.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>PaintSurf</code> class.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    public PaintSurf() throws MWException
    {
        // Each instance gets its own MWMCR built from the factory defaults, which extract the CTF
        // archive to the cache.
        this(JalsariaMCRFactory.newInstance());
    }
    
    /**
     * Static so it can be evaluated inside the this(...) argument, before any instance exists.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }

    /**
     * Constructs a new instance of the <code>PaintSurf</code> class using
     * the given path both as the CTF extraction location and as the CTF
     * directory source.
     *
     * @param pathToComponent Path used for extracting and reading the CTF archive.
     *
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    public PaintSurf(final String pathToComponent) throws MWException
    {
        // The options and the MWMCR are built before the private constructor runs, so a failure
        // here registers nothing.
        this(JalsariaMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Constructs a new instance of the <code>PaintSurf</code> class. Use
     * this constructor to specify the options required to instantiate this
     * component.
     * @param options Options specific to this component.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has
     * occurred during the function call.
     */
    public PaintSurf(MWComponentOptions options) throws MWException
    {
        // Options without a CTF source get the default one inside the factory; the caller's
        // options object is not changed by that step.
        this(JalsariaMCRFactory.newInstance(options));
    }

    /** Frees native resources associated with this object */
    public void dispose()
    {
        try {
            // Called inside try so that the finally block unregisters the instance even when
            // freeing native resources throws.
            super.dispose();
        } finally {
            synchronized(PaintSurf.class) {
                // sInstances holds strong references, so without this removal a disposed instance
                // would stay reachable and be disposed again by disposeAllInstances.
                sInstances.remove(this);
            }
        }
    }
  
    /**
      * Invokes the <code>PaintSURF</code> MATLAB function with the given
      * command line arguments. This method is included largely to
      * facilitate testing.
      * @param args    Arguments to pass to the function.
      */
    public static void main (String[] args) {
        // All failures, errors included, are printed here and not rethrown, so main returns
        // normally in every case.
        try {
            MWMCR mcr = JalsariaMCRFactory.newInstance();
            // The command-line strings go to PaintSURF through its signature, which allows at most
            // two inputs and no outputs.
            mcr.runMain( sPaintSURFSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
  
    /**
    * Disposes all instances of this class that have been instantiated.
    */
    public static void disposeAllInstances()
    {
        // Each dispose() takes this same lock again while it is held here; Java monitors are
        // reentrant, so this does not deadlock.
        synchronized(PaintSurf.class) {
            // iterate over a copy, since dispose() removes the instance from sInstances
            for (Disposable instance : new HashSet<Disposable>(sInstances)) {
                instance.dispose();
            }
            // Reached only when every dispose returned; if one throws, the exception leaves the
            // loop and the remaining instances stay registered.
            sInstances.clear();
        }
    }

    /**
    * Provides the standard interface for calling the <code>PaintSURF</code> MATLAB function 
    * with the given <code>java.lang.Object</code> inputs.
    * Note that this interface does not support MATLAB functions that use
    * <code>varargin</code> or <code>varargout</code>.  For 
    * maximum efficiency the returned array of <code>java.lang.Object</code> will 
    * consist of data of java primitive type wherever possible except for arrays 
    * and strings. Otherwise <code>MWArray</code> instances are returned. Arrays
    * and strings are represented by their <code>MWArray</code> counterparts to
    * preserve dimensionality and for faithfulness of conversion of string data 
    * to Java.  The user should call the <code>dispose()</code> method on each 
    * <code>MWArray</code> instance returned when finished with the array.  Instances
    * of this class need not be disposed of.
    *
    * <p>M-Documentation as provided by the author of the MATLAB function:
    * <p><pre>
    * --
    * 
    * PaintInterestPoints(originalImage, ipts): 
    * 
    * Paint the Interest Points from ipts onto the originalImage
    * 
    * originalImage: Image data
    * ipts: A-SURF Interest Points
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs List that receives the outputs of the MATLAB function.
    * 
    * @param rhs List of inputs to the MATLAB function.
    * 
    */
    public void PaintSURF (List lhs, List rhs) throws MWException 
    {
        // The lists go to invoke as given; the signature declares zero outputs and at most two
        // inputs.
        fMCR.invoke(lhs, rhs, sPaintSURFSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>PaintSURF</code> MATLAB function 
    * with the given <code>java.lang.Object</code> inputs.
    * Note that this interface does not support MATLAB functions that use
    * <code>varargin</code> or <code>varargout</code>.  For 
    * maximum efficiency the returned array of <code>java.lang.Object</code> will 
    * consist of data of java primitive type wherever possible except for arrays 
    * and strings. Otherwise <code>MWArray</code> instances are returned. Arrays
    * and strings are represented by their <code>MWArray</code> counterparts to
    * preserve dimensionality and for faithfulness of conversion of string data 
    * to Java.  The user should call the <code>dispose()</code> method on each 
    * <code>MWArray</code> instance returned when finished with the array.  Instances
    * of this class need not be disposed of.
    *
    * <p>M-Documentation as provided by the author of the MATLAB function:
    * <p><pre>
    * --
    * 
    * PaintInterestPoints(originalImage, ipts): 
    * 
    * Paint the Interest Points from ipts onto the originalImage
    * 
    * originalImage: Image data
    * ipts: A-SURF Interest Points
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs Array that receives the outputs of the MATLAB function.
    * 
    * @param rhs Array of inputs to the MATLAB function.
    * 
    */
    public void PaintSURF (Object[] lhs, Object[] rhs) throws MWException 
    {
        // Arrays.asList wraps each array without copying, so outputs written to the list land in
        // lhs; a null array throws NullPointerException here.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sPaintSURFSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>PaintSURF</code> MATLAB function 
    * with the given input <code>java.lang.Object</code>s.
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
    * @return Empty array, since the function has no outputs.
    */
    public Object[] PaintSURF (Object... rhs) throws MWException 
    {
        // A zero-length array, because the signature declares no outputs; the returned array is
        // always empty.
        Object[] lhs = new Object[0];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sPaintSURFSignature),
                    sPaintSURFSignature);
        return lhs;
    }
   
}
