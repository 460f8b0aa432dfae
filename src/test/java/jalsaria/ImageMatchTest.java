/*
 * Checks point matching between two crops of one texture, the second moved by a known shift.
 * Matched pairs should mostly lie that shift apart, a lower threshold should match fewer, and an
 * empty side should match nothing. Points for both crops are found once in start and shared by all
 * tests.
 */
package jalsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ImageMatchTest
{
    private static ImageMatch sMatch;
    private static List<?> sPoints;
    private static List<?> sShiftedPoints;

    /** Finds the points of a texture and of a copy moved 3 pixels left and 5 up. */
    @BeforeClass
    public static void start() throws MWException
    {
        sMatch = new ImageMatch();
        double[][] texture = Values.texture(160, 11);
        double[][] image = new double[150][150];
        double[][] shifted = new double[150][150];
        for (int r = 0; r < 150; r++) {
            for (int c = 0; c < 150; c++) {
                image[r][c] = texture[r][c];
                // Shifted pixel (r, c) is texture (r + 5, c + 3), so a feature at (x, y) in the
                // image appears at (x - 3, y - 5) in the copy. The 160-pixel texture leaves room
                // for these offsets.
                shifted[r][c] = texture[r + 5][c + 3];
            }
        }
        OpenSurf surf = new OpenSurf();
        sPoints = (List<?>) surf.OpenSurf(1, (Object) image)[0];
        sShiftedPoints = (List<?>) surf.OpenSurf(1, (Object) shifted)[0];
        surf.dispose();
    }

    @AfterClass
    public static void end()
    {
        ImageMatch.disposeAllInstances();
    }

    /** The N-by-2 matches as rows: one match comes back as a flat List. */
    private static double[][] matches(Object... rhs) throws MWException
    {
        List<?> rows = (List<?>) sMatch.ImageMatch(1, rhs)[0];
        // An empty result counts as zero rows; a first element that is itself a List means an
        // N-by-2 matrix.
        if (rows.isEmpty() || rows.get(0) instanceof List) {
            return Values.matrix(rows);
        }
        return new double[][] {Values.vector(rows)};
    }

    @Test
    public void matchedPointsLieTheShiftApart() throws MWException
    {
        double[][] pairs = matches(sPoints, sShiftedPoints);
        assertTrue(pairs.length + " matches", pairs.length > 10);
        int shifted = 0;
        for (double[] pair : pairs) {
            // Match indices are 1-based, hence the subtraction.
            Map<String, Object> p = Values.struct(sPoints, (int) pair[0] - 1);
            Map<String, Object> q = Values.struct(sShiftedPoints, (int) pair[1] - 1);
            boolean apart = Math.abs(Values.number(p, "x") - Values.number(q, "x") - 3) < 1.5
                && Math.abs(Values.number(p, "y") - Values.number(q, "y") - 5) < 1.5;
            shifted += apart ? 1 : 0;
        }
        // At least three quarters of the pairs must lie within 1.5 pixels of the shift in both
        // directions.
        assertTrue(shifted + " of " + pairs.length, 4 * shifted >= 3 * pairs.length);
    }

    @Test
    public void thresholdBoundsTheMatches() throws MWException
    {
        int byDefault = matches(sPoints, sShiftedPoints).length;
        // The default threshold behaves as 0.7. A threshold of 0.3 must keep fewer matches and 0.9
        // at least as many.
        assertEquals(byDefault, matches(sPoints, sShiftedPoints, 0.7).length);
        int strict = matches(sPoints, sShiftedPoints, 0.3).length;
        assertTrue(strict + " then " + byDefault, strict < byDefault);
        assertTrue(matches(sPoints, sShiftedPoints, 0.9).length >= byDefault);
    }

    @Test
    public void noPointsOnOneSideGiveNoMatches() throws MWException
    {
        assertEquals(0, matches(sPoints, new ArrayList<Object>()).length);
        assertEquals(0, matches(new ArrayList<Object>(), sShiftedPoints).length);
    }
}
