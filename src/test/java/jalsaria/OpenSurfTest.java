/*
 * Runs the full OpenSurf search end to end on a fixed texture. It checks the fields and
 * unit-length descriptors of the points, how orientations turn with the image, the upright flag,
 * and the options for flat input, threshold, octave count and describing image. It also checks
 * that errors name the wrong option and that the command-line main prints the image size and point
 * count. IMAGE is made once and only read; each test copies or transforms it.
 */
package jalsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.javabuilder.MWException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenSurfTest
{
    private static final int SIZE = 161;
    private static final double[][] IMAGE = Values.texture(SIZE, 7);
    private static OpenSurf sSurf;

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws MWException
    {
        sSurf = new OpenSurf();
    }

    @AfterClass
    public static void end()
    {
        OpenSurf.disposeAllInstances();
    }

    /**
     * The options go in as a third input: either a map of named values or a single string flag
     * such as upright.
     */
    private static List<?> surf(Object image, Object options) throws MWException
    {
        return (List<?>) sSurf.OpenSurf(1, image, options)[0];
    }

    private static Map<String, Object> option(String name, Object value)
    {
        Map<String, Object> options = new LinkedHashMap<String, Object>();
        options.put(name, value);
        return options;
    }

    @Test
    public void pointsAreDescribedAndTurnWithTheImage() throws MWException
    {
        List<?> ipts = (List<?>) sSurf.OpenSurf(1, (Object) IMAGE)[0];
        assertTrue(ipts.size() > 10);
        for (int i = 0; i < ipts.size(); i++) {
            Map<String, Object> p = Values.struct(ipts, i);
            // Fields must come in exactly this order.
            assertEquals("[x, y, scale, laplacian, orientation, descriptor]", p.keySet().toString());
            double[] descriptor = Values.vector(p.get("descriptor"));
            double length = 0;
            for (double d : descriptor) {
                length += d * d;
            }
            assertEquals(64, descriptor.length);
            // Each descriptor has 64 values, scaled to length 1.
            assertEquals(1.0, length, 1e-9);
        }
        // Turned a quarter counter-clockwise, (x, y) goes to (y, SIZE + 1 - x), and each
        // orientation turns by -pi/2
        double[][] turned = new double[SIZE][SIZE];
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // Worked through in 1-based coordinates, image point x = 1, y = 1 lands at x = 1,
                // y = 161 of the turned image.
                turned[r][c] = IMAGE[c][SIZE - 1 - r];
            }
        }
        List<?> turnedIpts = (List<?>) sSurf.OpenSurf(1, (Object) turned)[0];
        int pairs = 0;
        int agreeing = 0;
        for (int i = 0; i < ipts.size(); i++) {
            Map<String, Object> p = Values.struct(ipts, i);
            for (int j = 0; j < turnedIpts.size(); j++) {
                Map<String, Object> q = Values.struct(turnedIpts, j);
                // A pair is a point within 1 pixel of the mapped place and within 0.2 in scale;
                // one point may pair with several.
                if (Math.hypot(Values.number(q, "x") - Values.number(p, "y"),
                        Values.number(q, "y") - (SIZE + 1 - Values.number(p, "x"))) < 1
                        && Math.abs(Values.number(q, "scale") - Values.number(p, "scale")) < 0.2) {
                    double turn = Values.number(p, "orientation") - Values.number(q, "orientation");
                    pairs++;
                    // IEEEremainder wraps the difference into -pi..pi, so an orientation that
                    // wrapped by 2*pi still counts. For example, a turn of pi/2 - 2*pi leaves
                    // -2*pi, which wraps to 0.
                    agreeing += Math.abs(Math.IEEEremainder(turn - Math.PI / 2, 2 * Math.PI)) < 0.2 ? 1 : 0;
                }
            }
        }
        assertTrue(pairs + " pairs", pairs > 10);
        // At least two thirds of the pairs must agree.
        assertTrue(agreeing + " of " + pairs + " turned by pi/2", 3 * agreeing >= 2 * pairs);

        List<?> upright = surf(IMAGE, "upright");
        // The upright flag keeps the same points and fixes every orientation at 0.
        assertEquals(ipts.size(), upright.size());
        for (int i = 0; i < upright.size(); i++) {
            assertEquals(0.0, Values.number(Values.struct(upright, i), "orientation"), 0.0);
        }
    }

    @Test
    public void optionsShapeTheSearch() throws MWException
    {
        // A flat image in row order, 0..255, with its size, finds what the matrix finds
        double[][] bytes = new double[SIZE][SIZE];
        int[] flat = new int[SIZE * SIZE];
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                // The flat input holds the same values, rounded to 0..255, in row order, and
                // imagerows and imagecols give its shape. Both inputs must give the same points in
                // the same order.
                flat[r * SIZE + c] = (int) Math.round(255 * IMAGE[r][c]);
                bytes[r][c] = flat[r * SIZE + c];
            }
        }
        Map<String, Object> flatOptions = option("imagerows", SIZE);
        flatOptions.put("imagecols", SIZE);
        List<?> fromFlat = surf(flat, flatOptions);
        List<?> fromMatrix = (List<?>) sSurf.OpenSurf(1, (Object) bytes)[0];
        assertEquals(fromMatrix.size(), fromFlat.size());
        for (int i = 0; i < fromFlat.size(); i++) {
            assertEquals(Values.struct(fromMatrix, i).get("x"), Values.struct(fromFlat, i).get("x"));
            assertEquals(Values.struct(fromMatrix, i).get("y"), Values.struct(fromFlat, i).get("y"));
        }

        List<?> plain = (List<?>) sSurf.OpenSurf(1, (Object) IMAGE)[0];
        List<?> fewer = surf(IMAGE, option("threshold", 0.002));
        // A higher threshold finds fewer points. With one octave every scale stays under 3.3,
        // while the default reaches past 4.
        assertTrue(fewer.size() < plain.size());
        assertTrue(maxScale(plain) > 4);
        assertTrue(maxScale(surf(IMAGE, option("numoctaves", 1))) < 3.3);

        // Descriptors come from the image option: a flat one describes nothing
        List<?> described = surf(IMAGE, option("image", new double[SIZE][SIZE]));
        // The point count is unchanged, so detection still uses the first input; only the first
        // point's descriptor is checked.
        assertEquals(plain.size(), described.size());
        for (double d : Values.vector(Values.struct(described, 0).get("descriptor"))) {
            assertEquals(0.0, d, 0.0);
        }
    }

    private static double maxScale(List<?> ipts)
    {
        // Starts at 0, which is what an empty list returns.
        double max = 0;
        for (int i = 0; i < ipts.size(); i++) {
            max = Math.max(max, Values.number(Values.struct(ipts, i), "scale"));
        }
        return max;
    }

    @Test
    public void wrongOptionsAreErrorsThatSaySo() throws MWException
    {
        Map<String, Object> tooFew = option("imagerows", 10);
        tooFew.put("imagecols", 10);
        // Each case pairs options with the text the message must contain: an unknown field, an
        // unknown flag, and a 10-by-10 shape that 99 values cannot fill.
        Object[][] cases = {{option("colour", 1), "colour"}, {"sideways", "sideways"},
                            {tooFew, "imagerows * imagecols"}};
        for (Object[] wrong : cases) {
            try {
                surf(new double[99], wrong[0]);
                fail("accepted " + wrong[1]);
            } catch (MWException e) {
                assertTrue(e.getMessage(), e.getMessage().contains((String) wrong[1]));
            }
        }
    }

    @Test
    public void mainPrintsTheSizeAndPointsOfAnImageFile() throws Exception
    {
        BufferedImage png = new BufferedImage(SIZE, 120, BufferedImage.TYPE_BYTE_GRAY);
        for (int r = 0; r < 120; r++) {
            for (int c = 0; c < SIZE; c++) {
                int grey = (int) Math.round(255 * IMAGE[r][c]);
                // The same grey in red, green and blue, taken from the first 120 rows of IMAGE,
                // for an image 161 wide and 120 high.
                png.setRGB(c, r, grey << 16 | grey << 8 | grey);
            }
        }
        File file = mFolder.newFile("texture.png");
        ImageIO.write(png, "png", file);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured here, and System.out is restored in finally even when main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            OpenSurf.main(new String[] {file.getPath(), "verbose"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Size is reported as rows by columns. The count must be a positive number without leading
        // zeros that ends its line, and (?s) lets the pattern span the other lines because matches
        // needs the whole text.
        assertTrue(text, text.contains("Image size: 120 x 161"));
        assertTrue(text, text.matches("(?s).*Interest points found: [1-9][0-9]*\\n.*"));
    }
}
