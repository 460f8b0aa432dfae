package jalsaria;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * This class is responsible for creating instances of
 * the <code>MWMCR</code> class for the jalsaria
 * package.
 */
public class JalsariaMCRFactory
{
    /** Component's uuid */
    private static final String sComponentId = "surfalgorith_3F7611DC28224C0B0FA53C212042D56C";
    
    /** Component name */
    private static final String sComponentName = "jalsaria";
    
    /** Default component options */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(JalsariaMCRFactory.class)
        );
    
    
    /**
     * Private so the class stays a holder of static factory methods and is never instantiated.
     */
    private JalsariaMCRFactory()
    {
        // Never called.
    }
    
    /**
     * Returns an instance of the <code>MWMCR</code> class based on 
     * the given <code>MWComponentOptions</code>. If the options have no
     * CTF source, the default CTF source is used.
     * @param options Options to use to configure the <code>MWMCR</code>.
     * @return Instance of <code>MWMCR</code>.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error occurred while creating the
     *   MWMCR instance.
     */
    public static MWMCR newInstance(MWComponentOptions options) throws MWException
    {
        // A null options argument throws NullPointerException here; options that already have a
        // CTF source are used as given.
        if (null == options.getCtfSource()) {
            // The default source is set on this new object, so the caller's options keep their
            // null source.
            options = new MWComponentOptions(options);
            // The default source loads the archive through the class loader of
            // JalsariaMCRFactory.
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // Every call builds a new MWMCR; the component name, id and number array are passed as
        // they stand.
        return MWMCR.newInstance(
            options,
            JalsariaMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{7,14,0}
        );
    }
    
    /**
     * Returns an instance of the <code>MWMCR</code> class using the
     * default <code>MWComponentOptions</code>. The default component
     * options extract the CTF archive to the cache and load it
     * through the class loader of this class.
     * @return Instance of <code>MWMCR</code>.
     * @throws com.mathworks.toolbox.javabuilder.MWException An error occurred while creating the
     *   MWMCR instance.
     */
    public static MWMCR newInstance() throws MWException
    {
        return newInstance(sDefaultComponentOptions);
    }
}
