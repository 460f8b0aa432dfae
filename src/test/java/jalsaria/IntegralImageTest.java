/*
 * Tests the IntegralImage component: cumulative sums, bringing input to grey in 0..1, box sums
 * clipped to the image, and Haar responses on ramps. It also covers the life cycle of instances:
 * loading from a folder, being made on many threads at once, reporting component errors as
 * MWException and being ended by disposeAllInstances. One instance is shared by the tests and is
 * replaced by the test that disposes all instances.
 */
package jalsaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.javabuilder.MWException;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntegralImageTest
{
    private static IntegralImage sIntegral;

    /**
     * A new empty folder for each test, removed afterwards.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws MWException
    {
        sIntegral = new IntegralImage();
    }

    @AfterClass
    public static void end()
    {
        IntegralImage.disposeAllInstances();
    }

    private static Object integral(Object image) throws MWException
    {
        return sIntegral.IntegralImage_IntegralImage(1, image)[0];
    }

    @Test
    public void integralImageSumsEverythingAboveAndLeft() throws MWException
    {
        double[][] image = {{0.1, 0.2, 0.3}, {0.4, 0.5, 0.6}};
        // Each entry sums the block up to and including it: 0.1 + 0.2 + 0.4 + 0.5 = 1.2, and the
        // whole image gives 2.1.
        double[][] expected = {{0.1, 0.3, 0.6}, {0.5, 1.2, 2.1}};
        double[][] got = Values.matrix(integral(image));
        for (int r = 0; r < expected.length; r++) {
            assertArrayEquals(expected[r], got[r], 1e-12);
        }
    }

    @Test
    public void imagesAreBroughtToGreyInZeroToOne() throws MWException
    {
        // Values above 1 are 0..255; colour becomes 0.2989 R + 0.5870 G + 0.1140 B
        double[][] bytes = {{255, 51}, {0, 102}};
        // 255 marks the image as 0..255, so every value is divided by 255: 255 becomes 1 and 51
        // becomes 0.2, and the first row sums to 1, then 1.2.
        assertArrayEquals(new double[] {1, 1.2}, Values.matrix(integral(bytes))[0], 1e-12);
        double[][][] colour = {{{1, 0, 0}, {0, 1, 0}}, {{0, 0, 1}, {1, 1, 1}}};
        double[][] grey = Values.matrix(integral(colour));
        // Red gives 0.2989, and red plus green gives 0.2989 + 0.5870 = 0.8859. White weighs
        // 0.9999, and the last entry is the sum of all four pixels.
        assertArrayEquals(new double[] {0.2989, 0.8859}, grey[0], 1e-12);
        assertEquals(0.8859 + 0.1140 + 0.9999, grey[1][1], 1e-12);
    }

    @Test
    public void boxIntegralSumsInsideAndCutsAtTheEdge() throws MWException
    {
        double[][] image = new double[4][5];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 5; c++) {
                // The pixel at 1-based row R, column C holds ((R - 1) * 5 + C - 1) / 100, so box
                // sums can be checked by hand.
                image[r][c] = (r * 5 + c) / 100.0;
            }
        }
        Object iimg = integral(image);
        // rows 2..3, columns 2..3: 0.06 + 0.07 + 0.11 + 0.12
        Object[] inside = sIntegral.IntegralImage_BoxIntegral(1, 2.0, 2.0, 2.0, 2.0, iimg);
        assertEquals(0.36, (Double) inside[0], 1e-12);
        // Boxes at (3,4) and (0,0), 3 by 3: cut to rows 3..4, columns 4..5 and to 1..2, 1..2
        Object[] many = sIntegral.IntegralImage_BoxIntegral(1, new double[] {3, 0},
            new double[] {4, 0}, 3.0, 3.0, iimg);
        assertArrayEquals(new double[] {0.13 + 0.14 + 0.18 + 0.19, 0.00 + 0.01 + 0.05 + 0.06},
            Values.vector(many[0]), 1e-12);
        // A box starting at row 9 of a 4-row image lies wholly outside and sums to 0.
        Object[] outside = sIntegral.IntegralImage_BoxIntegral(1, 9.0, 1.0, 2.0, 2.0, iimg);
        assertEquals(0.0, (Double) outside[0], 0.0);
    }

    @Test
    public void haarResponsesFollowTheBrightening() throws MWException
    {
        double[][] right = new double[8][8];
        double[][] down = new double[8][8];
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                right[r][c] = c / 10.0;
                down[r][c] = r / 10.0;
            }
        }
        Object toRight = integral(right);
        Object toBottom = integral(down);
        // On a ramp growing to the right only HaarX responds, and on one growing downwards only
        // HaarY. The other response is 0 because both halves cover the same values.
        assertTrue((Double) sIntegral.IntegralImage_HaarX(1, 4.0, 4.0, 4.0, toRight)[0] > 0);
        assertEquals(0.0, (Double) sIntegral.IntegralImage_HaarY(1, 4.0, 4.0, 4.0, toRight)[0], 1e-12);
        assertTrue((Double) sIntegral.IntegralImage_HaarY(1, 4.0, 4.0, 4.0, toBottom)[0] > 0);
        assertEquals(0.0, (Double) sIntegral.IntegralImage_HaarX(1, 4.0, 4.0, 4.0, toBottom)[0], 1e-12);
        // Right half (0.4 + 0.5) minus left half (0.2 + 0.3), four rows
        assertEquals(1.6, (Double) sIntegral.IntegralImage_HaarX(1, 4.0, 4.0, 4.0, toRight)[0], 1e-12);
    }

    @Test
    public void componentLoadsFromAFolderHoldingItsArchive() throws Exception
    {
        // The archive is copied from the classpath, beside JalsariaMCRFactory, into this test's
        // own folder, and the instance is made from that folder's path.
        Path dir = mFolder.getRoot().toPath();
        try (InputStream ctf = JalsariaMCRFactory.class.getResourceAsStream("jalsaria.ctf")) {
            Files.copy(ctf, dir.resolve("jalsaria.ctf"));
        }
        IntegralImage fromFolder = new IntegralImage(dir.toString());
        double[][] image = {{0.5, 0.25}};
        // The 1-by-2 image {0.5, 0.25} sums to 0.75 in its second entry.
        assertEquals(0.75, Values.vector(fromFolder.IntegralImage_IntegralImage(1, (Object) image)[0])[1], 1e-12);
        fromFolder.dispose();
        // Loading from the folder leaves the named directory in it, beside the archive.
        assertTrue(Files.isDirectory(dir.resolve("jalsaria_surfalgorith_3F7611DC28224C0B0FA53C212042D56C")));
    }

    @Test
    public void instancesMadeAtOnceAllWork() throws Exception
    {
        // Eight tasks each make, use and dispose their own instance at the same time, and the
        // integral of the scalar 0.5 is 0.5. Future.get rethrows any task failure, which fails the
        // test.
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<Object>> sums = new ArrayList<Future<Object>>();
        for (int i = 0; i < 8; i++) {
            sums.add(threads.submit(new Callable<Object>() {
                public Object call() throws MWException
                {
                    IntegralImage instance = new IntegralImage();
                    Object sum = instance.IntegralImage_IntegralImage(1, 0.5)[0];
                    instance.dispose();
                    return sum;
                }
            }));
        }
        for (Future<Object> sum : sums) {
            assertEquals(0.5, (Double) sum.get(), 0.0);
        }
        threads.shutdown();
    }

    @Test(expected = MWException.class)
    public void folderWithoutTheArchiveIsAnError() throws Exception
    {
        // The fresh folder holds no archive, so the constructor itself throws.
        new IntegralImage(mFolder.getRoot().getPath());
    }

    @Test
    public void matlabErrorArrivesWithItsMessage() throws MWException
    {
        try {
            // Five inputs where HaarX takes four; the component's error text must reach the
            // exception message.
            sIntegral.IntegralImage_HaarX(1, 1.0, 1.0, 2.0, new double[1][1], 5.0);
            fail("too many inputs");
        } catch (MWException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("too many inputs"));
        }
    }

    @Test
    public void disposeAllInstancesEndsThem() throws MWException
    {
        IntegralImage first = new IntegralImage();
        IntegralImage second = new IntegralImage();
        // disposeAllInstances ends every live instance, so each later call must fail with a
        // message naming disposal.
        IntegralImage.disposeAllInstances();
        for (IntegralImage instance : new IntegralImage[] {first, second}) {
            try {
                instance.IntegralImage_IntegralImage(1, 1.0);
                fail("call on a disposed instance");
            } catch (MWException e) {
                assertTrue(e.getMessage().contains("disposed"));
            }
        }
        // The shared instance was ended too, so it is replaced for tests that run after this one.
        sIntegral = new IntegralImage();
    }
}
