/*
 * Checks that painting a texture with its own points returns no outputs and that points missing
 * fields fail with MWException.
 */
package jalsaria;

import static org.junit.Assert.assertEquals;

import com.mathworks.toolbox.javabuilder.MWException;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

public class PaintSurfTest
{
    @AfterClass
    public static void end()
    {
        // The OpenSurf instances made inline are never kept, so they are ended here along with the
        // PaintSurf ones.
        PaintSurf.disposeAllInstances();
        OpenSurf.disposeAllInstances();
    }

    @Test
    public void paintsAnImageWithItsPoints() throws MWException
    {
        double[][] image = Values.texture(100, 13);
        Object ipts = new OpenSurf().OpenSurf(1, (Object) image)[0];
        // Called without an output count, the method returns an empty output array.
        assertEquals(0, new PaintSurf().PaintSURF(image, ipts).length);
    }

    @Test(expected = MWException.class)
    public void malformedPointsAreAnError() throws MWException
    {
        List<?> noScale = Collections.singletonList(Collections.singletonMap("x", 5.0));
        new PaintSurf().PaintSURF(new double[10][10], noScale);
    }
}
