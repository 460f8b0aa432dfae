function an = IntegralImage_BoxIntegral(row, col, rows, cols, img)
% IntegralImage_BoxIntegral  Sum of the image over a box, from its integral image.
%   an = IntegralImage_BoxIntegral(row, col, rows, cols, img) sums the box whose top-left
%   pixel is (row, col), rows high and cols wide, cut to the image (0 when nothing is left).
%   row and col may be arrays of one size: an then holds one sum for each.

[h, w] = size(img);
% Last row and column before the box, and last ones inside it, cut to the image
r1 = min(max(round(row) - 1, 0), h);
c1 = min(max(round(col) - 1, 0), w);
r2 = min(max(round(row) + round(rows) - 1, 0), h);
c2 = min(max(round(col) + round(cols) - 1, 0), w);
an = corner(r2, c2, img) - corner(r1, c2, img) - corner(r2, c1, img) + corner(r1, c1, img);
end

function v = corner(r, c, img)
% Integral image at (r, c), where row or column 0 holds zero
v = zeros(size(r));
inside = r > 0 & c > 0;
v(inside) = img(sub2ind(size(img), r(inside), c(inside)));
end
