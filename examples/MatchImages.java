import jalsaria.ImageMatch;
import jalsaria.OpenSurf;
import jalsaria.PaintSurf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Finds the SURF points of two images, matches them, and shows the first image's points.
 * Usage: MatchImages first-image second-image
 */
public class MatchImages
{
    public static void main(String[] args) throws Exception
    {
        double[][] first = grey(ImageIO.read(new File(args[0])));
        double[][] second = grey(ImageIO.read(new File(args[1])));

        OpenSurf surf = new OpenSurf();
        ImageMatch match = new ImageMatch();
        PaintSurf paint = new PaintSurf();
        Object points1 = surf.OpenSurf(1, (Object) first)[0];
        Object points2 = surf.OpenSurf(1, (Object) second)[0];
        Object matches = match.ImageMatch(1, points1, points2)[0];
        System.out.println("Points in " + args[0] + ": " + ((List<?>) points1).size());
        System.out.println("Points in " + args[1] + ": " + ((List<?>) points2).size());
        System.out.println("Matches: " + count(matches));

        paint.PaintSURF(first, points1);
        System.out.println("Press Enter to close the figure.");
        System.in.read();
        surf.dispose();
        match.dispose();
        paint.dispose();
    }

    /** A grey image with values 0..1, one inner array a row. */
    private static double[][] grey(BufferedImage image)
    {
        double[][] pixels = new double[image.getHeight()][image.getWidth()];
        for (int y = 0; y < pixels.length; y++) {
            for (int x = 0; x < pixels[y].length; x++) {
                int rgb = image.getRGB(x, y);
                pixels[y][x] = (0.2989 * ((rgb >> 16) & 0xff) + 0.5870 * ((rgb >> 8) & 0xff)
                                + 0.1140 * (rgb & 0xff)) / 255;
            }
        }
        return pixels;
    }

    /** The number of rows of the N-by-2 matches: one row comes back as a flat List. */
    private static int count(Object matches)
    {
        List<?> rows = (List<?>) matches;
        return rows.isEmpty() || rows.get(0) instanceof List ? rows.size() : 1;
    }
}
