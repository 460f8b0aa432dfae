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
* The SurfDescriptor class wraps MATLAB functions as Java methods.
*/
public class SurfDescriptor extends MWComponentInstance<SurfDescriptor>
{
    /**
     * Tracks all instances of this class so that they can be disposed
     * together by <code>disposeAllInstances</code>.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB function.
     */
    private static final MWFunctionSignature sSurfDescriptor_DecribeInterestPointsSignature =
        new MWFunctionSignature(/* max outputs = */         1,
                                /* has varargout = */       false,
                                /* function name = */       "SurfDescriptor_DecribeInterestPoints",
                                /* max inputs = */          5,
                                /* has varargin = */        false);

    /**
     * Maintains information used in calling the <code>SurfDescriptor_GetDescriptor</code> MATLAB function.
     */
    private static final MWFunctionSignature sSurfDescriptor_GetDescriptorSignature =
        new MWFunctionSignature(/* max outputs = */         1,
                                /* has varargout = */       false,
                                /* function name = */       "SurfDescriptor_GetDescriptor",
                                /* max inputs = */          5,
                                /* has varargin = */        false);

    /**
     * Maintains information used in calling the <code>SurfDescriptor_GetOrientation</code> MATLAB function.
     */
    private static final MWFunctionSignature sSurfDescriptor_GetOrientationSignature =
        new MWFunctionSignature(/* max outputs = */         1,
                                /* has varargout = */       false,
                                /* function name = */       "SurfDescriptor_GetOrientation",
                                /* max inputs = */          3,
                                /* has varargin = */        false);

    /**
     * Shared initialization implementation - private
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    private SurfDescriptor (final MWMCR mcr) throws MWException
    {
        // Registration follows the base constructor, so an instance whose construction throws is
        // never added to sInstances.
        super(mcr);
        // add this to sInstances
        synchronized(SurfDescriptor.class) {
            // Locking on the class object serializes access to the shared HashSet with dispose and
            // disposeAllInstances.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>SurfDescriptor</code> class.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    public SurfDescriptor() throws MWException
    {
        // Uses the factory defaults; each call creates a separate MWMCR, so instances do not share
        // one.
        this(JalsariaMCRFactory.newInstance());
    }
    
    /**
     * Static because it is evaluated in the this(...) argument, before any instance state exists.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same path is used both to extract the CTF archive and as the directory it is read
        // from.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }

    /**
     * Constructs a new instance of the <code>SurfDescriptor</code> class using
     * the given path both as the CTF extraction location and as the CTF
     * directory source.
     *
     * @param pathToComponent Path used for extracting and reading the CTF archive.
     *
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has occurred during the function call.
     */
    public SurfDescriptor(final String pathToComponent) throws MWException
    {
        // The options and the MWMCR are built before the private constructor runs, so a failure
        // here registers nothing.
        this(JalsariaMCRFactory.newInstance(getPathToComponentOptions(pathToComponent)));
    }

    /**
     * Constructs a new instance of the <code>SurfDescriptor</code> class. Use
     * this constructor to specify the options required to instantiate this
     * component.
     * @param options Options specific to this component.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error has
     * occurred during the function call.
     */
    public SurfDescriptor(MWComponentOptions options) throws MWException
    {
        // A null options argument fails inside the factory when it reads the CTF source, before
        // any instance exists.
        this(JalsariaMCRFactory.newInstance(options));
    }

    /** Frees native resources associated with this object */
    public void dispose()
    {
        try {
            // In a try so the finally block still unregisters the instance when freeing native
            // resources throws.
            super.dispose();
        } finally {
            synchronized(SurfDescriptor.class) {
                // Without this removal the static set keeps a strong reference to the disposed
                // instance, and disposeAllInstances would dispose it again.
                sInstances.remove(this);
            }
        }
    }
  
    /**
      * Invokes the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB
      * function with the given command line arguments. Because
      * <code>SurfDescriptor</code> contains multiple MATLAB functions, it is
      * preferable to call the function by name.  This method is included
      * largely to facilitate testing.
      * @param args    Arguments to pass to the function.
      */
    public static void main (String[] args) {
        // Any failure, errors included, is printed and swallowed, so main never ends with an
        // exception.
        try {
            MWMCR mcr = JalsariaMCRFactory.newInstance();
            // Only SurfDescriptor_DecribeInterestPoints is reachable from the command line; the
            // other two functions need their named methods.
            mcr.runMain( sSurfDescriptor_DecribeInterestPointsSignature, args);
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
        // The lock is held through every dispose(); each one takes it again, which Java's
        // reentrant monitors allow.
        synchronized(SurfDescriptor.class) {
            // iterate over a copy, since dispose() removes the instance from sInstances
            for (Disposable instance : new HashSet<Disposable>(sInstances)) {
                instance.dispose();
            }
            // Reached only if every dispose returned; an exception from one leaves the remaining
            // instances in the set.
            sInstances.clear();
        }
    }

    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB function 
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
    * Describe the Hessian Interest Points
    * 
    * img - the integral image
    * ipts - A list of hessian points from OpenCVSURF Detection
    * octaves - Number of octaves to do
    * intervals - Number of levels in each octave
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs List that receives the outputs of the MATLAB function.
    * 
    * @param rhs List of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_DecribeInterestPoints (List lhs, List rhs) throws MWException 
    {
        // The lists go to invoke as given; this signature allows at most five inputs and one
        // output.
        fMCR.invoke(lhs, rhs, sSurfDescriptor_DecribeInterestPointsSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB function 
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
    * Describe the Hessian Interest Points
    * 
    * img - the integral image
    * ipts - A list of hessian points from OpenCVSURF Detection
    * octaves - Number of octaves to do
    * intervals - Number of levels in each octave
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs Array that receives the outputs of the MATLAB function.
    * 
    * @param rhs Array of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_DecribeInterestPoints (Object[] lhs, Object[] rhs) throws MWException 
    {
        // Arrays.asList wraps the arrays without copying, so outputs written into the list appear
        // in lhs; a null array throws NullPointerException.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sSurfDescriptor_DecribeInterestPointsSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_DecribeInterestPoints</code> MATLAB function 
    * with the given input <code>java.lang.Object</code>s.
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
    public Object[] SurfDescriptor_DecribeInterestPoints (int nargout, Object... rhs) throws MWException 
    {
        // nargout sets the length of the result: zero yields an empty array, and a negative value
        // throws NegativeArraySizeException before any call.
        Object[] lhs = new Object[nargout];
        // The result list is backed by lhs, so outputs filled in by invoke are visible in the
        // returned array.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sSurfDescriptor_DecribeInterestPointsSignature),
                    sSurfDescriptor_DecribeInterestPointsSignature);
        return lhs;
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetDescriptor</code> MATLAB function 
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
    * Assign the surf descriptor
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs List that receives the outputs of the MATLAB function.
    * 
    * @param rhs List of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_GetDescriptor (List lhs, List rhs) throws MWException 
    {
        // Same pattern as the other List form; this signature also allows five inputs and one
        // output.
        fMCR.invoke(lhs, rhs, sSurfDescriptor_GetDescriptorSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetDescriptor</code> MATLAB function 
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
    * Assign the surf descriptor
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs Array that receives the outputs of the MATLAB function.
    * 
    * @param rhs Array of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_GetDescriptor (Object[] lhs, Object[] rhs) throws MWException 
    {
        // The wrapped lists are fixed-size views of the caller's arrays, so the length of lhs
        // cannot change during the call.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sSurfDescriptor_GetDescriptorSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetDescriptor</code> MATLAB function 
    * with the given input <code>java.lang.Object</code>s.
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
    public Object[] SurfDescriptor_GetDescriptor (int nargout, Object... rhs) throws MWException 
    {
        // A negative nargout throws NegativeArraySizeException here; zero requests no outputs and
        // returns an empty array.
        Object[] lhs = new Object[nargout];
        // The same signature object goes to getRhsCompat and to invoke, so input handling and the
        // call refer to one function.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sSurfDescriptor_GetDescriptorSignature),
                    sSurfDescriptor_GetDescriptorSignature);
        return lhs;
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetOrientation</code> MATLAB function 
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
    * Assign the Orientation to an Interest Point
    * 
    * ipt - Interest Point
    * img - Integral Image
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs List that receives the outputs of the MATLAB function.
    * 
    * @param rhs List of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_GetOrientation (List lhs, List rhs) throws MWException 
    {
        // This signature allows at most three inputs, fewer than the other two functions, and one
        // output.
        fMCR.invoke(lhs, rhs, sSurfDescriptor_GetOrientationSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetOrientation</code> MATLAB function 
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
    * Assign the Orientation to an Interest Point
    * 
    * ipt - Interest Point
    * img - Integral Image
    * </pre>
    *
    * <p>Note: MATLAB Compiler SDK does not support marshalling objects of unknown or user-defined types.
    *                                           
    * @param lhs Array that receives the outputs of the MATLAB function.
    * 
    * @param rhs Array of inputs to the MATLAB function.
    * 
    */
    public void SurfDescriptor_GetOrientation (Object[] lhs, Object[] rhs) throws MWException 
    {
        // As with the other array forms, the asList views write through to lhs, and a null array
        // throws NullPointerException.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sSurfDescriptor_GetOrientationSignature);
    }
   
    /**
    * Provides the standard interface for calling the <code>SurfDescriptor_GetOrientation</code> MATLAB function 
    * with the given input <code>java.lang.Object</code>s.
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
    public Object[] SurfDescriptor_GetOrientation (int nargout, Object... rhs) throws MWException 
    {
        // Array length equals nargout; negative values throw NegativeArraySizeException, and zero
        // gives an empty result.
        Object[] lhs = new Object[nargout];
        // The list view of lhs lets invoke fill the very array that is returned.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sSurfDescriptor_GetOrientationSignature),
                    sSurfDescriptor_GetOrientationSignature);
        return lhs;
    }
   
}
