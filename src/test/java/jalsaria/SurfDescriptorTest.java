/*
 * Tests orientation and descriptor calls on synthetic images. It covers the direction found across
 * a step edge, the upright flag, and descriptors that ignore brightness and contrast. It also
 * checks that describing a list of points gives each the same orientation and descriptor as the
 * single calls.
 */
package jalsaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mathworks.toolbox.javabuilder.MWException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SurfDescriptorTest
{
    private static SurfDescriptor sDescriptor;
    private static IntegralImage sIntegral;

    @BeforeClass
    public static void start() throws MWException
    {
        sDescriptor = new SurfDescriptor();
        sIntegral = new IntegralImage();
    }

    @AfterClass
    public static void end()
    {
        SurfDescriptor.disposeAllInstances();
        IntegralImage.disposeAllInstances();
    }

    private static Object integral(double[][] image) throws MWException
    {
        return sIntegral.IntegralImage_IntegralImage(1, (Object) image)[0];
    }

    /**
     * A point at x = 30, y = 30 with scale 2 sits right on the step of the 60-by-60 images below.
     */
    private static double orientation(double[][] image, boolean upright) throws MWException
    {
        Map<String, Object> ipt = new LinkedHashMap<String, Object>();
        ipt.put("x", 30.0);
        ipt.put("y", 30.0);
        ipt.put("scale", 2.0);
        return (Double) sDescriptor.SurfDescriptor_GetOrientation(1, ipt, integral(image), upright)[0];
    }

    @Test
    public void orientationPointsAcrossAStepEdge() throws MWException
    {
        double[][] brightRight = new double[60][60];
        double[][] brightAbove = new double[60][60];
        for (int r = 0; r < 60; r++) {
            for (int c = 0; c < 60; c++) {
                brightRight[r][c] = c < 30 ? 0.1 : 0.9;
                brightAbove[r][c] = r < 30 ? 0.9 : 0.1;
            }
        }
        // IEEEremainder maps an answer of 2*pi to 0 as well.
        assertEquals(0.0, Math.IEEEremainder(orientation(brightRight, false), 2 * Math.PI), 0.1);
        // y grows downwards, so brightening upwards is -pi/2, that is 3*pi/2
        assertEquals(1.5 * Math.PI, orientation(brightAbove, false), 0.1);
        // With upright true the orientation is exactly 0, whatever the image.
        assertEquals(0.0, orientation(brightAbove, true), 0.0);
    }

    @Test
    public void descriptorIgnoresBrightnessAndContrast() throws MWException
    {
        double[][] image = Values.texture(80, 3);
        double[][] brighter = new double[80][80];
        for (int r = 0; r < 80; r++) {
            for (int c = 0; c < 80; c++) {
                image[r][c] *= 0.5;
                // Each pixel is halved before brighter reads it, so brighter is 0.75 times the
                // original plus 0.2, an affine change of the halved image.
                brighter[r][c] = 1.5 * image[r][c] + 0.2;
            }
        }
        // Both calls use x = 40, y = 40, scale 2 and orientation 0.7, each on its own integral
        // image.
        Object[] plain = sDescriptor.SurfDescriptor_GetDescriptor(1, 40.0, 40.0, 2.0, 0.7, integral(image));
        Object[] bright = sDescriptor.SurfDescriptor_GetDescriptor(1, 40.0, 40.0, 2.0, 0.7, integral(brighter));
        double[] descriptor = Values.vector(plain[0]);
        assertEquals(64, descriptor.length);
        assertArrayEquals(descriptor, Values.vector(bright[0]), 1e-9);
    }

    @Test
    public void describingGivesEachPointItsOrientationAndDescriptor() throws MWException
    {
        Object iimg = integral(Values.texture(80, 5));
        Map<String, Object> first = new LinkedHashMap<String, Object>();
        first.put("x", 30.0);
        first.put("y", 40.0);
        first.put("scale", 2.0);
        first.put("laplacian", 1.0);
        // The copy keeps every field of first and only moves x to 50.
        Map<String, Object> second = new LinkedHashMap<String, Object>(first);
        second.put("x", 50.0);
        List<?> ipts = (List<?>) sDescriptor.SurfDescriptor_DecribeInterestPoints(1, iimg,
            Arrays.asList(first, second), 4.0, 4.0, false)[0];
        assertEquals(2, ipts.size());
        Map<String, Object> described = Values.struct(ipts, 1);
        Object orientation = sDescriptor.SurfDescriptor_GetOrientation(1, second, iimg, false)[0];
        // The list result must equal, not just approximate, the orientation from GetOrientation
        // and the descriptor from GetDescriptor at that orientation.
        assertEquals(orientation, described.get("orientation"));
        Object descriptor = sDescriptor.SurfDescriptor_GetDescriptor(1, 50.0, 40.0, 2.0, orientation, iimg)[0];
        assertEquals(descriptor, described.get("descriptor"));
    }
}
