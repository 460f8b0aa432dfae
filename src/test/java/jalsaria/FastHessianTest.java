/*
 * Exercises the Hessian detector component through its Java wrapper. Each test draws a synthetic
 * image and turns it into an integral image with the shared IntegralImage instance. It then hands
 * that image to a FastHessian call along with an options map. The tests run from whole detection
 * (where blobs land, their scale and laplacian sign, transposed images, the threshold) down to
 * single stages: response map layer sizes, box filter responses at chosen pixels, the extremum
 * test, the derivative and the interpolation. Both instances are made once before any test and
 * ended once after all of them, so no test may dispose them.
 */
package jalsaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FastHessianTest
{
    private static FastHessian sHessian;
    private static IntegralImage sIntegral;

    @BeforeClass
    public static void start() throws MWException
    {
        sHessian = new FastHessian();
        sIntegral = new IntegralImage();
    }

    @AfterClass
    public static void end()
    {
        FastHessian.disposeAllInstances();
        IntegralImage.disposeAllInstances();
    }

    /**
     * The leading 1 asks for one output, and element 0 of the returned array is that output, the
     * cumulative sum of the image.
     */
    private static Object integral(double[][] image) throws MWException
    {
        return sIntegral.IntegralImage_IntegralImage(1, (Object) image)[0];
    }

    /**
     * A LinkedHashMap keeps the keys in the order thresh, octaves, intervals, init_sample. Callers
     * vary only the threshold and octave count; intervals stays 4 and init_sample 2.
     */
    private static Map<String, Object> options(double thresh, int octaves)
    {
        Map<String, Object> options = new LinkedHashMap<String, Object>();
        options.put("thresh", thresh);
        options.put("octaves", octaves);
        options.put("intervals", 4);
        options.put("init_sample", 2);
        return options;
    }

    /**
     * Always searches 4 octaves; only the threshold changes between callers.
     */
    private static List<?> ipoints(double[][] image, double thresh) throws MWException
    {
        return (List<?>) sHessian.FastHessian_getIpoints(1, options(thresh, 4), integral(image))[0];
    }

    /** The point nearest to (x, y). */
    private static Map<String, Object> near(List<?> ipts, double x, double y)
    {
        // best starts at Double.MAX_VALUE, so an empty list leaves it there and fails the
        // assertion below instead of returning null.
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < ipts.size(); i++) {
            Map<String, Object> p = Values.struct(ipts, i);
            // x is compared with the column and y with the row, matching how the tests below give
            // centres.
            double d = Math.hypot(Values.number(p, "x") - x, Values.number(p, "y") - y);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        // A point counts as found only within 2 pixels of the expected centre.
        assertTrue("a point near (" + x + ", " + y + ")", best < 2);
        return nearest;
    }

    @Test
    public void getIpointsFindsEachBlobWithItsScaleAndSign() throws MWException
    {
        // Blobs {row, column, radius}, centred on grid points of every octave
        double[][] bright = Values.blobs(200, 200, new double[] {57, 49, 4},
            new double[] {41, 145, 6}, new double[] {129, 145, 10});
        double[][] dark = new double[200][200];
        for (int r = 0; r < 200; r++) {
            for (int c = 0; c < 200; c++) {
                // Inverting the image turns each bright blob into a dark one of the same place and
                // size.
                dark[r][c] = 1 - bright[r][c];
            }
        }
        List<?> brightPoints = ipoints(bright, 0.0002);
        List<?> darkPoints = ipoints(dark, 0.0002);
        double lastScale = 0;
        // Centres are {x, y}, so column before row, and come in the order of radii 4, 6 and 10;
        // scale must therefore rise strictly from one to the next.
        for (double[] centre : new double[][] {{49, 57}, {145, 41}, {145, 129}}) {
            Map<String, Object> p = near(brightPoints, centre[0], centre[1]);
            // Bright blobs give a laplacian sign of -1, and the same blobs made dark give 1.
            assertEquals(-1.0, Values.number(p, "laplacian"), 0.0);
            assertTrue(Values.number(p, "scale") > lastScale);
            lastScale = Values.number(p, "scale");
            assertEquals(1.0, Values.number(near(darkPoints, centre[0], centre[1]), "laplacian"), 0.0);
        }
    }

    @Test
    public void tallImageFindsThePointsOfItsWideTranspose() throws MWException
    {
        double[][] wide = Values.blobs(77, 200, new double[] {41, 41, 4}, new double[] {41, 145, 10});
        double[][] tall = new double[200][77];
        for (int r = 0; r < 77; r++) {
            for (int c = 0; c < 200; c++) {
                // Transposing swaps rows and columns, so a point at (x, y) in the wide image is
                // expected at (y, x) in the tall one, with the same scale.
                tall[c][r] = wide[r][c];
            }
        }
        List<?> widePoints = ipoints(wide, 0.0002);
        List<?> tallPoints = ipoints(tall, 0.0002);
        // Each image must yield exactly its two blobs, no more.
        assertEquals(2, widePoints.size());
        assertEquals(2, tallPoints.size());
        for (int i = 0; i < 2; i++) {
            Map<String, Object> p = Values.struct(widePoints, i);
            Map<String, Object> q = near(tallPoints, Values.number(p, "y"), Values.number(p, "x"));
            assertEquals(Values.number(p, "scale"), Values.number(q, "scale"), 1e-9);
        }
        // Too few rows for the coarse octaves
        assertEquals(0, ipoints(new double[12][120], 0.0002).size());
    }

    @Test
    public void thresholdDecidesWhatIsFound() throws MWException
    {
        double[][] image = Values.blobs(200, 200, new double[] {57, 49, 4},
            new double[] {41, 145, 6}, new double[] {129, 145, 10});
        // Raising the threshold from 0.0002 to 0.005 must drop some points but not all. A blank
        // image has no response at all and gives none even at the low threshold.
        int low = ipoints(image, 0.0002).size();
        int high = ipoints(image, 0.005).size();
        assertTrue(low + " points, then " + high, high > 0 && high < low);
        assertEquals(0, ipoints(new double[200][200], 0.0002).size());
    }

    @Test
    public void responseMapSharesFilterSizesBetweenOctaves() throws MWException
    {
        // Two octaves of four intervals, starting at sample step 2, on a 64-row, 80-column image.
        Map<String, Object> data = options(0.0002, 2);
        data.put("img", integral(new double[64][80]));
        List<?> rmap = (List<?>) sHessian.FastHessian_buildResponseMap(1, data)[0];
        // Rows are {filter, step, width, height}. The first octave uses filters 9, 15, 21 and 27
        // at step 2, so its layers are 80/2 = 40 wide and 64/2 = 32 high. The second octave reuses
        // 15 and 27 and adds only 39 and 51 at step 4, 20 by 16, giving six layers rather than
        // eight.
        double[][] expected = {{9, 2, 40, 32}, {15, 2, 40, 32}, {21, 2, 40, 32},
                               {27, 2, 40, 32}, {39, 4, 20, 16}, {51, 4, 20, 16}};
        assertEquals(expected.length, rmap.size());
        for (int i = 0; i < expected.length; i++) {
            Map<String, Object> layer = Values.struct(rmap, i);
            assertArrayEquals(expected[i], new double[] {Values.number(layer, "filter"),
                Values.number(layer, "step"), Values.number(layer, "width"),
                Values.number(layer, "height")}, 0.0);
        }
    }

    @Test
    public void stageByStageLayerHoldsTheBoxFilterResponses() throws MWException
    {
        // One bright pixel at (9, 9); filter 9 has lobes of 3 and an area of 81
        double[][] image = new double[20][20];
        image[8][8] = 1;
        Map<String, Object> data = options(0.0002, 1);
        data.put("img", integral(image));
        // Only the fine layer is filled from the image. The coarse one is made 10 by 10, with 2
        // where the fine layer has 1, and is never built.
        Object fine = sHessian.FastHessian_ResponseLayer(1, 20, 20, 1, 9)[0];
        fine = sHessian.FastHessian_buildResponseLayer(1, fine, data)[0];
        Object coarse = sHessian.FastHessian_ResponseLayer(1, 10, 10, 2, 9)[0];
        // Centre: Dxx = Dyy = -2/81, Dxy = 0; two columns off: Dxx = 1/81, Dyy = -2/81;
        // one diagonal step off: Dxx = Dyy = -2/81, Dxy = 1/81; four columns off: Dxx = 1/81
        double[][] cases = {{9, 9, 4}, {9, 11, -2}, {10, 10, 4 - 0.81}, {9, 13, 0}};
        for (double[] at : cases) {
            Object v = sHessian.FastHessian_getResponse(1, at[0], at[1], fine, fine)[0];
            assertEquals(at[2] / 6561, (Double) v, 1e-12);
        }
        // The laplacian is the sign of Dxx + Dyy. At (9, 11) that is 1/81 - 2/81 < 0, giving -1;
        // four columns off only Dxx = 1/81 remains, giving 1.
        assertEquals(-1.0, (Double) sHessian.FastHessian_getLaplacian(1, 9.0, 11.0, fine, fine)[0], 0.0);
        assertEquals(1.0, (Double) sHessian.FastHessian_getLaplacian(1, 9.0, 13.0, fine, fine)[0], 0.0);
        // Grid point (5, 5) of the coarse layer is pixel (9, 9)
        Object v = sHessian.FastHessian_getResponse(1, 5.0, 5.0, fine, coarse)[0];
        // The coarse layer was never built, yet its grid point returns the fine layer's centre
        // value. So the response is read from the first layer, at the second layer's grid point
        // taken to pixels.
        assertEquals(4.0 / 6561, (Double) v, 1e-12);
    }

    @Test
    public void extremumIsFoundAtABlobAndInterpolated() throws MWException
    {
        // A blob at pixel (57, 49), grid point (29, 25), and one at (9, 9), inside the border
        double[][] image = Values.blobs(120, 120, new double[] {57, 49, 4}, new double[] {9, 9, 4});
        // One octave gives the layers with filters 9, 15, 21 and 27 at step 2, and the first three
        // serve as b, m and t. Pixel (57, 49) is grid point ((57 + 1) / 2, (49 + 1) / 2) = (29,
        // 25).
        Map<String, Object> data = options(0.0002, 1);
        data.put("img", integral(image));
        List<?> rmap = (List<?>) sHessian.FastHessian_buildResponseMap(1, data)[0];
        Object b = rmap.get(0);
        Object m = rmap.get(1);
        Object t = rmap.get(2);
        // The blob centre is an extremum and one grid column to its right is not. The second
        // blob's centre (5, 5) is rejected for lying inside the border.
        assertEquals(true, sHessian.FastHessian_isExtremum(1, 29.0, 25.0, t, m, b, data)[0]);
        assertEquals(false, sHessian.FastHessian_isExtremum(1, 29.0, 26.0, t, m, b, data)[0]);
        assertEquals(false, sHessian.FastHessian_isExtremum(1, 5.0, 5.0, t, m, b, data)[0]);

        double[] atCentre = Values.vector(sHessian.FastHessian_BuildDerivative(1, 29.0, 25.0, t, m, b)[0]);
        // At the blob's centre the first derivative component is 0. One column to the left the
        // response still rises toward the centre, so the component is positive.
        assertEquals(0.0, atCentre[0], 1e-12);
        double[] leftOfIt = Values.vector(sHessian.FastHessian_BuildDerivative(1, 29.0, 24.0, t, m, b)[0]);
        assertTrue(leftOfIt[0] > 0);

        // Asking for two outputs returns the list of points and its count. Starting from an empty
        // list and 0 gives one point and 1.0.
        Object[] added = sHessian.FastHessian_interpolateExtremum(2, 29.0, 25.0, t, m, b,
            new ArrayList<Object>(), 0.0);
        assertEquals(1.0, (Double) added[1], 0.0);
        Map<String, Object> p = Values.struct(added[0], 0);
        // The interpolated position lands within half a pixel of the blob's column 49 and row 57.
        assertEquals(49.0, Values.number(p, "x"), 0.5);
        assertEquals(57.0, Values.number(p, "y"), 0.5);
        assertEquals(-1.0, Values.number(p, "laplacian"), 0.0);
        // Passing the returned list back appends another point rather than replacing the list, and
        // the same extremum is not skipped as a duplicate.
        Object[] again = sHessian.FastHessian_interpolateExtremum(2, 29.0, 25.0, t, m, b, added[0], added[1]);
        assertEquals(2, ((List<?>) again[0]).size());
    }
}
