package jalsaria;

import java.util.List;
import java.util.Map;
import java.util.Random;

/** Reads the values that the component's calls return, and makes test images. */
final class Values
{
    private Values()
    {
    }

    /** A matrix returned as nested Lists, row by row. */
    static double[][] matrix(Object value)
    {
        List<?> rows = (List<?>) value;
        double[][] m = new double[rows.size()][];
        for (int r = 0; r < m.length; r++) {
            m[r] = vector(rows.get(r));
        }
        return m;
    }

    /** A vector returned as a flat List. */
    static double[] vector(Object value)
    {
        List<?> list = (List<?>) value;
        double[] v = new double[list.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = (Double) list.get(i);
        }
        return v;
    }

    /** Element i of a returned struct array. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> struct(Object value, int i)
    {
        return (Map<String, Object>) ((List<?>) value).get(i);
    }

    static double number(Map<String, Object> struct, String field)
    {
        return (Double) struct.get(field);
    }

    /** A dark image with bright discs: each {row, column, radius}. */
    static double[][] blobs(int height, int width, double[]... discs)
    {
        double[][] image = new double[height][width];
        for (double[] disc : discs) {
            for (int r = 0; r < height; r++) {
                for (int c = 0; c < width; c++) {
                    double d = Math.hypot(r + 1 - disc[0], c + 1 - disc[1]);
                    image[r][c] = Math.max(image[r][c], Math.exp(-d * d / (disc[2] * disc[2])));
                }
            }
        }
        return image;
    }

    /** A size-by-size image of 40 turned elongated blobs, made from the seed, values 0..1. */
    static double[][] texture(int size, long seed)
    {
        Random random = new Random(seed);
        double[][] image = new double[size][size];
        for (int k = 0; k < 40; k++) {
            double row = random.nextDouble() * size;
            double col = random.nextDouble() * size;
            double along = 2 + random.nextDouble() * 8;
            double across = 1 + random.nextDouble() * 3;
            double angle = random.nextDouble() * Math.PI;
            double weight = 0.2 + random.nextDouble() * 0.8;
            for (int r = 0; r < size; r++) {
                for (int c = 0; c < size; c++) {
                    double u = (c - col) * Math.cos(angle) + (r - row) * Math.sin(angle);
                    double v = (r - row) * Math.cos(angle) - (c - col) * Math.sin(angle);
                    image[r][c] += weight * Math.exp(-u * u / (along * along) - v * v / (across * across));
                }
            }
        }
        double max = 0;
        for (double[] line : image) {
            for (double value : line) {
                max = Math.max(max, value);
            }
        }
        for (double[] line : image) {
            for (int c = 0; c < size; c++) {
                line[c] /= max;
            }
        }
        return image;
    }
}
